/*
 * Shows one product's details loaded from the server by id, lets the user pick a service address,
 * a time, a remark and a dispatch mode, and passes the order to the payment screen. onCreate reads
 * the id extra and calls getDetail, which fills the views and stores the result in detail; the
 * time picker and the buy button read that field. Address, remark and time come back through
 * onActivityResult, keyed by the request-code constants, and a successful payment closes the
 * screen. The EventBus registration in initEvent, undone in onDestroy, lets a type-3 event reload
 * the details.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.pelsaria.jhncustomer.entity.ProductDetail;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.pay.PayActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.utils.GlideLoader;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：商品详情
 */
public class ProductDetailActivity extends BaseTitleActivity {

    /**
     * Request codes given to the child screens; onActivityResult switches on them to learn which
     * screen returned, so each value must stay distinct from the others.
     */
    private static final int ADDRESS_RESULT = 0x308;
    private static final int PAY_RESULT = 0x312;
    private static final int REMARK_RESULT = 0x1a8;
    private static final int DATE_RESULT = 0x12d;

    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvStandard)
    TextView tvStandard;
    @BindView(R.id.tvRulesTitle)
    TextView tvRulesTitle;
    @BindView(R.id.tvStandardRulesTitle)
    TextView tvStandardRulesTitle;
    @BindView(R.id.tvStandardRules)
    TextView tvStandardRules;
    @BindView(R.id.tvDiscountRulesTitle)
    TextView tvDiscountRulesTitle;
    @BindView(R.id.tvDiscountRules)
    TextView tvDiscountRules;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvDispatch)
    TextView tvDispatch;
    /**
     * Product id taken from the "id" extra; it stays -1 when the extra is absent, and getDetail
     * still sends it to the server.
     */
    private int id = -1;
    /**
     * 服务地址id
     */
    private int addressId;
    /**
     * Address text last returned by the address picker; it is only copied into tvAddress, while
     * the order itself uses addressId.
     */
    private String address;

    /**
     * 服务日期
     */
    private String date;
    /**
     * 服务时间
     */
    private String time;

    /**
     * 接单方式
     */
    private int dispatchType;
    /**
     * Null until getDetail succeeds; the time-picker and buy branches of onViewClicked read the
     * appointment window, id and discount price from it.
     */
    private ProductDetail detail;

    /**
     * The product id goes under the key "id", the same key onCreate reads back.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, ProductDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int setTitle() {
        return R.string.product_buy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before getDetail, because the request is built from this field.
        id = getIntent().getIntExtra("id", -1);
        getDetail();
    }

    /**
     * Routes clicks from the five bound views: address, time and remark open child screens for a
     * result, buy validates and starts payment, and dispatch opens a picker dialog.
     */
    @OnClick({R.id.tvAddress, R.id.tvTime, R.id.tvRemark, R.id.tvBuy, R.id.tvDispatch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.tvTime:
                // The time screen needs the product's appointment window, so this click does
                // nothing until the details have loaded.
                if (detail != null)
                    ProductTimeActivity.start(activity, detail.getStart_appointment_time(), detail.getFinish_appointment_time(), DATE_RESULT);
                break;
            case R.id.tvBuy:
                // The buy checks read the views rather than the fields: tvAddress is filled by the
                // loaded details or by the picker, and tvTime counts as chosen only when it is
                // neither empty nor the please_choice placeholder.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtil.showShort("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(tvTime.getText().toString()) || tvTime.getText().toString().equals(getString(R.string.please_choice))) {
                    ToastUtil.showShort("请选择服务时间");
                    return;
                }

                // Sends the product id, addressId, the formatted discount price, the "date time"
                // text, the remark text and dispatchType; PAY_RESULT makes a successful payment
                // finish this screen too.
                PayActivity.start(activity, detail.getId(), addressId, NumberUtil.format(detail.getDiscount_price()), tvTime.getText().toString(), tvRemark.getText().toString(), dispatchType, PAY_RESULT);
                break;
            case R.id.tvRemark:
                RemarkActivity.start(activity, REMARK_RESULT);
                break;
            case R.id.tvDispatch:
                showDispatchDialog();
                break;
        }
    }

    /**
     * Builds the list from R.array.dispatch_type. Index 0 sets the auto label and dispatchType 0,
     * index 1 sets the hand label and 1, and any other index changes nothing. dispatchType is 0
     * until the user picks.
     */
    private void showDispatchDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.dispatch_type)
                .itemsCallback((dialog, view, which, text) -> {
                    switch (which) {
                        case 0:
                            tvDispatch.setText(R.string.dispatch_type_auto);
                            dispatchType = 0;
                            break;

                        case 1:
                            tvDispatch.setText(R.string.dispatch_type_hand);
                            dispatchType = 1;
                            break;
                    }
                }).show();
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so the
     * callbacks may touch views. BaseDataObserver hands successful data to onSuccess and other
     * response codes to onOtherCode.
     */
    private void getDetail() {
        RetrofitFactory.getProductApi().getProductDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<ProductDetail>(activity) {
                    @Override
                    protected void onSuccess(ProductDetail data) {
                        detail = data;
                        GlideLoader.setImg(activity, data.getImage(), ivProduct);
                        // address_id arrives as a string: empty or null becomes 0, and anything
                        // else is parsed, so a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        addressId = Integer.parseInt(TextUtils.isEmpty(data.getAddress_id()) ? "0" : data.getAddress_id());
                        tvName.setText(data.getName());
                        tvIntroduction.setText(data.getSummary());
                        tvStandard.setText(data.getDetail());
                        tvAddress.setText(data.getAddress());

                        // calculation_type picks the price format. Type 1 shows only the price.
                        // Types 2 to 4 also insert value. Types 3 and 4 also show the rule rows,
                        // filled with extra_value and the normal and discounted extra prices. Any
                        // other type leaves the price texts and rule rows as they were.
                        switch (data.getCalculation_type()) {
                            case 1:
                                tvPrice.setText(getString(R.string.product_type01, NumberUtil.format(data.getPrice())));
                                tvDiscount.setText(getString(R.string.product_type01, NumberUtil.format(data.getDiscount_price())));
                                tvRulesTitle.setVisibility(View.GONE);
                                tvStandardRulesTitle.setVisibility(View.GONE);
                                tvStandardRules.setVisibility(View.GONE);
                                tvDiscountRulesTitle.setVisibility(View.GONE);
                                tvDiscountRules.setVisibility(View.GONE);
                                break;
                            case 2:
                                tvPrice.setText(getString(R.string.product_type02, NumberUtil.format(data.getPrice()), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type02, NumberUtil.format(data.getDiscount_price()), data.getValue()));
                                tvRulesTitle.setVisibility(View.GONE);
                                tvStandardRulesTitle.setVisibility(View.GONE);
                                tvStandardRules.setVisibility(View.GONE);
                                tvDiscountRulesTitle.setVisibility(View.GONE);
                                tvDiscountRules.setVisibility(View.GONE);
                                break;
                            case 3:
                                tvPrice.setText(getString(R.string.product_type03, NumberUtil.format(data.getPrice()), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type03, NumberUtil.format(data.getDiscount_price()), data.getValue()));
                                tvRulesTitle.setVisibility(View.VISIBLE);
                                tvStandardRulesTitle.setVisibility(View.VISIBLE);
                                tvStandardRules.setVisibility(View.VISIBLE);
                                tvDiscountRulesTitle.setVisibility(View.VISIBLE);
                                tvDiscountRules.setVisibility(View.VISIBLE);
                                tvStandardRules.setText(getString(R.string.product_rules_type01, data.getExtra_value(), NumberUtil.format(data.getExtra_price())));
                                tvDiscountRules.setText(getString(R.string.product_rules_type01, data.getExtra_value(), NumberUtil.format(data.getDiscount_extra_price())));
                                break;
                            case 4:
                                tvPrice.setText(getString(R.string.product_type04, NumberUtil.format(data.getPrice()), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type04, NumberUtil.format(data.getDiscount_price()), data.getValue()));
                                tvRulesTitle.setVisibility(View.VISIBLE);
                                tvStandardRulesTitle.setVisibility(View.VISIBLE);
                                tvStandardRules.setVisibility(View.VISIBLE);
                                tvDiscountRulesTitle.setVisibility(View.VISIBLE);
                                tvDiscountRules.setVisibility(View.VISIBLE);
                                tvStandardRules.setText(getString(R.string.product_rules_type02, data.getExtra_value(), NumberUtil.format(data.getExtra_price())));
                                tvDiscountRules.setText(getString(R.string.product_rules_type02, data.getExtra_value(), NumberUtil.format(data.getDiscount_extra_price())));
                                break;

                        }

                        // Prices are compared after formatting, so two amounts that format to the
                        // same text count as no discount. When they differ, the original price is
                        // struck through and greyed and the discount rows are shown; otherwise the
                        // discount rows are hidden.
                        if (!NumberUtil.format(data.getPrice()).equals(NumberUtil.format(data.getDiscount_price()))) {
                            // setPaintFlags replaces the whole flag set, so strike-through becomes
                            // the only paint flag on this view.
                            tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvPrice.setTextColor(getResources().getColor(R.color.font66));

                            tvDiscountTitle.setVisibility(View.VISIBLE);
                            tvDiscount.setVisibility(View.VISIBLE);

                        } else {
                            tvDiscountTitle.setVisibility(View.GONE);
                            tvDiscount.setVisibility(View.GONE);
                        }

                        // Runs after the switch for every calculation type, so its choice of
                        // visibility for the discount-rule rows overrides the one made above. When
                        // the extra prices differ, the standard rule is struck through and the
                        // discounted rule is shown.
                        if (!NumberUtil.format(data.getExtra_price()).equals(NumberUtil.format(data.getDiscount_extra_price()))) {
                            tvStandardRules.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tvStandardRules.setTextColor(getResources().getColor(R.color.font66));
                            tvDiscountRulesTitle.setVisibility(View.VISIBLE);
                            tvDiscountRules.setVisibility(View.VISIBLE);
                        } else {
                            tvDiscountRulesTitle.setVisibility(View.GONE);
                            tvDiscountRules.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onOtherCode(BaseResult<ProductDetail> response) {
                        // On any other response code the user sees the server message in a dialog
                        // that cannot be dismissed; its only button closes the screen.
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(response.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> finish()).show();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves the earlier address,
        // remark and time in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case ADDRESS_RESULT:
                    // addressId becomes -1 if the picker returns without the extra.
                    addressId = data.getIntExtra("addressId", -1);
                    address = data.getStringExtra("address");
                    tvAddress.setText(address);
                    break;

                case REMARK_RESULT:
                    String remark = data.getStringExtra("remark");
                    tvRemark.setText(remark);
                    break;

                case DATE_RESULT:
                    date = data.getStringExtra("date");
                    time = data.getStringExtra("time");
                    // The joined "date time" text is what the buy button sends to PayActivity, and
                    // it also replaces the placeholder that the buy check rejects.
                    tvTime.setText(date + " " + time);

                    break;

                case PAY_RESULT:
                    // The payment screen returned OK, so the purchase is done and this screen
                    // closes.
                    finish();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        // Type 3 reloads the details, and onSuccess then rewrites every view, including addressId
        // and tvAddress, so a picked address is replaced by the server's one.
        if (event.getType() == 3) {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
