/*
 * Shows one kind of order list per fragment instance, paged from the order API with
 * pull-to-refresh and load-more. newInstance stores the list kind in the arguments, initView reads
 * it back and builds the adapter over a list the fragment owns, initEvent wires refresh, paging
 * and clicks, and lazyLoad fetches the first page. Every fetch goes through getOrderList, which
 * moves the page counter, then on the main thread either replaces or extends the list, and
 * restores the counter when the request fails. An order-changed event from the event bus,
 * subscribed between initEvent and onDestroyView, forces a fresh first page.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.OrderListAdapter;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderList2;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.pay.PayOrderActivity;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseOrderFragment extends BaseFragment {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Last requested page, starting at 1; getOrderList changes it before each request and onError
     * puts it back.
     */
    private int page = 1;
    /**
     * List kind sent to the order API and the adapter; kind 5 also changes the item and pay click
     * rules below.
     */
    private int type;
    private OrderListAdapter adapter;
    /**
     * Owned here and handed to the adapter, so it is changed in place and each change is followed
     * by an adapter notification.
     */
    private List<OrderList2> list;
    private View emptyView;
    /**
     * Request code passed to EvaluateActivity.start together with the tapped row's position.
     */
    private static final int EVALUATE_REQUEST_CODE = 598;


    /**
     * Arguments survive the system recreating the fragment, unlike constructor fields, so initView
     * reads type back from them.
     */
    public static BaseOrderFragment newInstance(int type) {
        BaseOrderFragment fragment = new BaseOrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_list, container,false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // A missing argument falls back to kind 0.
        type = getArguments().getInt("type", 0);
        // Inflated against the list's parent for layout params but not attached; the adapter shows
        // it when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderListAdapter(list,type);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Paired with the unregister in onDestroyView; registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        swipe.setOnRefreshListener(()->{
            getOrderList(true);
        });
        // Tapping the empty view retries page 1.
        emptyView.setOnClickListener(view -> {
            getOrderList(true);
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Orders of kind 5 and orders with no pay time open no detail page.
            if (type == 5 || TextUtils.isEmpty(list.get(position).getPay_time())) {
                return;
            }
            // is_group_server 0 opens the single-order detail, any other value the set-meal
            // detail.
            if (list.get(position).getIs_group_server() == 0) {
                OrderDetailActivity.start(activity,list.get(position).getId());
            } else {
                OrderSetMealDetail.start(activity,list.get(position).getId());
            }
        });

        // Called by the adapter when the user scrolls to the end while load-more is enabled.
        adapter.setOnLoadMoreListener(() ->{
            getOrderList(false);
        },recyclerView);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            OrderList2 order = list.get(position);
            switch (view.getId()) {
                case R.id.tvContact:
                    // The contact number is offered only for taking statuses 2, 3 and 4.
                    if (order.getOrder_taking_status() == 2 || order.getOrder_taking_status() == 3 || order.getOrder_taking_status() == 4)  {
                        showPhoneDialog(order.getVirtual_connection_number());
                    }
                    break;
                case R.id.tvPay:
                    // Outside kind 5 only unpaid orders reach the payment screen; kind 5 always
                    // does.
                    if (type != 5) {
                        if (!TextUtils.isEmpty(order.getPay_time()))  {
                            return;
                        }
                    }
                    PayOrderActivity.start(activity,order.getId(),order.getServer_amount());
                    break;
                case R.id.tvEvaluate:
                    // Either condition is enough, so an unrated order opens evaluation whatever
                    // its taking status.
                    if (order.getOrder_taking_status() == 5 || order.getAssess_status() == 0) {
                        EvaluateActivity.start(activity,order.getId(),position,EVALUATE_REQUEST_CODE);
                    }
                    break;
                case R.id.tvAgain:
                    // Reordering is offered for taking statuses 5 and 6 and reopens the same
                    // service by server id.
                    if (order.getOrder_taking_status() == 5 || order.getOrder_taking_status() == 6) {
                        OrderAgainActivity.start(activity,order.getServer_id());
                    }
                    break;
                case R.id.tvLocation:
                    // The map is offered only while the taking status is 3.
                    if (order.getOrder_taking_status() == 3) {
                        OrderMapActivity.start(activity,order.getId());
                    }
                    break;
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // First visible load always starts from page 1.
        getOrderList(true);
    }

    /**
     * Page changes before the request: refresh asks for page 1, load-more for page + 1, always 10
     * per page. A failed request puts it back.
     */
    private void getOrderList(boolean isRefresh) {
        // Saved for onError; for example with two pages shown, load-more asks for page 3 and a
        // failure sets page back to 2.
        int shownPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        RetrofitFactory.getOrderApi().getOrderList(type,page,Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<OrderList2>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<OrderList2> list) {
                        // An empty first page clears old rows so the empty view appears instead of
                        // stale orders.
                        if (list.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            BaseOrderFragment.this.list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Refresh replaces the rows and re-enables load-more, which a previous
                            // loadMoreEnd may have turned off.
                            if (isRefresh) {
                                BaseOrderFragment.this.list.clear();
                                BaseOrderFragment.this.list.addAll(list.getList());
                                adapter.setNewData(BaseOrderFragment.this.list);
                                swipe.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                // Pull-to-refresh is switched on again after a load-more pass.
                                swipe.setEnabled(true);
                                BaseOrderFragment.this.list.addAll(list.getList());
                                // A page shorter than PAGER_SIZE marks the end; an empty later
                                // page also lands here because 0 is shorter, appending nothing.
                                if (list.getList().size() < Config.PAGER_SIZE) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Nothing arrived: the pages shown stay the pages loaded, and the spinner
                        // or the load-more row stops.
                        page = shownPage;
                        if (isRefresh) {
                            swipe.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    private void showPhoneDialog(String phone) {
        // No number means no dialog, only a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("电话不可用");
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                })
                .negativeText(R.string.cancel)
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged (MessageEvent messageEvent) {
        // Only events of type 3 reload the list; others are ignored.
        if (messageEvent.getType() == 3) {
            getOrderList(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
