/*
 * Shows one tab's list of goods orders, with the tab chosen by an integer type passed in the
 * arguments. getGoodOrderList fetches a page on an io thread, then works on the main thread. There
 * it sets each order's and each good's pay type and formatted prices, and flattens every order
 * into a header row, one row per good and a footer row for the adapter. A refresh resets the page
 * to 1 and replaces the rows, while load-more increments the page and appends. For type 0 only, a
 * pay button records the order id and opens payment, and a later EventBus event of type 3 reloads
 * the list and offers to open that order.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.pelsaria.jhncustomer.adapter.GoodOrderListAdapter;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.GoodOrderList;
import com.pelsaria.jhncustomer.entity.GoodOrderMultipleItem;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodOrderPayActivity;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseGoodOrderFragment extends BaseFragment {
    private static final String TAG = "BaseGoodOrderFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private View emptyView;
    private GoodOrderListAdapter adapter;
    private List<GoodOrderMultipleItem> list;
    /**
     * Order-state filter read from the arguments in initView. It is sent with each request, passed
     * to the adapter and the detail screen, and gates the payment handling.
     */
    private int type;
    /**
     * Page number last requested. It starts at 1 and is set back to 1 on every refresh.
     */
    private int page = 1;
    /**
     * Order id of the last pay click, kept for the payment result dialog. It stays -1 until a pay
     * button is pressed.
     */
    private int id = -1;
    private int index = 0;


    public static BaseGoodOrderFragment newInstance(int itemType) {
        BaseGoodOrderFragment fragment = new BaseGoodOrderFragment();
        Bundle args = new Bundle();
        args.putInt("type", itemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
        // The type defaults to 0 when absent, but getArguments itself must be non-null, so the
        // fragment should be created through newInstance.
        type = getArguments().getInt("type", 0);
        // Inflated against the RecyclerView's parent to get layout params, but not attached to it.
        // The adapter shows this view when the list has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoodOrderListAdapter(list, type);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        // This registration is paired with the unregister in onDestroyView, and orderChanged only
        // receives events in between.
        EventBus.getDefault().register(this);
        swipe.setOnRefreshListener(() -> getGoodOrderList(true));
        emptyView.setOnClickListener(view -> {
            getGoodOrderList(true);
        });
        // Rows of types 1 and 3 carry the whole order, and type 2 carries a single good, so the
        // order id comes from a different getter per row type. Any other row type leaves the id at
        // 0.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            int order_id = 0;
            // 1: order header, 2: good row, 3: order footer
            switch (list.get(position).getItemType()) {
                case 1:
                    order_id = ((GoodOrderList) list.get(position).getData()).getId();
                    break;
                case 2:
                    order_id = ((GoodOrderList.GoodBean) list.get(position).getData()).getOrder_id();
                    break;
                case 3:
                    order_id = ((GoodOrderList) list.get(position).getData()).getId();
                    break;
            }

            GoodOrderDetailActivity.start(activity, order_id, type);
        });
        adapter.setOnLoadMoreListener(() -> getGoodOrderList(false), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvPay) {
                // Payment is offered only on the type 0 tab. The id is saved before payment starts
                // because the result arrives later as an event, and the dialog needs that id.
                if (type == 0) {
                    GoodOrderList item = (GoodOrderList) list.get(position).getData();
                    id = item.getId();
                    GoodOrderPayActivity.start(activity, item.getId(), item.getPay_able_fee(),item.getIntegral());
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getGoodOrderList(true);
    }

    private void getGoodOrderList(boolean isRefresh) {

        // The page changes before the request is sent, so load-more from page 1 asks for page 2.
        // onSuccess then compares page with 1 to recognise the first page.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        RetrofitFactory.getGoodApi().getGoodOrderList(type, page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<GoodOrderList>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<GoodOrderList> orderList) {
                        // An empty first page clears the rows and shows the empty view. An empty
                        // later page falls through, appends nothing, and reaches the short-page
                        // check below.
                        if (orderList.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // Both strings are parsed, so a fee that is not a number, or an integral
                        // that is not an integer, throws here. Fee "12.5" with integral "0" gives
                        // pay type 0, "12.5" with "30" gives 1, and "0" with "30" gives 2. "0"
                        // with "0" matches no branch and keeps the pay type the server sent.
                        for(GoodOrderList item:orderList.getList()){
                            double price = Double.parseDouble(item.getPay_able_fee());
                            int score = Integer.parseInt(item.getIntegral());
                            if(price>0&&score>0){
                                item.setPay_type(1);
                            }
                            if(price>0&&score==0){
                                item.setPay_type(0);
                            }
                            if(price==0&&score>0){
                                item.setPay_type(2);
                            }
                            // Formatting runs after the parse, so the comparisons above work on
                            // the unformatted string.
                            item.setPay_able_fee(NumberUtil.format(item.getPay_able_fee()));
                        }

                        // Each order becomes consecutive rows: header (1), its goods (2) and
                        // footer (3). An order with two goods therefore adds four rows.
                        if (isRefresh) {
                            list.clear();
                            for (int i = 0; i < orderList.getList().size(); i++) {
                                list.add(new GoodOrderMultipleItem(1, orderList.getList().get(i)));
                                for(int j = 0;j<orderList.getList().get(i).getGood().size();j++){
                                    // An empty discount price is replaced by the plain price, so
                                    // the good's pay type below comes from the discount price when
                                    // present and from the plain price otherwise.
                                    orderList.getList().get(i).getGood().get(j).setDiscount_price(TextUtils.isEmpty(orderList.getList().get(i).getGood().get(j).getDiscount_price()) ? orderList.getList().get(i).getGood().get(j).getPrice() : orderList.getList().get(i).getGood().get(j).getDiscount_price());
                                    double price = Double.parseDouble(orderList.getList().get(i).getGood().get(j).getDiscount_price());
                                    int score = Integer.parseInt(orderList.getList().get(i).getGood().get(j).getIntegral());
                                    if(price>0&&score>0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(1);
                                    }
                                    if(price>0&&score==0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(0);
                                    }
                                    if(price==0&&score>0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(2);
                                    }
                                    // Both prices are formatted only after the parse above has
                                    // read the unformatted discount price.
                                    orderList.getList().get(i).getGood().get(j).setPrice(NumberUtil.format(orderList.getList().get(i).getGood().get(j).getPrice()));
                                    orderList.getList().get(i).getGood().get(j).setDiscount_price(NumberUtil.format(orderList.getList().get(i).getGood().get(j).getDiscount_price()));
                                    list.add(new GoodOrderMultipleItem(2, orderList.getList().get(i).getGood().get(j)));
                                }
                                list.add(new GoodOrderMultipleItem(3, orderList.getList().get(i)));
                            }
                            // Load-more is switched back on so paging can start again after an
                            // earlier loadMoreEnd.
                            adapter.setNewData(list);
                            swipe.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipe.setEnabled(true);
                            for (int i = 0; i < orderList.getList().size(); i++) {
                                list.add(new GoodOrderMultipleItem(1, orderList.getList().get(i)));
                                for(int j = 0;j<orderList.getList().get(i).getGood().size();j++){
                                    orderList.getList().get(i).getGood().get(j).setDiscount_price(TextUtils.isEmpty(orderList.getList().get(i).getGood().get(j).getDiscount_price()) ? orderList.getList().get(i).getGood().get(j).getPrice() : orderList.getList().get(i).getGood().get(j).getDiscount_price());
                                    double price = Double.parseDouble(orderList.getList().get(i).getGood().get(j).getDiscount_price());
                                    int score = Integer.parseInt(orderList.getList().get(i).getGood().get(j).getIntegral());
                                    if(price>0&&score>0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(1);
                                    }
                                    if(price>0&&score==0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(0);
                                    }
                                    if(price==0&&score>0){
                                        orderList.getList().get(i).getGood().get(j).setPay_type(2);
                                    }
                                    orderList.getList().get(i).getGood().get(j).setPrice(NumberUtil.format(orderList.getList().get(i).getGood().get(j).getPrice()));
                                    orderList.getList().get(i).getGood().get(j).setDiscount_price(NumberUtil.format(orderList.getList().get(i).getGood().get(j).getDiscount_price()));
                                    list.add(new GoodOrderMultipleItem(2, orderList.getList().get(i).getGood().get(j)));
                                }
                                list.add(new GoodOrderMultipleItem(3, orderList.getList().get(i)));
                            }
                            // A page shorter than Config.PAGER_SIZE is taken as the last one and
                            // ends load-more. A full page leaves load-more ready for another
                            // request.
                            if (orderList.getList().size() < Config.PAGER_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        // Only events of type 3 are handled, and only by the type 0 tab. That tab reloads from
        // page 1 and opens the result dialog for the id saved at the pay click.
        switch (event.getType()) {
            case 3:
                if (type == 0) {
                    getGoodOrderList(true);
                    showPayResultDialog(id);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching the fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The negative button opens the order's detail with type 1, not this tab's type.
     */
    private void showPayResultDialog(int id) {
        Log.d(TAG, "showPayResultDialog:" + id);
        new MaterialDialog.Builder(getActivity())
                .content(R.string.pay_result_success)
                .positiveText(R.string.sure)
                .negativeText(R.string.show)
                .onNegative((dialog, which) -> GoodOrderDetailActivity.start(activity, id, 1))
                .show();
    }


}
