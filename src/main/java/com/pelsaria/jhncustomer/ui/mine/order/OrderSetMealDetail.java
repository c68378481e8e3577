/*
 * Shows the details of one package order. It fetches the order by id, fills a header of prices,
 * rules and status rows, and lists the order's sub-services in a RecyclerView. onCreate starts two
 * requests, one for the order and one for cancellation reasons. The order response is kept in
 * detail and drawn by initData, which sets texts and shows or hides rows and buttons by
 * calculation type and order status. Taps go through onViewClicked, which acts only when the
 * current status allows it. A cancel runs through a reason dialog whose result comes back in
 * onActivityResult and is sent to the server, and an EventBus subscription refetches the order
 * when event type 1 or 2 is posted.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.SetMealDetailMultiAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderCancel;
import com.pelsaria.jhncustomer.entity.OrderDetail;
import com.pelsaria.jhncustomer.entity.SetMealDetailMultiple;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.dialog.OrderCancelDialogActivity;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐订单详情
 */
public class OrderSetMealDetail extends BaseTitleActivity {
    /**
     * Request code given to the cancel-reason dialog in onViewClicked and matched in
     * onActivityResult, so its result is told apart from other activity results.
     */
    private static final int ORDER_CANCEL_RESULT = 998;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvRules)
    TextView tvRules;
    @BindView(R.id.tvRulesTitle2)
    TextView tvRulesTitle2;
    @BindView(R.id.tvRules2)
    TextView tvRules2;
    @BindView(R.id.tvDiscountRules2)
    TextView tvDiscountRules2;
    @BindView(R.id.tvAddPriceTitle)
    TextView tvAddPriceTitle;
    @BindView(R.id.tvAddPrice)
    TextView tvAddPrice;
    @BindView(R.id.tvStartDateTitle)
    TextView tvStartDateTitle;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDateTitle)
    TextView tvEndDateTitle;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvStaffTitle)
    TextView tvStaffTitle;
    @BindView(R.id.ivStaff)
    ImageView ivStaff;
    @BindView(R.id.tvStaffName)
    TextView tvStaffName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAppDate)
    TextView tvAppDate;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvAgain)
    TextView tvAgain;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.tvCancelRemark)
    TextView tvCancelRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linStaff)
    LinearLayout linStaff;

    /**
     * Order id taken from the launching intent. It is -1 when the "id" extra is missing, and it is
     * sent as-is in both the detail and the cancel request.
     */
    private int id;
    private String phone;
    /**
     * Last order received from the server. It is null until getDetail's first response arrives and
     * is changed in place by orderCancel.
     */
    private OrderDetail detail;
    /**
     * Rows for the sub-service list. initData clears and refills this same object, which was given
     * to the adapter in initView, and then notifies the adapter.
     */
    private List<SetMealDetailMultiple> list;

    private SetMealDetailMultiAdapter adapter;
    /**
     * Cancellation reasons filled by getOrderCancel and handed to the cancel dialog. It starts
     * empty and gains entries only when that request succeeds.
     */
    private List<OrderCancel> cancelList;

    /**
     * Opens this screen for the given order id, which initView reads back from the "id" extra.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, OrderSetMealDetail.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        list = new ArrayList<>();
        cancelList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SetMealDetailMultiAdapter(activity, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Subscribes orderChanged to EventBus. onDestroy unregisters it so the bus stops
        // delivering events to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests depend on state set in initView: getDetail sends id and getOrderCancel
        // appends to cancelList. They run side by side and either one may finish first.
        getDetail();
        getOrderCancel();
    }

    private void getDetail() {
        // The request runs on an IO thread and delivers its result on the main thread, so
        // onSuccess can update views directly. Only the success path is handled here.
        RetrofitFactory.getOrderApi().getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderDetail>(activity) {
                    @Override
                    protected void onSuccess(OrderDetail bean) {
                        detail = bean;
                        // orderChanged also triggers this path, so initData must be able to redraw
                        // a screen it has already filled.
                        initData(detail);
                    }
                });
    }

    /**
     * Rebuilds the sub-service rows and redraws the header from detail. It runs after every fetch
     * and again after a local cancel.
     */
    private void initData(OrderDetail detail) {
        list.clear();
        // Sub-services become rows typed by position: the first is type 1, the last is type 3 and
        // any in between are type 2. Four sub-services give rows 1, 2, 2, 3, and exactly two give
        // rows 1 and 3.
        if (detail.getSub_server().size() == 2) {
            list.add(new SetMealDetailMultiple(1, detail.getSub_server().get(0)));
            list.add(new SetMealDetailMultiple(3, detail.getSub_server().get(1)));
        } else {
            list.add(new SetMealDetailMultiple(1, detail.getSub_server().get(0)));
            // Covers the second through the second-to-last item. With three sub-services it runs
            // once, for index 1.
            for (int i = 1; i < detail.getSub_server().size() - 1; i++) {
                list.add(new SetMealDetailMultiple(2, detail.getSub_server().get(i)));
            }
            list.add(new SetMealDetailMultiple(3, detail.getSub_server().get(detail.getSub_server().size() - 1)));
        }

        tvProductName.setText(detail.getServer_name());
        tvOrderNum.setText(detail.getOut_trade_no());
        tvAddress.setText(detail.getAddress());
        tvAppDate.setText(detail.getAppointment_time());
        // TextUtils.isEmpty treats null and "" alike, so either one shows the fallback text.
        tvRemark.setText(TextUtils.isEmpty(detail.getRemark()) ? "无" : detail.getRemark());

        // Calculation type chooses the price format strings. Types 1 and 2 hide the second rules
        // row. Types 3 and 4 fill it with the extra-service value, using the standard extra amount
        // in tvRules2 and the discounted one in tvDiscountRules2. Any other type leaves these
        // views as they were.
        switch (detail.getCalculation_type()) {
            case 1:
                // Type 1's format takes only the price, while types 2 to 4 also pass server_value
                // as a second argument.
                tvPrice.setText(getString(R.string.product_type01, detail.getServer_original_price()));
                tvDiscount.setText(getString(R.string.product_type01, detail.getServer_amount()));
                tvRulesTitle2.setVisibility(View.GONE);
                tvRules2.setVisibility(View.GONE);
                break;
            case 2:
                tvPrice.setText(getString(R.string.product_type02, detail.getServer_original_price(), detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type02, detail.getServer_amount(), detail.getServer_value()));
                tvRulesTitle2.setVisibility(View.GONE);
                tvRules2.setVisibility(View.GONE);
                break;
            case 3:
                tvPrice.setText(getString(R.string.product_type03, detail.getServer_original_price(), detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type03, detail.getServer_amount(), detail.getServer_value()));
                tvRules2.setText(getString(R.string.product_rules_type01, detail.getCriterion_extra_server_value(), detail.getCriterion_extra_server_amount()));
                tvDiscountRules2.setText(getString(R.string.product_rules_type01, detail.getCriterion_extra_server_value(), detail.getDiscount_extra_server_amount()));
                tvRulesTitle2.setVisibility(View.VISIBLE);
                tvRules2.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPrice.setText(getString(R.string.product_type04, detail.getServer_original_price(), detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type04, detail.getServer_amount(), detail.getServer_value()));
                tvRules2.setText(getString(R.string.product_rules_type02, detail.getCriterion_extra_server_value(), detail.getCriterion_extra_server_amount()));
                tvDiscountRules2.setText(getString(R.string.product_rules_type02, detail.getCriterion_extra_server_value(), detail.getDiscount_extra_server_amount()));
                tvRulesTitle2.setVisibility(View.VISIBLE);
                tvRules2.setVisibility(View.VISIBLE);
                break;
        }

        // When the original price differs from the amount charged, the original is struck through
        // and greyed and the discounted price is shown. Otherwise only the original price is
        // visible.
        if (!detail.getServer_original_price().equals(detail.getServer_amount())) {
            // OR-ing keeps the view's existing paint flags and adds strike-through on top of them.
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setTextColor(getResources().getColor(R.color.font66));
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        // Same rule for the extra-service rule line: the standard amount is struck through when
        // the discounted amount differs.
        if (!detail.getCriterion_extra_server_amount().equals(detail.getDiscount_extra_server_amount())) {
            tvRules2.setPaintFlags(tvRules2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvRules2.setTextColor(getResources().getColor(R.color.font66));
            tvDiscountRules2.setVisibility(View.VISIBLE);
        } else {
            tvDiscountRules2.setVisibility(View.GONE);
        }

        // Order status decides which rows and buttons appear. Each case sets only the views it
        // names, and a view a case leaves out keeps whatever visibility it had before, including
        // from an earlier call of initData.
        switch (detail.getOrder_taking_status()) {
            // Status 1: dates, extra charge and the staff block are hidden, and cancel is offered.
            case 1:
                tvState.setText(getText(R.string.order_state1));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                tvAddPriceTitle.setVisibility(View.GONE);
                tvAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.GONE);

                tvStaffTitle.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            // Status 2: the staff avatar and name are shown, and both contact and cancel are
            // offered.
            case 2:
                tvState.setText(getText(R.string.order_state2));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                tvAddPriceTitle.setVisibility(View.GONE);
                tvAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.VISIBLE);

                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);
                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);
                GlideLoader.setImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());
                tvCancel.setVisibility(View.VISIBLE);
                break;
            // Status 3: staff and contact stay visible, the location button appears and cancel is
            // hidden.
            case 3:
                tvState.setText(getText(R.string.order_state3));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                tvAddPriceTitle.setVisibility(View.GONE);
                tvAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.VISIBLE);

                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);
                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.VISIBLE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);
                GlideLoader.setImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());
                tvCancel.setVisibility(View.GONE);
                break;
            // Status 4: the start time is shown and the end time hidden. The extra-charge row
            // appears only when the amount is non-empty and not "0", with "元" appended to the
            // amount.
            case 4:
                tvState.setText(getText(R.string.order_state4));
                tvStartDateTitle.setVisibility(View.VISIBLE);
                tvStartDate.setVisibility(View.VISIBLE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                tvStartDate.setText(detail.getBegin_time());
                linStaff.setVisibility(View.VISIBLE);

                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);
                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);
                GlideLoader.setImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());
                //加钟金额
                if (TextUtils.isEmpty(detail.getExtra_amount()) || detail.getExtra_amount().equals("0")) {
                    tvAddPrice.setVisibility(View.GONE);
                    tvAddPriceTitle.setVisibility(View.GONE);
                } else {
                    tvAddPrice.setVisibility(View.VISIBLE);
                    tvAddPriceTitle.setVisibility(View.VISIBLE);
                    tvAddPrice.setText(detail.getExtra_amount() + "元");
                }
                tvCancel.setVisibility(View.GONE);
                break;
            // Shows both start and end times and the reorder button, and hides contact. The
            // extra-charge row follows the same empty-or-"0" rule as status 4.
            case 5://已完成
                tvState.setText(getText(R.string.order_state5));
                tvStartDateTitle.setVisibility(View.VISIBLE);
                tvStartDate.setVisibility(View.VISIBLE);
                tvEndDateTitle.setVisibility(View.VISIBLE);
                tvEndDate.setVisibility(View.VISIBLE);
                tvStartDate.setText(detail.getBegin_time());
                tvStartDate.setText(detail.getBegin_time());
                tvEndDate.setText(detail.getAccomplish_time());
                linStaff.setVisibility(View.VISIBLE);

                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);
                tvAgain.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.GONE);
                if (TextUtils.isEmpty(detail.getExtra_amount()) || detail.getExtra_amount().equals("0")) {
                    tvAddPrice.setVisibility(View.GONE);
                    tvAddPriceTitle.setVisibility(View.GONE);
                } else {
                    tvAddPrice.setVisibility(View.VISIBLE);
                    tvAddPriceTitle.setVisibility(View.VISIBLE);
                    tvAddPrice.setText(detail.getExtra_amount());
                }
                // The evaluate button stays visible only while assess_status is 0.
                tvEvaluate.setVisibility(detail.getAssess_status() == 0 ? View.VISIBLE : View.GONE);
                tvContact.setVisibility(View.GONE);
                GlideLoader.setImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());
                tvCancel.setVisibility(View.GONE);
                break;
            // Hides dates, extra charge, the staff block and cancel.
            case 6://已取消
                tvState.setText(getText(R.string.order_state6));

                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);
                tvAddPriceTitle.setVisibility(View.GONE);
                tvAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.GONE);
                tvStaffTitle.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // The compensation remark is hidden when the amount equals "0". Any other value is
                // formatted into order_cancel_remark.
                if (detail.getOrder_cancel_compensate_amount().equals("0")) {
                    tvCancelRemark.setVisibility(View.GONE);
                } else {
                    tvCancelRemark.setVisibility(View.VISIBLE);
                    tvCancelRemark.setText(getString(R.string.order_cancel_remark, detail.getOrder_cancel_compensate_amount()));
                }
                break;
        }
        // The rows were rebuilt in place above, so the adapter is told the whole data set changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty number gets a toast and stops here. Otherwise the user confirms, and
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void showPhoneDialog(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("电话不可用");
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Each branch checks detail's current status before acting, so a tap that doesn't match the
     * status does nothing. Every branch reads detail, which getDetail sets.
     */
    @OnClick({R.id.tvContact, R.id.tvEvaluate, R.id.tvLocation, R.id.tvCancel, R.id.tvAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAgain:
                if (detail.getOrder_taking_status() == 5) {
                    OrderAgainActivity.start(activity, detail.getServer_id());
                }
                break;
            case R.id.tvCancel:
                if (detail.getOrder_taking_status() == 1 || detail.getOrder_taking_status() == 2) {
                    // Starts the reason dialog for a result. The chosen reason comes back in
                    // onActivityResult under ORDER_CANCEL_RESULT.
                    OrderCancelDialogActivity.start(activity, cancelList, ORDER_CANCEL_RESULT);
                }
                break;
            case R.id.tvLocation:
                if (detail.getOrder_taking_status() == 3) {
                    ToastUtil.showShort("轨迹");
                }
                break;
            case R.id.tvContact://联系
                // Statuses 1 to 4 all dial the order's virtual connection number. For any other
                // status the tap does nothing.
                switch (detail.getOrder_taking_status()) {
                    case 1:
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 2:
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 3:
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 4:
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                }
                break;
            case R.id.tvEvaluate://立即评价
                if (detail.getOrder_taking_status() == 5 || detail.getAssess_status() == 0) {
                    EvaluateActivity.start(activity, detail.getId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the cancel request is handled. Any other result code or request code
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ORDER_CANCEL_RESULT) {
                // Shows progress, reads the chosen text from the "reason" extra and sends the
                // cancel.
                DialogUtil.showProgress(activity);
                String reason = data.getStringExtra("reason");
                orderCancel(reason);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.acivity_order_detail_set_meal;
    }

    @Override
    protected int setTitle() {
        return R.string.order_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Appends the reasons returned by the server rather than replacing the list, so calling this
     * again would add duplicate entries.
     */
    private void getOrderCancel() {
        RetrofitFactory.getOrderApi().getOrderCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<OrderCancel>>(activity) {
                    @Override
                    protected void onSuccess(List<OrderCancel> bean) {
                        cancelList.addAll(bean);
                    }
                });
    }

    /**
     * 取消订单
     */
    private void orderCancel(String reason) {
        // Sends the cancel with the order id and chosen reason. Success is handled locally without
        // refetching the order.
        RetrofitFactory.getOrderApi().orderCancel(id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // Setting status 6 is what sends initData into its cancelled branch, which
                        // hides cancel and shows any compensation remark.
                        detail.setOrder_taking_status(6);
                        initData(detail);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent messageEvent) {
        // Runs on the main thread. Event types 1 and 2 refetch the order, and every other type is
        // ignored.
        if (messageEvent.getType() == 1 || messageEvent.getType() == 2) {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent.
        EventBus.getDefault().unregister(this);
    }
}
