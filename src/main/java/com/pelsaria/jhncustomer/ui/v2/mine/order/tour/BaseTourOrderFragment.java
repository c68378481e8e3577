/*
 * Shows one tab of tour orders, for a status code taken from the arguments, and pages them from
 * the tour API into a list adapter with pull-to-refresh and load-more. initView must run before
 * initEvent, because the listeners hang on the adapter and empty view that initView creates. The
 * first load comes from lazyLoad. The loading callbacks, the cancel request and the event handler
 * all share page, list and the adapter. Row buttons send a cancel request in the status-1 tab or
 * open the payment screen in the status-0 tab, and a MessageEvent of type 3 reloads the status-0
 * tab.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.tour;

import android.os.Bundle;
import android.text.InputType;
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
import com.pelsaria.jhncustomer.adapter.TourOrderListAdapter;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.TourOrderList;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.tour.TourOrderPayActivity;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseTourOrderFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The 1-based page last requested. It is moved before each request and put back by onError
     * when the request fails.
     */
    private int page = 1;//当前页面
    private TourOrderListAdapter adapter;
    private List<TourOrderList> list;
    private View emptyView;
    private int type;//订单状态
    /**
     * id and index hold the order whose pay button was pressed last. id stays -1 until then and is
     * the value handed to the payment-result dialog.
     */
    private int id = -1;
    private int index = 0;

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
        // A missing argument falls back to status 0; newInstance is where the key is set.
        type = getArguments().getInt("type", 0);
        // Inflated against the RecyclerView's parent without attaching it, so it gets that
        // parent's layout params and the adapter can hold it as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TourOrderListAdapter(list, type);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Registered here and unregistered in onDestroyView, so every tab instance receives
        // MessageEvents while its view exists, and orderChanged filters them by type.
        EventBus.getDefault().register(this);
        swipe.setOnRefreshListener(() -> getTourOrderList(true));
        emptyView.setOnClickListener(v -> getTourOrderList(true));
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Load-more asks for the next page, and the adapter watches this RecyclerView's scroll to
        // fire it.
        adapter.setOnLoadMoreListener(() -> getTourOrderList(false), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvCancel://取消订单
                    TourOrderList entity = list.get(position);
                    // Cancelling is offered only in the status-1 tab and only for orders flagged
                    // getCancel() == 1 with no cancel request attached yet. In any other case the
                    // tap does nothing.
                    if (type == 1) {
                        if (entity.getCancel() == 1 && entity.getTourCancel() == null)
                            new MaterialDialog.Builder(activity)
                                    .content(R.string.order_cancel)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入取消原因", "", (dialog, input) -> {
                                    })
                                    .negativeText(R.string.cancel)
                                    .onPositive((dialog, which) -> {
                                        // The input callback above does nothing, so the reason is
                                        // read from the field here. An empty reason sends no
                                        // request and only shows a toast.
                                        if (!TextUtils.isEmpty(dialog.getInputEditText().getText().toString()))
                                            orderCancel(dialog.getInputEditText().getText().toString(), position);
                                        else
                                            ToastUtil.showShort("请输入取消原因");
                                    }).show();
                    }
                    break;
                case R.id.tvPay://去支付
                    // Paying is offered only in the status-0 tab. The order is recorded in id and
                    // index before the payment screen opens with its id, payable fee and integral.
                    if (type == 0) {
                        TourOrderList tourOrderList = list.get(position);
                        id = tourOrderList.getId();
                        index = position;
                        TourOrderPayActivity.start(activity, tourOrderList.getId(), tourOrderList.getPay_able_fee(), tourOrderList.getIntegral());
                    }
                    break;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getTourOrderList(true);
    }

    /**
     * A refresh resets to page 1, and load-more increments before the request. With 10 per page
     * and 25 orders, the pages return 10, 10 and 5 items, and the third call ends loading. A
     * failed request puts the page back.
     */
    private void getTourOrderList(boolean isRefresh) {
        // Kept so a failed request can restore it: a refresh that fails while page is 3 puts page
        // back to 3, not 1.
        int shownPage = page;
        if (isRefresh)
            page = 1;
        else
            page++;
        //设定每页查看个数
        RetrofitFactory.getTourApi()
                .getTourOrderList(type, page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<TourOrderList>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<TourOrderList> body) {
                        // Only an empty first page clears the list and shows the empty view. An
                        // empty later page goes to the else branch, adds nothing, and because 0 is
                        // below the page size it ends loading.
                        if (body.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                        } else {
                            for (TourOrderList entity : body.getList()) {
                                // A blank discount price is replaced by the full price, so the row
                                // has a price to show.
                                entity.getTour().setDiscount_price(TextUtils.isEmpty(entity.getTour().getDiscount_price()) ? entity.getTour().getPrice() : entity.getTour().getDiscount_price());
                                // pay_type comes from the two amounts. Fee "12.5" with integral
                                // "0" gives 0, fee "12.5" with integral "300" gives 1, and fee "0"
                                // with integral "300" gives 2. When both are zero, no branch
                                // matches and pay_type is left as it was.
                                double fen = Double.parseDouble(entity.getPay_able_fee());
                                int jifen = Integer.parseInt(entity.getIntegral());
                                if (fen > 0 && jifen > 0)
                                    entity.setPay_type(1);
                                if (fen > 0 && jifen == 0)
                                    entity.setPay_type(0);
                                if (fen == 0 && jifen > 0)
                                    entity.setPay_type(2);
                            }
                            // A refresh replaces the whole list and turns load-more back on, which
                            // an earlier loadMoreEnd may have switched off.
                            if (isRefresh) {
                                list.clear();
                                list.addAll(body.getList());
                                adapter.setNewData(list);
                                swipe.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                list.addAll(body.getList());
                                // A short page means nothing follows, so loading ends. A full page
                                // lets the next scroll request one more.
                                if (body.getList().size() < Config.PAGER_SIZE) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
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

    /**
     * 接收消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        // Only the status-0 tab reacts, and only to events of type 3. It shows the result dialog
        // and then reloads.
        if (event.getType() == 3 && type == 0) {
            showPayResultDialog(id);
            // Reloaded so that the paid order leaves this tab.
            getTourOrderList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The positive button only dismisses. The negative one starts a new TourOrderActivity opened
     * on tab 1.
     */
    private void showPayResultDialog(int id) {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.pay_result_success)
                .positiveText(R.string.sure)
                .negativeText(R.string.show)
                .onNegative((dialog, which) -> {
                    //查看订单
                    TourOrderActivity.start(activity, 1);
                })
                .show();
    }

    /**
     * position indexes the current list and picks both the order id to send and the row to update.
     */
    private void orderCancel(String reason, final int position) {
        RetrofitFactory.getTourApi()
                .tourOrderCancel(list.get(position).getId(), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtil.showShort("请求已发送");
                        // A local TourCancel with status 1 is attached so the row redraws. The
                        // check in initEvent (getTourCancel() == null) then no longer passes for
                        // that row, so it cannot be cancelled twice.
                        TourOrderList.TourCancel tourCancel = new TourOrderList.TourCancel();
                        tourCancel.setStatus(1);
                        list.get(position).setTourCancel(tourCancel);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onOtherCode(BaseResult listBaseResult) {
                        // For any other result code, the server's message is shown in a dialog
                        // that cannot be dismissed by back or an outside tap. Confirming it closes
                        // the host activity.
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(listBaseResult.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    activity.finish();
                                })
                                .show();
                    }
                });

    }

    /**
     * The type goes into the arguments under "type", where initView reads it.
     */
    public static BaseTourOrderFragment newInstance(int type) {
        BaseTourOrderFragment fragment = new BaseTourOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
