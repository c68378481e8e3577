/*
 * Shows a single service order, loaded by the id passed to start, and offers the actions its state
 * allows: order again, staff location, evaluate, cancel and call. onCreate registers with EventBus
 * and fires two independent requests: getDetail stores the order in detail and renders it through
 * initData, and getOrderCancel fills list with cancel reasons. Cancelling goes
 * getOrderCancelState, then OrderCancelDialogActivity, then onActivityResult, then orderCancel,
 * which re-renders locally and posts an event. Incoming MessageEvents of types 1 to 3 reload the
 * detail, so the screen stays in sync with changes made elsewhere.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderCancel;
import com.pelsaria.jhncustomer.entity.OrderDetail;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.dialog.OrderCancelDialogActivity;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.pay.PayMarginActivity;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseTitleActivity {

    private static final String TAG = "OrderDetailActivity";
    /**
     * Order id taken from the "id" extra in initView; -1 matches that read's fallback. getDetail,
     * getOrderCancelState and orderCancel all send it.
     */
    private int id = -1;
    /**
     * Last order returned by getDetail; stays null until the first successful load. orderCancel
     * changes its status in place before re-rendering. The click handler and the margin dialog
     * read it.
     */
    private OrderDetail detail;
    /**
     * Cancel reasons appended by getOrderCancel and handed as-is to OrderCancelDialogActivity.
     * Nothing orders that load before a cancel tap, so it may still be empty then.
     */
    private List<OrderCancel> list;
    private String phone;
    /**
     * Request code for the cancel-reason picker; onActivityResult matches on it to read the chosen
     * reason.
     */
    private static final int ORDER_CANCEL_RESULT = 70;//取消原因

    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAppDate)
    TextView tvAppDate;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvRules2)
    TextView tvRules2;
    @BindView(R.id.tvDiscountRules2)
    TextView tvDiscountRules2;
    @BindView(R.id.tvRulesTitle2)
    TextView tvRulesTitle2;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvStartDateTitle)
    TextView tvStartDateTitle;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvExpectDateTitle)
    TextView tvExpectDateTitle;
    @BindView(R.id.tvExpectDate)
    TextView tvExpectDate;
    @BindView(R.id.tvEndDateTitle)
    TextView tvEndDateTitle;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.linAddPrice)
    LinearLayout linAddPrice;

    @BindView(R.id.tvAddPriceTitle)
    TextView tvAddPriceTitle;
    @BindView(R.id.tvAddPrice)
    TextView tvAddPrice;
    @BindView(R.id.linStaff)
    LinearLayout linStaff;
    @BindView(R.id.tvStaffName)
    TextView tvStaffName;
    @BindView(R.id.tvStaffTitle)
    TextView tvStaffTitle;
    @BindView(R.id.ivStaff)
    ImageView ivStaff;

    @BindView(R.id.tvAgain)
    TextView tvAgain;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvEvaluate)
    TextView tvEvaluate;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvContact)
    TextView tvContact;

    @BindView(R.id.tvCancelRemark)
    TextView tvCancelRemark;

    /**
     * 打开
     */
    public static void start(Context context, int id) {
        // Stores the id under the same "id" key that initView reads back.
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // A missing extra leaves id at -1, and that value is then sent to the order API as is.
        id = getIntent().getIntExtra("id", -1);
        list = new ArrayList<>();
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setTitle() {
        return R.string.order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets orderChanged receive refresh events. onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);

        // getDetail reads id, so it depends on initView having already stored the extra. The two
        // requests run in parallel with no ordering between them.
        getDetail();
        getOrderCancel();
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // Runs the request on the io scheduler and delivers results on the main thread, because
        // onSuccess touches views. A success both caches the order and renders it. Other response
        // codes are handled by onOtherCode.
        RetrofitFactory.getOrderApi().getOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderDetail>(activity) {
                    @Override
                    protected void onSuccess(OrderDetail data) {
                        detail = data;
                        initData(detail);
                    }

                    @Override
                    protected void onOtherCode(BaseResult<OrderDetail> result) {
                        // Not cancelable, so the positive button is the only way out, and it
                        // closes this screen when the order cannot be shown.
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(result.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog1, which) -> finish())
                                .show();
                    }
                });
    }

    /**
     * 展示数据
     */
    private void initData(OrderDetail detail) {
        // Fills the fixed header fields, then the price block, then the state-dependent rows. It
        // is called again after a cancel and on every reload, so each branch sets visibility
        // explicitly rather than relying on the layout defaults.
        GlideLoader.setCircleImg(activity, detail.getServer_image(), ivProduct);
        tvProductName.setText(detail.getServer_name());
        tvOrderNum.setText(detail.getOut_trade_no());
        tvAddress.setText(detail.getAddress());
        tvAppDate.setText(detail.getAppointment_time());
        // An empty or null remark shows a placeholder instead of a blank line.
        tvRemark.setText(TextUtils.isEmpty(detail.getRemark()) ? "无" : detail.getRemark());

        //设置费用
        switch (detail.getCalculation_type()) {
            case 1:
                tvPrice.setText(getString(R.string.product_type01, NumberUtil.format(detail.getServer_original_price())));
                tvDiscount.setText(getString(R.string.product_type01, NumberUtil.format(detail.getServer_amount())));

                tvRulesTitle2.setVisibility(View.GONE);
                tvRules2.setVisibility(View.GONE);
                break;
            case 2:
                tvPrice.setText(getString(R.string.product_type02,
                        NumberUtil.format(detail.getServer_original_price()),
                        detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type02,
                        NumberUtil.format(detail.getServer_amount()),
                        detail.getServer_value()));

                tvRulesTitle2.setVisibility(View.GONE);
                tvRules2.setVisibility(View.GONE);
                break;
            case 3:
                tvPrice.setText(getString(R.string.product_type03,
                        NumberUtil.format(detail.getServer_original_price()),
                        detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type03,
                        NumberUtil.format(detail.getServer_amount()),
                        detail.getServer_value()));

                // The extra rule gets the same unit count twice: once with the standard extra
                // amount and once with the discounted one. The comparison below decides whether
                // the discounted line is shown.
                tvRules2.setText(getString(R.string.product_rules_type01,
                        detail.getCriterion_extra_server_value(),
                        NumberUtil.format(detail.getCriterion_extra_server_amount())));
                tvDiscountRules2.setText(getString(R.string.product_rules_type01,
                        detail.getCriterion_extra_server_value(),
                        NumberUtil.format(detail.getDiscount_extra_server_amount())));

                tvRulesTitle2.setVisibility(View.VISIBLE);
                tvRules2.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvPrice.setText(getString(R.string.product_type04,
                        NumberUtil.format(detail.getServer_original_price()),
                        detail.getServer_value()));
                tvDiscount.setText(getString(R.string.product_type04,
                        NumberUtil.format(detail.getServer_amount()),
                        detail.getServer_value()));

                tvRules2.setText(getString(R.string.product_rules_type02,
                        detail.getCriterion_extra_server_value(),
                        NumberUtil.format(detail.getCriterion_extra_server_amount())));
                tvDiscountRules2.setText(getString(R.string.product_rules_type02,
                        detail.getCriterion_extra_server_value(),
                        NumberUtil.format(detail.getDiscount_extra_server_amount())));

                tvRulesTitle2.setVisibility(View.VISIBLE);
                tvRules2.setVisibility(View.VISIBLE);
                break;
        }

        //是否有优惠
        if (!detail.getServer_original_price().equals(detail.getServer_amount())) {
            // The strike flag is OR'd onto the existing paint flags and is not cleared by any
            // branch, so a later re-render of this order keeps it.
            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setTextColor(getResources().getColor(R.color.font66));
            tvDiscount.setVisibility(View.VISIBLE);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }

        //是否有优惠_规则
        if (!detail.getCriterion_extra_server_amount().equals(detail.getDiscount_extra_server_amount())) {
            tvRules2.setPaintFlags(tvRules2.getPaintFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
            tvRules2.setTextColor(getResources().getColor(R.color.font66));
            tvDiscountRules2.setVisibility(View.VISIBLE);
        } else {
            tvDiscountRules2.setVisibility(View.GONE);
        }

        //订单状态
        switch (detail.getOrder_taking_status()) {
            case 1: //待接单
                tvState.setText(getText(R.string.order_state1));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                linAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.GONE);
                tvStaffTitle.setVisibility(View.GONE);

                tvCancel.setVisibility(View.VISIBLE);

                break;
            case 2: //配单中（已接单，待服务）
                tvState.setText(getText(R.string.order_state2));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                linAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.VISIBLE);
                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);

                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);

                // The waiter avatar and name are filled only in the states where the staff row is
                // shown.
                GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());

                tvCancel.setVisibility(View.VISIBLE);
                break;
            case 3: //服务中（已出发）
                tvState.setText(getText(R.string.order_state3));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                linAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.VISIBLE);
                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);

                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.VISIBLE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);

                GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());

                tvCancel.setVisibility(View.GONE);

                // For calculation type 4, showMarginInfo runs after linAddPrice was hidden above
                // and makes it visible again, so the order of these steps matters.
                if (detail.getCalculation_type() == 4) {
                    showMarginInfo(detail);
                }
                break;
            case 4: //服务中（已开工）
                tvState.setText(getText(R.string.order_state4));
                tvStartDateTitle.setVisibility(View.VISIBLE);
                tvStartDate.setVisibility(View.VISIBLE);
                tvExpectDateTitle.setVisibility(View.VISIBLE);
                tvExpectDate.setVisibility(View.VISIBLE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                tvStartDate.setText(detail.getBegin_time());
                tvExpectDate.setText(detail.getExpect_completion_time());

                linStaff.setVisibility(View.VISIBLE);
                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);

                tvAgain.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                tvContact.setVisibility(View.VISIBLE);

                GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());

                // Outside type 4, an extra amount that is empty or exactly "0" hides the add-on
                // row. For example, "12.5" shows the row with that amount formatted through
                // base_yuan.
                if (detail.getCalculation_type() == 4) {
                    showMarginInfo(detail);
                } else if (TextUtils.isEmpty(detail.getExtra_amount()) || detail.getExtra_amount().equals("0")) {
                    linAddPrice.setVisibility(View.GONE);
                } else {
                    linAddPrice.setVisibility(View.VISIBLE);
                    tvAddPrice.setText(getString(R.string.base_yuan, NumberUtil.format(detail.getExtra_amount())));
                }

                tvCancel.setVisibility(View.GONE);
                break;
            case 5: //已完成
                tvState.setText(getText(R.string.order_state5));
                tvStartDateTitle.setVisibility(View.VISIBLE);
                tvStartDate.setVisibility(View.VISIBLE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.VISIBLE);
                tvEndDate.setVisibility(View.VISIBLE);

                tvStartDate.setText(detail.getBegin_time());
                tvEndDate.setText(detail.getAccomplish_time());

                linStaff.setVisibility(View.VISIBLE);
                tvStaffTitle.setVisibility(View.VISIBLE);
                ivStaff.setVisibility(View.VISIBLE);
                tvStaffName.setVisibility(View.VISIBLE);

                tvAgain.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.GONE);
                if (detail.getCalculation_type() == 4) {
                    showMarginInfo(detail);
                } else if (TextUtils.isEmpty(detail.getExtra_amount()) || detail.getExtra_amount().equals("0")) {
                    linAddPrice.setVisibility(View.GONE);
                } else {
                    linAddPrice.setVisibility(View.VISIBLE);
                    tvAddPrice.setText(getString(R.string.base_yuan, NumberUtil.format(detail.getExtra_amount())));
                }
                // The evaluate button appears only while assess_status is 0.
                tvEvaluate.setVisibility(detail.getAssess_status() == 0 ? View.VISIBLE : View.GONE);
                tvContact.setVisibility(View.GONE);

                GlideLoader.setCircleImg(activity, detail.getWaiter_avatar(), ivStaff);
                tvStaffName.setText(detail.getWaiter_name());

                tvCancel.setVisibility(View.GONE);
                break;
            case 6: //已取消
                tvState.setText(getText(R.string.order_state6));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                linAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.GONE);
                tvStaffTitle.setVisibility(View.GONE);

               tvCancel.setVisibility(View.GONE);

                //补偿金
                if (detail.getOrder_cancel_compensate_amount().equals("0")){
                    tvCancelRemark.setVisibility(View.GONE);
                }else {
                    tvCancelRemark.setVisibility(View.VISIBLE);
                    tvCancelRemark.setText(getString(R.string.order_cancel_remark,
                            NumberUtil.format(detail.getOrder_cancel_compensate_amount())));
                }

                break;
            case 7: //待支付
                tvState.setText(getText(R.string.order_state8));
                tvStartDateTitle.setVisibility(View.GONE);
                tvStartDate.setVisibility(View.GONE);
                tvExpectDateTitle.setVisibility(View.GONE);
                tvExpectDate.setVisibility(View.GONE);
                tvEndDateTitle.setVisibility(View.GONE);
                tvEndDate.setVisibility(View.GONE);

                linAddPrice.setVisibility(View.GONE);
                linStaff.setVisibility(View.GONE);
                tvStaffTitle.setVisibility(View.GONE);

                tvCancel.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 按比例计费
     */
    private void showMarginInfo(OrderDetail detail) {
        // Margin handling for calculation type 4: the add-on row is always shown here. Its text
        // depends on whether a margin was already set (is_margin 1) and, if not, on
        // is_after_payment.
        linAddPrice.setVisibility(View.VISIBLE);

        if (detail.getIs_margin() == 1) {//已设置过保证金

            if (TextUtils.isEmpty(detail.getMargin_price()) || TextUtils.isEmpty(detail.getMargin_value())) {
                tvAddPrice.setText(getString(R.string.order_detail_margin_not));
            } else {
                // Total units are the order's server_value plus margin_value, both parsed as
                // integers; for example, "3" and "2" give 5. Text that is not a whole number makes
                // Integer.parseInt throw NumberFormatException.
                int totalValue = Integer.parseInt(this.detail.getServer_value())
                        + Integer.parseInt(detail.getMargin_value());
                // The dialog pops up on every render that reaches this branch, including reloads
                // triggered by events.
                showMarginDialog(totalValue, NumberUtil.format(detail.getMargin_price()));
                tvAddPrice.setText(getString(R.string.order_detail_margin_yet, totalValue,
                        NumberUtil.format(detail.getMargin_price())));
            }
        } else {

            if (TextUtils.isEmpty(detail.getMargin_price()) || TextUtils.isEmpty(detail.getMargin_value())) {
                tvAddPrice.setText(getString(R.string.order_detail_margin_state01));
            } else {
                int totalValue = Integer.parseInt(detail.getServer_value())
                        + Integer.parseInt(detail.getMargin_value());
                // is_after_payment 0 means nothing to pay, 1 means pay the margin price, and -1
                // means a refund. Any other value leaves tvAddPrice with whatever text it held
                // before.
                if (detail.getIs_after_payment() == 0)//无需支付
                    tvAddPrice.setText(getString(R.string.order_detail_margin_state01));

                if (detail.getIs_after_payment() == 1)//需支付
                    tvAddPrice.setText(getString(R.string.order_detail_margin_state02, totalValue,
                            NumberUtil.format(detail.getMargin_price())));

                if (detail.getIs_after_payment() == -1) {//需要退款
                    // A refund price may arrive negative. When the raw value starts with "-", the
                    // first character of the formatted text is dropped, so for example "-20" is
                    // shown as the unsigned amount, provided the formatter keeps the sign in
                    // front.
                    if (detail.getMargin_price().startsWith("-"))
                        tvAddPrice.setText(getString(R.string.order_detail_margin_state03, totalValue,
                                NumberUtil.format(detail.getMargin_price()).substring(1)));
                    else
                        tvAddPrice.setText(getString(R.string.order_detail_margin_state03, totalValue,
                                NumberUtil.format(detail.getMargin_price())));

                }
            }
        }
    }

    /**
     * 设置保证金弹出层
     */
    private void showMarginDialog(int totalValue, String price) {
        // Confirming opens PayMarginActivity with the margin log id from the cached detail field
        // and the already formatted price string.
        new MaterialDialog.Builder(activity)
                .content(getString(R.string.order_detail_margin_title, totalValue, price))
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {
                    PayMarginActivity.start(activity, detail.getMargin_log_id(), price);
                }).show();
    }

    /**
     * 拨打电话
     */
    private void showPhoneDialog(String phone) {
        // A null or empty number stops here with a toast, so no dial intent is built without a
        // number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort("电话不可用");
            return;
        }
        new MaterialDialog.Builder(activity)
                .content(R.string.phone_call)
                .positiveText(R.string.sure)
                .onPositive((dialog, which) -> {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                })
                .negativeText(R.string.cancel)
                .show();

    }

    /**
     * Each button checks the current order status again before acting, so a tap only acts in the
     * states where that button is meant to work.
     */
    @OnClick({R.id.tvAgain, R.id.tvLocation, R.id.tvEvaluate, R.id.tvCancel, R.id.tvContact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAgain: //再来一单
                if (detail.getOrder_taking_status() == 5)
                    OrderAgainActivity.start(activity, detail.getServer_id());
                break;
            case R.id.tvLocation: //员工位置
                if (detail.getOrder_taking_status() == 3)
                    OrderMapActivity.start(activity, detail.getId());
                break;
            case R.id.tvEvaluate: //去评价
                // Opens evaluation when the order is completed or when it has not been assessed
                // yet.
                if (detail.getOrder_taking_status() == 5 || detail.getAssess_status() == 0)
                    EvaluateActivity.start(activity, detail.getId());
                break;
            case R.id.tvCancel: //取消订单
                // Cancelling is offered for pending acceptance (1), dispatching (2) and awaiting
                // payment (7). It first asks the server whether a compensation notice applies.
                if (detail.getOrder_taking_status() == 1 || detail.getOrder_taking_status() == 2
                        || detail.getOrder_taking_status() == 7)
                    getOrderCancelState();
                break;
            case R.id.tvContact: //联系员工
                // Statuses 1 to 4 all dial the order's virtual connection number. Other statuses
                // do nothing.
                switch (detail.getOrder_taking_status()) {
                    case 1: //待接单
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 2: //配单中
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 3: //已出发
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                    case 4: //已开工
                        showPhoneDialog(detail.getVirtual_connection_number());
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed picker result continues. The progress indicator is shown before the
        // cancel request, and the chosen text is read from the "reason" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ORDER_CANCEL_RESULT:
                    DialogUtil.showProgress(activity);
                    orderCancel(data.getStringExtra("reason"));
                    break;
            }
        }
    }

    /**
     * 判断是否有赔偿弹窗
     */
    private void getOrderCancelState() {
        // On success the reason picker opens straight away. Response code 1 first shows the
        // server's message and opens the picker only after the user confirms. This override acts
        // on no other code.
        RetrofitFactory.getOrderApi().getOrderCancelState(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // The picker reports back through onActivityResult under
                        // ORDER_CANCEL_RESULT.
                        OrderCancelDialogActivity.start(activity, list, ORDER_CANCEL_RESULT);
                    }

                    @Override
                    protected void onOtherCode(BaseResult result) {
                        if (result.getCode() == 1) {
                            new MaterialDialog.Builder(activity)
                                    .content(result.getMessage())
                                    .positiveText(R.string.sure)
                                    .onPositive((dialog, which) ->
                                            OrderCancelDialogActivity.start(activity, list, ORDER_CANCEL_RESULT))
                                    .negativeText(R.string.cancel)
                                    .show();
                        }
                    }
                });
    }

    /**
     * 查询订单取消原因
     */
    private void getOrderCancel() {
        // Runs once from onCreate. The result is kept in list for the cancel picker.
        RetrofitFactory.getOrderApi().getOrderCancel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<OrderCancel>>(activity) {
                    @Override
                    protected void onSuccess(List<OrderCancel> data) {
                        // Appends into the existing list object rather than replacing it, so the
                        // same instance is handed to the picker.
                        list.addAll(data);
                    }
                });
    }

    /**
     * 订单取消
     */
    private void orderCancel(String reason) {
        RetrofitFactory.getOrderApi().orderCancel(id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // Marks the cached order as cancelled (6) and re-renders without waiting
                        // for a reload. It then posts a type 2 event.
                        detail.setOrder_taking_status(6);
                        initData(detail);
                        // Since this activity is itself registered, that type 2 event also reaches
                        // orderChanged here and triggers a fresh getDetail, alongside any other
                        // screens that listen.
                        EventBus.getDefault().post(new MessageEvent<>(2, ""));
                    }
                });
    }


    /**
     * Delivered on the main thread. Event types 1, 2 and 3 reload the order from the server, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        if (event.getType() == 1 || event.getType() == 2 || event.getType() == 3)
            getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering in onDestroy stops events from reaching this activity after it is
        // finished.
        EventBus.getDefault().unregister(this);
    }

}
