/*
 * Shows the signed-in user's shopping cart, works out the order totals and the delivery options,
 * and sends the chosen items to the payment screen. getGoodCarList loads the cart from the server
 * and prepares each row, then calls getPostage. getPostage totals the checked rows, updates the
 * free-shipping hint, the delivery or pick-up choice and the buy button, and rebuilds the id and
 * quantity arrays. Each cart edit (check, +1, -1, remove) calls getPostage again once it is done,
 * so these fields always match the current list. EventBus events and the results of the screens
 * this one opens either reload the cart or close this screen.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.GoodCarAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.GoodCar;
import com.pelsaria.jhncustomer.entity.GoodCarList;
import com.pelsaria.jhncustomer.entity.GoodDetail;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderActivity;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodCarActivity extends BaseTitleActivity {

    private static final String TAG = "GoodCarActivity";
    @BindView(R.id.pickUpSwitch)
    SwitchCompat pickUpSwitch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvPickUpAddress)
    TextView tvPickUpAddress;
    @BindView(R.id.tvPostageHint)
    TextView tvPostageHint;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvSendAddress)
    TextView tvSendAddress;

    /**
     * Sent to the server as the change type and also used locally to pick -1 or +1 for the row
     * quantity.
     */
    private static final int CAR_DEL = 0;
    private static final int CAR_ADD = 1;
    private static final int PAY_RESULT = 0xa5;
    private static final int ADDRESS_RESULT = 0x293;
    private GoodCarAdapter adapter;

    private List<GoodCarList> list;
    private View emptyView;
    private View headerView;
    private View footerView;

    /**
     * Sum of discount price × quantity over the checked rows, recomputed by getPostage.
     */
    private double amount = 0;
    /**
     * Sum of points × quantity over the checked rows, recomputed by getPostage.
     */
    private double soccer = 0;
    /**
     * Free-shipping threshold read from the server's "free" value; delivery is only offered when
     * amount reaches it.
     */
    private double postage = 0.00;
    private String address;
    private int addressId;
    /**
     * 1 means delivery to an address and 2 means pick-up, matching the switch listener and what
     * getPostage sets.
     */
    private int sendType;
    private boolean postageFlag = false;
    /**
     * Parallel to ids: nums[i] is the quantity of the checked item ids[i], both rebuilt by each
     * getPostage call.
     */
    private int[] nums;
    private int[] ids;
    GoodCar goodCar;

    public static void start(Context context) {
        Intent intent = new Intent(context, GoodCarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_car;
    }

    @Override
    protected int setTitle() {
        return R.string.good_car_title;
    }

    @Override
    protected void initView() {
        // Inflated against the list's parent so it gets layout params, but not attached; the
        // adapter shows it when the cart is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        list = new ArrayList<>();
        headerView = getLayoutInflater().inflate(R.layout.list_item_good_car_header, null, false);
        footerView = getLayoutInflater().inflate(R.layout.list_item_good_car_footer, null, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoodCarAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Registered here and unregistered in onDestroy, so orderChanged only receives events
        // while this screen exists.
        EventBus.getDefault().register(this);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tvClear:
                    showCarRemoveDialog(list.get(position).getId(), position);
                    break;
                case R.id.ivAdd:
                    carModify(list.get(position).getGood_id(), CAR_ADD, position);
                    break;
                case R.id.ivDel:
                    carModify(list.get(position).getGood_id(), CAR_DEL, position);
                    break;
                // Toggling a row only changes local state; getPostage then recomputes totals, ids
                // and nums from the checked rows.
                case R.id.checkbox:
                    list.get(position).setChecked(!list.get(position).isChecked());
                    adapter.notifyDataSetChanged();
                    getPostage();
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // Checked means pick-up: the pick-up address is shown and sendType becomes 2; unchecked
        // shows the delivery address and sets 1.
        pickUpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvSendAddress.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            tvPickUpAddress.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            sendType = isChecked ? 2 : 1;
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the success callback uses list and adapter, which must
        // already exist.
        getGoodCarList();
    }

    private void getGoodCarList() {
        RetrofitFactory.getGoodApi().getGoodCarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<GoodCar>(activity) {
                    @Override
                    protected void onSuccess(GoodCar data) {
                        // The list is cleared first, so a reload, such as after payment, replaces
                        // the rows instead of adding to them.
                        list.clear();
                        goodCar = data;
                        addressId = goodCar.getAddress_id();
                        address = goodCar.getAddress();

                        if (data.getList().size() == 0) {
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            // Reports a count of 0 for an empty cart before closing the screen.
                            EventBus.getDefault().post(new MessageEvent<>(7, 0));
                            finish();
                        }

    // 处理商品信息
                        for (int i = 0; i < data.getList().size(); i++) {
                            // Every row starts checked, so the first totals cover the whole cart.
                            data.getList().get(i).setChecked(true);
                            GoodDetail good = data.getList().get(i).getGood();
                            // A missing discount price falls back to the normal price; for
                            // example, price "20" with an empty discount gives discount "20".
                            good.setDiscount_price(TextUtils.isEmpty(good.getDiscount_price()) ? good.getPrice() : good.getDiscount_price());
                            double discount_price = Double.parseDouble(good.getDiscount_price());
                            int integral = Integer.parseInt(good.getIntegral());
    // 支付方式 0:金额 1:金额+积分 2:积分
                            if (discount_price > 0 && integral > 0)
                                good.setPay_type(1);
                            // When both discount price and points are 0, none of the three cases
                            // applies and pay_type keeps its server value.
                            if (discount_price > 0 && integral == 0)
                                good.setPay_type(0);
                            if (discount_price == 0 && integral > 0)
                                good.setPay_type(2);
                            good.setPrice(NumberUtil.format(good.getPrice()));
                            good.setDiscount_price(NumberUtil.format(good.getDiscount_price()));
                        }
                        list.addAll(data.getList());
                        // The threshold is parsed before getPostage runs, because getPostage
                        // compares amount against it.
                        postage = Double.parseDouble(data.getFree());
                        getPostage();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void carModify(int goodID, int type, int position) {
        RetrofitFactory.getGoodApi().carModify(goodID, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        // The local quantity changes only after the server confirms, using the row
                        // position captured when the button was tapped.
                        list.get(position).setNum(type == CAR_DEL ? list.get(position).getNum() - 1 : list.get(position).getNum() + 1);
                        adapter.notifyDataSetChanged();
                        getPostage();
                    }
                });
    }

    private void showCarRemoveDialog(int id, int position) {
        // Removal happens only after the user confirms in the dialog.
        new MaterialDialog.Builder(activity)
                .content(R.string.car_clear_hint)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> carRemove(id, position))
                .show();
    }

    private void carRemove(int id, int position) {
        RetrofitFactory.getGoodApi().carRemove(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        adapter.remove(position);
                        getPostage();
                    }
                });
    }


    /**
     * Recomputes everything that depends on the checked rows and the threshold; every change to
     * the list or to a checked state ends by calling it.
     */
    private void getPostage() {
        int totalGoodNum = 0;
        double totalAmount = 0;
        double totalSoccer = 0;

        List<Integer> goodIDList = new ArrayList<>();
        List<Integer> goodNumList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                goodIDList.add(list.get(i).getGood_id());
                goodNumList.add(list.get(i).getNum());
                // Each line is multiplied in BigDecimal from the strings. For example, "0.1" x 3
                // gives 0.3 exactly, whereas the double product gives 0.30000000000000004. The money
                // lines are summed in BigDecimal as well, so 0.1 + 0.2 gives 0.3 and not
                // 0.30000000000000004.
                BigDecimal price = new BigDecimal(list.get(i).getGood().getDiscount_price());
                BigDecimal integral = new BigDecimal(list.get(i).getGood().getIntegral());
                BigDecimal num = new BigDecimal(String.valueOf(list.get(i).getNum()));
                totalAmount = BigDecimal.valueOf(totalAmount).add(price.multiply(num)).doubleValue();
                totalSoccer += integral.multiply(num).doubleValue();
            }
            // Unlike the totals, this count adds up the quantities of every row, checked or not,
            // and is what the type-7 event reports.
            totalGoodNum += list.get(i).getNum();
        }
        amount = totalAmount;
        soccer = totalSoccer;

        // For example, with a threshold of 99, an amount of 120 enables delivery, while 50 forces
        // pick-up.
        postageFlag = (amount >= postage);
        tvPostageHint.setText(postageFlag ?
                getString(R.string.postage_free, NumberUtil.format(format(amount)), format(postage)) :
                getString(R.string.postage_not_free, NumberUtil.format(format(amount)), format(postage)));
        // These three cases overwrite the generic hint chosen above; when both amount and points
        // are 0, the generic hint stays.
        if (amount > 0 && soccer > 0)
            tvPostageHint.setText(postageFlag ?
                    getString(R.string.postage_free2, NumberUtil.format(format(amount)) + "元 + " + format(soccer) + "积分", format(postage)) :
                    getString(R.string.postage_not_free2, NumberUtil.format(format(amount)) + "元 + " + format(soccer) + "积分", format(postage)));

        if (amount > 0 && soccer == 0)
            tvPostageHint.setText(postageFlag ?
                    getString(R.string.postage_free2, NumberUtil.format(format(amount)) + "元", format(postage)) :
                    getString(R.string.postage_not_free2, NumberUtil.format(format(amount)) + "元", format(postage)));

        if (amount == 0 && soccer > 0)
            tvPostageHint.setText(postageFlag ?
                    getString(R.string.postage_free2, NumberUtil.format(format(amount)) + "元 + " + format(soccer) + "积分", format(postage)) :
                    getString(R.string.postage_not_free2, NumberUtil.format(format(amount)) + "元 + " + format(soccer) + "积分", format(postage)));

    // 邮费满足条件，可以切换收货方式
        if (!TextUtils.isEmpty(address))
            tvSendAddress.setText(getString(R.string.car_send_address, address));
        // If no delivery address is known, the address text is left as it is, while the pick-up
        // address is always refreshed.
        tvPickUpAddress.setText(getString(R.string.car_pick_up_address, goodCar.getPick_address()));
        tvSendAddress.setVisibility(postageFlag ? View.VISIBLE : View.GONE);
        tvPickUpAddress.setVisibility(postageFlag ? View.GONE : View.VISIBLE);
        // Each recompute resets the mode: delivery when the threshold is met, otherwise pick-up.
        sendType = postageFlag ? 1 : 2;

        // Below the threshold the switch is locked on pick-up; setChecked fires the listener only
        // if the state changes, and it sets the same sendType.
        pickUpSwitch.setChecked(!postageFlag);
        pickUpSwitch.setClickable(postageFlag);
        // Buying is possible only when the checked rows carry some money or points.
        tvBuy.setBackgroundColor((amount + soccer) > 0 ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.gray));
        tvBuy.setClickable((amount + soccer) > 0);
        EventBus.getDefault().post(new MessageEvent<>(7, list.size() == 0 ? 0 : totalGoodNum));
        if (list.size() == 0)
            finish();

        // ids and nums are copied from the checked rows in list order and go to the payment
        // screen.
        ids = new int[goodIDList.size()];
        nums = new int[goodNumList.size()];
        Log.d(TAG, "getPostage: " + ids.length);
        for (int i = 0; i < goodIDList.size(); i++) {
            ids[i] = goodIDList.get(i);
        }
        for (int i = 0; i < goodNumList.size(); i++) {
            nums[i] = goodNumList.get(i);
        }
    }

    /**
     * Removes trailing zeros and a dangling point: 3.0 gives "3" and 12.5 stays "12.5". Strings
     * without a point, such as "NaN", are returned unchanged.
     */
    public static String format(Double dNum) {
        String sNum = String.valueOf(dNum);
        if (sNum.indexOf(".") > 0)
            return sNum.replaceAll("0+?$", "").replaceAll("[.]$", "");
        return sNum;
    }

    @OnClick({R.id.tvPickUpAddress, R.id.tvBuy, R.id.tvSendAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSendAddress:
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.tvPickUpAddress:
                break;
            case R.id.tvBuy:
                // Delivery needs an address, so without one a hint is shown and the payment screen
                // is not opened; pick-up does not need one.
                if (sendType == 1 && TextUtils.isEmpty(address)) {
                    ToastUtil.showLong(R.string.send_address_hint);
                    return;
                }
                GoodCarPayActivity.start(activity, ids, nums, addressId, String.valueOf(amount), String.valueOf(soccer), goodCar.getFree(), address, goodCar.getPick_address(), sendType, PAY_RESULT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or address choice leaves the screen as it is.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case PAY_RESULT:
                Log.d(TAG, "onActivityResult: 11111");
                finish();
                break;
            case ADDRESS_RESULT:
                // The address screen returns its choice in the "addressId" and "address" extras;
                // addressId becomes -1 if the extra is missing.
                addressId = data.getIntExtra("addressId", -1);
                address = data.getStringExtra("address");
                tvSendAddress.setText(getString(R.string.car_send_address, address));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent event) {
        // Event type 8 shows the payment-success dialog, and type -1 reloads the cart from the
        // server.
        if (event.getType() == 8)
            showPayResultDialog();
        if (event.getType() == -1)
            getGoodCarList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showPayResultDialog() {
        // Every way of closing this dialog reloads the cart; the negative button also opens the
        // order list with argument 1.
        new MaterialDialog.Builder(GoodCarActivity.this)
                .content(R.string.pay_result_success)
                .positiveText(R.string.sure)
                .negativeText(R.string.show)
                .onPositive((dialog, which) -> getGoodCarList())
                .dismissListener(dialog -> getGoodCarList())
                .onNegative((dialog, which) -> {
                    getGoodCarList();
                    GoodOrderActivity.start(activity, 1);
                })
                .show();
    }
}
