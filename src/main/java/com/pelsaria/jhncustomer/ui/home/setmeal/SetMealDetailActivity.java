/*
 * Shows one package's detail, lets the user choose address, service time, remark and dispatch
 * mode, and hands the order to PayActivity. onCreate fetches the detail by the id from the Intent.
 * onSuccess stores it, fills the text views and builds the sub-server rows in the list the adapter
 * already holds. Picker results return through onActivityResult, keyed by the request-code
 * constants, and are kept in fields and in the views' text; the buy click checks that text and
 * forwards it. A "ORDER_PAY_SUCCESS" event from EventBus closes the page, and onDestroy
 * unregisters from it.
 */
package com.pelsaria.jhncustomer.ui.home.setmeal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.SetMealDetail;
import com.pelsaria.jhncustomer.entity.SetMealDetailMultiple;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.ProductTimeActivity;
import com.pelsaria.jhncustomer.ui.home.RemarkActivity;
import com.pelsaria.jhncustomer.ui.pay.PayActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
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
 * 套餐详情
 */
public class SetMealDetailActivity extends BaseTitleActivity {

    /**
     * Request codes passed to the picker screens. onActivityResult tells results apart only by
     * these values, so each must stay distinct.
     */
    private static final int ADDRESS_RESULT = 372;
    private static final int DATE_RESULT = 378;
    private static final int REMARK_RESULT = 2;
    private static final int PAY_RESULT = 545;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPriceTitle2)
    TextView tvName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.tvRules)
    TextView tvRules;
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
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.tvDispatch)
    TextView tvDispatch;
    private int id;
    /**
     * Address id sent to PayActivity. It is first taken from the detail, where an empty value
     * becomes 0, and is then replaced by the picked address, which gives -1 if the result lacks
     * "addressId".
     */
    private int addressId;
    /**
     * Sub-server rows shared by reference with the adapter, filled once in onSuccess.
     */
    private List<SetMealDetailMultiple> list;
    private SetMealDetailMultiAdapter adapter;
    /**
     * Null until the detail request succeeds. The time click checks it before use.
     */
    private SetMealDetail detail;
    private String date, time;
    private String address;
    /**
     * Dispatch mode sent to PayActivity. It is 0 by default and when the first dialog item is
     * chosen, and 1 for the second item.
     */
    private int dispatchType;

    public static void start(Context context, int typeId) {
        Intent intent = new Intent(context, SetMealDetailActivity.class);
        intent.putExtra("id", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing. That value is still sent to the detail
        // request.
        id = getIntent().getIntExtra("id", -1);
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SetMealDetailMultiAdapter(activity, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDetail reads id and fills list, so it depends on initView having set both before the
        // response arrives.
        getDetail();
    }

    /**
     * 详情
     */
    private void getDetail() {
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the views are updated.
        RetrofitFactory.getProductApi()
                .getSetmealDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<SetMealDetail>(activity) {
                    @Override
                    protected void onSuccess(SetMealDetail setMealDetail) {
                        detail = setMealDetail;
                        // An empty address id is replaced by "0" before parsing, so the initial
                        // addressId is 0 rather than a parse of empty text.
                        addressId = Integer.parseInt(TextUtils.isEmpty(setMealDetail.getAddress_id())?"0":setMealDetail.getAddress_id());
                        tvIntroduction.setText(setMealDetail.getSummary());
                        tvRules.setText(setMealDetail.getDetail());
                        tvAddress.setText(setMealDetail.getAddress());
                        // Both prices go through the product_type01 format string after
                        // NumberUtil.format, so they are shown the same way.
                        tvPrice.setText(getString(R.string.product_type01, NumberUtil.format(setMealDetail.getPrice())));
                        tvDiscount.setText(getString(R.string.product_type01, NumberUtil.format(setMealDetail.getDiscount_price())));
                        // When price and discount price differ, the original price is struck
                        // through and recoloured, and the discount title and value are shown. When
                        // they are equal, only the plain price remains. The comparison uses equals
                        // on the unformatted values, not on the displayed text.
                        if (!setMealDetail.getPrice().equals(setMealDetail.getDiscount_price())) {
                            tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvPrice.setTextColor(getResources().getColor(R.color.font66));
                            tvDiscountTitle.setVisibility(View.VISIBLE);
                            tvDiscount.setVisibility(View.VISIBLE);
                        } else {
                            tvDiscountTitle.setVisibility(View.GONE);
                            tvDiscount.setVisibility(View.GONE);
                        }
                        // The first sub-server becomes type 1, the last becomes type 3, and any in
                        // between become type 2. For example, four sub-servers give 1,2,2,3, and a
                        // single one gives 1 only. At least one sub-server is expected, because
                        // get(0) is always read.
                        if (setMealDetail.getSub_server().size() == 2) {
                            list.add(new SetMealDetailMultiple(1, setMealDetail.getSub_server().get(0)));
                            list.add(new SetMealDetailMultiple(3, setMealDetail.getSub_server().get(1)));
                        } else {
                            list.add(new SetMealDetailMultiple(1, setMealDetail.getSub_server().get(0)));
                            for (int i = 1; i < setMealDetail.getSub_server().size() - 1; i++) {
                                list.add(new SetMealDetailMultiple(2, setMealDetail.getSub_server().get(i)));
                            }
                            // This guard keeps a single sub-server, already added as type 1, from
                            // being added again as the last row.
                            if (setMealDetail.getSub_server().size() > 1) {
                                list.add(new SetMealDetailMultiple(3, setMealDetail.getSub_server().get(setMealDetail.getSub_server().size() - 1)));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Any non-success code shows the server message in a dialog that cannot be
                    // dismissed by back or by an outside touch. Its only button finishes the page,
                    // so the user does not stay on a screen with no detail loaded.
                    @Override
                    protected void onOtherCode(BaseResult<SetMealDetail> result) {
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(result.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> finish())
                                .show();
                    }
                });
    }

    @OnClick({R.id.tvAddress, R.id.tvTime, R.id.tvBuy, R.id.tvRemark, R.id.tvDispatch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAddress:
                // Picker result comes back as ADDRESS_RESULT and replaces addressId and the
                // address text.
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.tvTime:
                // The time picker needs the loaded detail for the allowed appointment window.
                // Before the detail loads, this click does nothing.
                if (detail != null) {
                    ProductTimeActivity.start(activity, detail.getStart_appointment_time(), detail.getFinish_appointment_time(), DATE_RESULT);
                }
                break;
            case R.id.tvBuy:
                // Validation reads the visible text, not the fields. An empty address blocks
                // first; then a time that is empty or still shows the please_choice placeholder
                // blocks.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    ToastUtil.showShort("请选择地址");
                    return;
                }
                if (TextUtils.isEmpty(tvTime.getText().toString())||tvTime.getText().toString().equals(getString(R.string.please_choice))) {
                    ToastUtil.showShort("请选择服务时间");
                    return;
                }
                // The price sent is the formatted discount price, not the original price. The time
                // sent is the "date time" text joined in onActivityResult, and the remark is
                // whatever the remark view shows.
                PayActivity.start(activity,
                        detail.getId(),
                        addressId,
                        NumberUtil.format(detail.getDiscount_price()),
                        tvTime.getText().toString(),
                        tvRemark.getText().toString(),
                        dispatchType,
                        PAY_RESULT);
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
     * dialog 派工方式
     */
    private void showDispatchDialog() {
        // Items come from the dispatch_type array. Positions other than 0 and 1 change neither the
        // text nor dispatchType.
        new MaterialDialog.Builder(activity)
                .items(R.array.dispatch_type)
                .itemsCallback((dialog, itemView, position, text) -> {
                    if (position == 0) {
                        tvDispatch.setText(R.string.dispatch_type_auto);
                        dispatchType = 0;
                    } else if (position == 1) {
                        tvDispatch.setText(R.string.dispatch_type_hand);
                        dispatchType = 1;
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the previous choices stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REMARK_RESULT:
                    String remark = data.getStringExtra("remark");
                    tvRemark.setText(remark);
                    break;
                case DATE_RESULT:
                    date = data.getStringExtra("date");
                    time = data.getStringExtra("time");
                    // Date and time are joined with one space. This text is what the buy click
                    // validates and sends on.
                    tvTime.setText(date + " " + time);
                    break;
                case ADDRESS_RESULT:
                    addressId = data.getIntExtra("addressId", -1);
                    address = data.getStringExtra("address");
                    tvAddress.setText(address);
                    break;
            }
        }
    }

    /**
     * 支付成功关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(String event) {
        // Closes only on exactly "ORDER_PAY_SUCCESS". Any other string event delivered here is
        // ignored.
        if (event.equals("ORDER_PAY_SUCCESS")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further pay events reach this destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.set_meal_buy;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_meal_detail2;
    }
}
