/*
 * Lists tours page by page in a pull-to-refresh list and opens TourDetailActivity for a tapped
 * tour. getTourList is the single loader: pull-to-refresh and the empty view reload page 1, the
 * adapter's load-more asks for the next page, and lazyLoad makes the first call. Each loaded tour
 * gets its discount price defaulted, its pay type set and its prices formatted before it reaches
 * the list. All calls share the page field, which is rolled back when a request fails.
 */
package com.pelsaria.jhncustomer.ui.v2.tour;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.TourAdapter;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.Tour;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游
 */
public class TourFragment extends BaseFragment {

    public static TourFragment newInstance() {
        return new TourFragment();
    }

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private View emptyView;
    private List<Tour> list;
    private TourAdapter adapter;
    /**
     * The page last asked for; getTourList sets or advances it before each request.
     */
    private int page = 1;

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tour, container, false);
    }

    @Override
    protected void lazyLoad() {
        getTourList(true);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // shows it when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TourAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        swipe.setOnRefreshListener(() -> getTourList(true));
        emptyView.setOnClickListener(view -> getTourList(true));
        adapter.setOnLoadMoreListener(() -> getTourList(false), recyclerView);
        // position indexes list, the same list the adapter was built on and is refreshed with.
        adapter.setOnItemClickListener((adapter, view, position) -> TourDetailActivity.start(activity, list.get(position).getId()));
    }

    private void getTourList(boolean isRefresh) {
        // shownPage saves the page in effect before this call so that onError can restore it.
        int shownPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            // Load-more advances page before the request is sent; a failed request puts it back.
            page++;
        }

        // Page size Config.PAGER_SIZE (10), which the size check below relies on to find the end.
        RetrofitFactory.getTourApi().getTourList(page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<Tour>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Tour> data) {
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page falls through, and because 0 is below the page size, it ends
                        // load-more.
                        if (data.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        for (Tour item : data.getList()) {
                            // The discount price falls back to the full price when empty, as on
                            // the detail screen.
                            item.setDiscount_price(TextUtils.isEmpty(item.getDiscount_price()) ? item.getPrice() : item.getDiscount_price());

                            // 判断支付方式
                            double price = Double.parseDouble(item.getPrice());
                            int soccer = Integer.parseInt(item.getIntegral());

                            if (price > 0D && soccer > 0) {
                                // 混合积分+钱
                                item.setPay_type(1);
                            }
                            if (price > 0D && soccer == 0) {
                                // 均是钱
                                item.setPay_type(0);
                            }
                            if (price == 0D && soccer > 0) {
                                // 均是积分
                                item.setPay_type(2);
                            }
                            // Formatting comes after the pay type, so the check above used the raw
                            // strings.
                            item.setPrice(NumberUtil.format(item.getPrice()));
                            item.setDiscount_price(NumberUtil.format(item.getDiscount_price()));
                        }

                        // Refresh replaces the list contents, stops the spinner and turns
                        // load-more back on for the new first page.
                        if (isRefresh) {
                            list.clear();
                            list.addAll(data.getList());
                            adapter.setNewData(list);
                            swipe.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            // Load-more makes sure pull-to-refresh is enabled. A short page, such
                            // as 7 items against a page size of 10, marks the end; a full page
                            // lets the next one load.
                            swipe.setEnabled(true);
                            list.addAll(data.getList());
                            if (data.getList().size() < Config.PAGER_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Nothing arrived: the pages shown stay the pages loaded, and the spinner
                        // or the load-more row stops.
                        page = shownPage;
                        // A failed refresh stops the spinner; a failed load-more puts the
                        // adapter's load-more row into its failed state.
                        if (isRefresh) {
                            swipe.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
