/*
 * Shows one product so it can be ordered again, and collects what a purchase needs before handing
 * off to payment. On creation it reads the product id from the launching intent and loads the
 * product detail on an IO thread. It then fills the summary, address, price and discount views on
 * the main thread. Clicks open pickers for address, time and remark, each started for a result
 * under its own request code. onActivityResult writes the returned values back into the views and
 * fields that the buy step later reads. A dispatch dialog sets the dispatch type, and EventBus
 * events of type 1 or 2 reload the detail.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAgainActivity extends BaseTitleActivity {

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvDiscountTitle)
    TextView tvDiscountTitle;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvDispatch)
    TextView tvDispatch;


    /**
     * Request codes passed to the picker and payment screens; onActivityResult switches on them,
     * so each must stay distinct.
     */
    private static final int DATE_RESULT = 301, ADDRESS_RESULT = 776, PAY_RESULT = 786, REMARK_RESULT = 707;
    /**
     * id stays -1 if the intent carried no "id" extra; addressId is first taken from the loaded
     * product and is replaced when the user picks another address.
     */
    private int id = -1, addressId;
    private String date, time, address;
    /**
     * Null until getDetail succeeds; the time click checks for it before opening the time picker.
     */
    private ProductDetail detail;

    /**
     * Set to 0 or 1 from the position chosen in the dispatch dialog; stays 0 until the user picks,
     * and is passed to payment unchanged.
     */
    private int dispatchType;

    /**
     * Starts the screen with the product id under the "id" extra that initView reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, OrderAgainActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_again;
    }

    @Override
    protected void initView() {
        // The id must be read before getDetail runs, because the request uses it.
        id = getIntent().getIntExtra("id", -1);
        getDetail();
    }

    @Override
    protected void initEvent() {
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int setTitle() {
        return R.string.order_again;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * Routes the five clickable views; pickers are started for a result so their answers come back
     * through onActivityResult.
     */
    @OnClick({R.id.tvAddress, R.id.tvTime, R.id.tvRemark, R.id.tvBuy, R.id.tvDispatch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.tvDispatch:
                showDispatchDialog();
                break;
            case R.id.tvTime:
                if (detail != null) {
                    // The product's start and finish appointment times are handed to the time
                    // picker as its bounds.
                    ProductTimeActivity.start(activity, detail.getStart_appointment_time(), detail.getFinish_appointment_time(), DATE_RESULT);
                }
                break;
            case R.id.tvRemark:
                RemarkActivity.start(activity, REMARK_RESULT);
                break;
            // Checks run in order: an empty address shows a toast and stops. A time that is empty
            // or still the placeholder string does the same. Only then does payment open, with the
            // product id, address id, discounted price, shown time, remark text and dispatch type.
            case R.id.tvBuy:
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtil.showShort("请选择地址");
                } else if (TextUtils.isEmpty(tvTime.getText().toString()) || tvTime.getText().toString().equals(getString(R.string.please_choice))) {
                    ToastUtil.showShort("请选择服务时间");
                } else {
                    PayActivity.start(activity, detail.getId(), addressId, detail.getDiscount_price(), tvTime.getText().toString(), tvRemark.getText().toString(), dispatchType, PAY_RESULT);
                }
                break;
        }
    }

    /**
     * Shows the dispatch_type list; position 0 sets the auto label and type 0, position 1 the hand
     * label and type 1, and any other position changes nothing.
     */
    private void showDispatchDialog() {
        new MaterialDialog.Builder(activity)
                .items(R.array.dispatch_type)
                .itemsCallback((dialog, itemView, position, text) -> {
                    switch (position) {
                        case 0:
                            tvDispatch.setText(R.string.dispatch_type_auto);
                            dispatchType = 0;
                            break;
                        case 1:
                            tvDispatch.setText(R.string.dispatch_type_hand);
                            dispatchType = 1;
                            break;
                    }
                })
                .show();
    }

    /**
     * Fetches the product by id off the main thread and updates views on it. A success fills the
     * screen. Any other result code shows its message in a dialog that cannot be cancelled, and
     * confirming it closes the activity.
     */
    private void getDetail() {

        RetrofitFactory.getProductApi().getProductDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<ProductDetail>(activity) {
                    @Override
                    protected void onSuccess(ProductDetail data) {
                        detail = data;
                        // An empty address id from the server is treated as "0" rather than
                        // parsed.
                        addressId = Integer.parseInt(TextUtils.isEmpty(data.getAddress_id()) ? "0" : data.getAddress_id());
                        tvIntroduction.setText(data.getSummary());
                        tvAddress.setText(data.getAddress());
                        tvType.setText(data.getName());
                        tvCount.setText(getString(R.string.pay_count, data.getDiscount_price()));
                        // The calculation type picks the price format string; types 2 to 4 also
                        // pass the product's value, and any other type leaves both price views as
                        // they were.
                        switch (data.getCalculation_type()) {
                            case 1:
                                tvPrice.setText(getString(R.string.product_type01, data.getPrice()));
                                tvDiscount.setText(getString(R.string.product_type01, data.getDiscount_price()));
                                break;
                            case 2:
                                tvPrice.setText(getString(R.string.product_type02, data.getPrice(), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type02, data.getDiscount_price(), data.getValue()));
                                break;
                            case 3:
                                tvPrice.setText(getString(R.string.product_type03, data.getPrice(), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type03, data.getDiscount_price(), data.getValue()));
                                break;
                            case 4:
                                tvPrice.setText(getString(R.string.product_type04, data.getPrice(), data.getValue()));
                                tvDiscount.setText(getString(R.string.product_type04, data.getDiscount_price(), data.getValue()));
                                break;
                        }
                        // Equal price and discounted price hide the discount title and value;
                        // otherwise the original price is struck through and greyed, and the
                        // discount row is shown.
                        if (data.getPrice().equals(data.getDiscount_price())) {
                            tvDiscountTitle.setVisibility(View.GONE);
                            tvDiscount.setVisibility(View.GONE);
                        } else {
                            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvPrice.setTextColor(getResources().getColor(R.color.font66));
                            tvDiscountTitle.setVisibility(View.VISIBLE);
                            tvDiscount.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onOtherCode(BaseResult<ProductDetail> t) {
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(t.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> finish())
                                .show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return without OK, so every field stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DATE_RESULT:
                    date = data.getStringExtra("date");
                    time = data.getStringExtra("time");
                    // The time view holds the date and time joined by a space, and this text is
                    // what the buy step checks and sends to payment.
                    tvTime.setText(date + " " + time);
                    break;
                case ADDRESS_RESULT:
                    // Falls back to -1 when the picker returned no "addressId".
                    addressId = data.getIntExtra("addressId", -1);
                    address = data.getStringExtra("address");
                    tvAddress.setText(address);
                    break;
                case PAY_RESULT:
                    // An OK result from payment closes this screen as well.
                    finish();
                    break;
                case REMARK_RESULT:
                    String remark = data.getStringExtra("remark");
                    tvRemark.setText(remark);
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread so getDetail can be called directly; event types 1 and 2 reload
     * the product, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        if (event.getType() == 1 || event.getType() == 2) {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

}
