/*
 * Shows the user's recent orders, fetched from the order API when the activity is created and
 * again on each tap of the empty view. Tapping a row opens either the single-order or the set-meal
 * detail screen, chosen by the order's group flag. The row buttons for evaluating and ordering
 * again act only on orders whose status is 3, and evaluating also needs an assess status of 0.
 * Responses refill the shared list in place, and the adapter is then told to redraw it.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.RecentOrderAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.RecentOrder;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderSetMealDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecentOrderActivity extends BaseTitleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private RecentOrderAdapter adapter;
    private View emptyView;
    /**
     * The adapter holds this same instance, so fetched rows are copied into it rather than
     * replacing it.
     */
    private List<RecentOrder> list;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recent_order;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.recent_order;
    }

    @Override
    protected void initView() {
        // The parent is passed only so the view gets layout params; false keeps it out of the
        // hierarchy until the adapter shows it.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);

        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecentOrderAdapter(list);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts only after super.onCreate has returned.
        getOrderList();
    }

    @Override
    protected void initEvent() {
        swipe.setEnabled(false);
        // Tapping the empty view retries the fetch.
        emptyView.setOnClickListener(v -> {
            getOrderList();
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // A group flag of 0 opens the plain order detail, and any other value opens the
            // set-meal detail; both are keyed by the order id.
            if (list.get(position).getIs_group_server() == 0) {
                OrderDetailActivity.start(activity, list.get(position).getId());
            } else {
                OrderSetMealDetail.start(activity, list.get(position).getId());
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RecentOrder recentOrder = list.get(position);
            switch (view.getId()) {
                case R.id.tvEvaluate:
                    // Evaluation opens only for an order with status 3 that has not been assessed
                    // (assess status 0); any other tap on the button is ignored.
                    if (recentOrder.getOrder_status() == 3 && recentOrder.getAssess_status() == 0) {
                        EvaluateActivity.start(activity, recentOrder.getId());
                    }
                    break;
                case R.id.tvAgain:
                    if (recentOrder.getOrder_status() == 3) {
                        // Ordering again passes the service id, not the order id.
                        OrderAgainActivity.start(activity, recentOrder.getServer_id());
                    }
                    break;
            }
        });
    }

    private void getOrderList() {
        // The request runs on the io scheduler, and the observer's callbacks are delivered on the
        // main thread.
        RetrofitFactory.getOrderApi().getRecentOrderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<RecentOrder>>(activity) {
                    @Override
                    protected void onSuccess(List<RecentOrder> recentOrders) {
                        // An empty response leaves the list as it was, so rows from an earlier
                        // fetch stay on screen.
                        if (recentOrders.size() == 0) {
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Clearing first means a repeated fetch replaces the rows rather than
                            // adding duplicates.
                            list.clear();
                            list.addAll(recentOrders);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
