/*
 * Shows one shop good, loaded by the id passed in the launching intent, and lets the user add it
 * to the cart, buy it or open the cart. getGoodDetail fills the shared goodDetail field, derives
 * its pay type and feeds five rows to the list adapter. The click handler and the cart callbacks
 * read or update that same object, and showCar mirrors its cart count into the badge. The activity
 * registers with EventBus in initEvent and unregisters in onDestroy, so carChanged receives
 * cart-count and payment-success events while it lives.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.GoodDetailAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.GoodDetail;
import com.pelsaria.jhncustomer.entity.GoodMultipleItem;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderActivity;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodDetailActivity extends BaseTitleActivity {
    /**
     * Request code handed to GoodPayActivity.start together with the purchase details.
     */
    private static final int PAY_RESULT = 998;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ivCar)
    ImageView ivCar;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvCarAdd)
    TextView tvCarAdd;
    @BindView(R.id.tvBuy)
    TextView tvBuy;

    private GoodDetailAdapter adapter;
    private List<GoodMultipleItem> list;
    private GoodDetail goodDetail;

    private int id;

    /**
     * The "id" extra written here is the key initView reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // A missing extra yields -1, which is then sent as the good id in every request.
        id = getIntent().getIntExtra("id", -1);

        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoodDetailAdapter(list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        // Pull-to-refresh is switched off, so the layout's SwipeRefreshLayout does nothing on this
        // screen.
        swipe.setEnabled(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the detail request once per creation, using the id field that initView reads from
        // the intent.
        getGoodDetail();
    }

    @OnClick({R.id.tvCarAdd, R.id.tvBuy, R.id.ivCar})
    public void onViewClicked(View view) {
        // The buttons act only once the good is loaded; each of them reads or updates goodDetail.
        if (goodDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCarAdd:
                // The add button goes through carModify with 2; on success the local count rises
                // by one and the badge is redrawn.
                carModify(2);
                break;
            case R.id.tvBuy:
                // Passes the good's id, address id, formatted discount price, integral, free flag
                // and both address fields to the payment screen.
                GoodPayActivity.start(activity, goodDetail.getId(), goodDetail.getAddress_id(), NumberUtil.format(goodDetail.getDiscount_price()), goodDetail.getIntegral(), goodDetail.getFree(), goodDetail.getAddress(), goodDetail.getPick_address(), PAY_RESULT);
                break;
            case R.id.ivCar:
                // Opens the cart only when the local count is above zero; otherwise a toast says
                // it is empty.
                if (goodDetail.getCart_num() > 0) {
                    GoodCarActivity.start(activity);
                } else {
                    ToastUtil.showShort(R.string.good_car_empty);
                }
                break;
        }
    }

    /**
     * On success the local count is bumped without refetching the good; result code 1153 opens a
     * confirmation dialog instead of showing the server message.
     */
    private void carAdd() {
        RetrofitFactory.getGoodApi().carAdd(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        goodDetail.setCart_num(goodDetail.getCart_num() + 1);
                        showCar();
                    }

                    @Override
                    protected void onOtherCode(BaseResult result) {
                        if (result.getCode() == 1153) {
                            showCarModifyDialog();
                        } else {
                            ToastUtil.showShort(result.getMessage() + "");
                        }
                    }
                });
    }


    /**
     * Only the positive button acts, retrying through carModify with 1; cancel just closes the
     * dialog.
     */
    private void showCarModifyDialog() {
        new MaterialDialog.Builder(activity).content(R.string.car_add_again_hint)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> carModify(1))
                .show();
    }

    /**
     * 修改购物车
     */
    private void carModify(int add_or_plus) {
        // Same response handling as carAdd: success adds one to cart_num and redraws the badge,
        // code 1153 reopens the confirmation dialog, and any other code toasts the server message,
        // where the "" concatenation turns a null message into the text "null".
        RetrofitFactory.getGoodApi().carModify(id, add_or_plus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        goodDetail.setCart_num(goodDetail.getCart_num() + 1);
                        showCar();
                    }

                    @Override
                    protected void onOtherCode(BaseResult result) {
                        if (result.getCode() == 1153) {
                            showCarModifyDialog();
                        } else {
                            ToastUtil.showShort(result.getMessage() + "");
                        }
                    }
                });
    }

    private void getGoodDetail() {
        RetrofitFactory.getGoodApi().getGoodDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<GoodDetail>(activity) {
                    @Override
                    protected void onSuccess(GoodDetail data) {
                        goodDetail = data;
                        // An empty discount price falls back to the list price before anything
                        // parses it.
                        goodDetail.setDiscount_price(TextUtils.isEmpty(goodDetail.getDiscount_price()) ? goodDetail.getPrice() : goodDetail.getDiscount_price());
                        // Both parses throw NumberFormatException on non-numeric strings. Example:
                        // price "12.5", discount "", integral "3" gives discount "12.5", then 12.5
                        // > 0 and 3 > 0, so pay_type becomes 1.
                        double price = Double.parseDouble(goodDetail.getDiscount_price());
                        int integral = Integer.parseInt(goodDetail.getIntegral());
                        //同时支持
                        if (price > 0 && integral > 0) {
                            goodDetail.setPay_type(1);
                        }
                        //只支持现金
                        if (price > 0 && integral == 0) {
                            goodDetail.setPay_type(0);
                        }
                        //只支持足球
                        if (price == 0 && integral > 0) {
                            goodDetail.setPay_type(2);
                        }

                        // When both the price and the integral are zero, none of the three
                        // branches runs and pay_type keeps the value it arrived with. Formatting
                        // comes only after the pay type is decided, so the checks above use the
                        // raw strings.
                        goodDetail.setPrice(NumberUtil.format(goodDetail.getPrice()));
                        goodDetail.setDiscount_price(NumberUtil.format(goodDetail.getDiscount_price()));

                        // Adds five rows, types 1 to 5, each built from the same goodDetail, then
                        // notifies the adapter once.
                        list.add(new GoodMultipleItem(1, goodDetail));
                        list.add(new GoodMultipleItem(2, goodDetail));
                        list.add(new GoodMultipleItem(3, goodDetail));
                        list.add(new GoodMultipleItem(4, goodDetail));
                        list.add(new GoodMultipleItem(5, goodDetail));
                        adapter.notifyDataSetChanged();

                        // From here on goodDetail is set, which lets the click handler act.
                        showCar();
                    }

                    @Override
                    protected void onOtherCode(BaseResult<GoodDetail> result) {
                        // The dialog cannot be cancelled and its only button finishes the
                        // activity, so a failed load does not leave an empty detail page open.
                        new MaterialDialog.Builder(activity).title("提示").content(result.getMessage()).positiveText(R.string.sure).cancelable(false).onPositive((dialog, which) -> finish()).show();
                    }
                });
    }

    /**
     * 购物车数量显示
     */
    private void showCar() {
        // The badge text always holds the count, but the badge is hidden while the count is zero.
        tvNumber.setText(String.valueOf(goodDetail.getCart_num()));
        tvNumber.setVisibility(goodDetail.getCart_num() == 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void carChanged(MessageEvent event) {
        // Type 7 carries the new cart count; the (int) cast unboxes the payload, so it must be an
        // Integer or a ClassCastException follows.
        if (event.getType() == 7) {
            int number = (int) event.getData();
            goodDetail.setCart_num(number);
            showCar();
        }
        // Type 3 shows the payment-success dialog.
        if (event.getType() == 3) {
            showPayResultDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initEvent so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void showPayResultDialog() {
        // The negative button opens the order list through GoodOrderActivity.start with 1; the
        // positive button only closes the dialog.
        new MaterialDialog.Builder(this)
                .content(R.string.pay_result_success)
                .positiveText(R.string.sure)
                .negativeText(R.string.show)
                .onNegative((dialog, which) -> GoodOrderActivity.start(activity, 1))
                .show();
    }

    @Override
    protected int setTitle() {
        return R.string.good_detail_title;
    }

}
