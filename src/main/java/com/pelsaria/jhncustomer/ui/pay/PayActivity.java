/*
 * Lets the user pay for a service order with WeChat, Alipay or account balance, then leaves the
 * screen. The order details arrive as intent extras. initView shows the price and asks for the
 * user's info; if the balance is below the price, the balance option is disabled and Alipay is
 * picked. payWay is the one piece of state that the radio group, the balance reply and the pay
 * button all touch. On pay, the server returns payment data for the chosen way: WeChat gets it
 * through its SDK, Alipay runs its SDK on a worker thread and reports back through mHandler, and
 * balance finishes at once.
 */
package com.pelsaria.jhncustomer.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    /**
     * Set as Message.what by the Alipay worker thread, so handleMessage can recognise that
     * thread's result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;
    @BindView(R.id.radioPayAlipay)
    RadioButton radioPayAlipay;
    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;

    /**
     * Written by both the radio listener and getBalance, and read by pay when the pay button is
     * tapped.
     */
    private int payWay = 3; //1微信 2支付宝 3余额

    /**
     * These order fields are copied from the intent in initView and sent unchanged to the server
     * by pay; the ids fall back to -1 and dispatchType to 0 when an extra is absent.
     */
    private int serverId;
    private int addressId;
    private String price;
    private String time;
    private String remark;
    private int dispatchType;

    /**
     * Created in initView and used only by the WeChat branch of pay.
     */
    private IWXAPI api;

    /**
     * Passes no extras, so the ids stay -1 and price is null; tvAmount then reads "null元", because
     * string concatenation prints a null reference as null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PayActivity.class);
        context.startActivity(starter);
    }

    public static void start(Activity activity, int serverId, int addressId, String price, String time, String remark, int dispatchType, int reqCode) {
        Intent starter = new Intent(activity, PayActivity.class);
        starter.putExtra("serverId", serverId);
        starter.putExtra("addressId", addressId);
        starter.putExtra("price", price);
        starter.putExtra("time", time);
        starter.putExtra("remark", remark);
        starter.putExtra("dispatchType", dispatchType);
        // Started for a result, so the caller's onActivityResult learns of a balance payment, the
        // one path here that sets RESULT_OK.
        activity.startActivityForResult(starter, reqCode);
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        serverId = getIntent().getIntExtra("serverId", -1);
        addressId = getIntent().getIntExtra("addressId", -1);
        price = getIntent().getStringExtra("price");
        time = getIntent().getStringExtra("time");
        remark = getIntent().getStringExtra("remark");
        dispatchType = getIntent().getIntExtra("dispatchType", 0);

        tvAmount.setText(price + "元");
        // The balance check compares against price, so it must run after price is read from the
        // intent above.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Registering lets onPay receive type 3 events; onDestroy unregisters so the bus stops
        // holding and calling this activity.
        EventBus.getDefault().register(this);

        // A check on any id other than these three leaves payWay unchanged.
        radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioPayWeChat:
                    payWay = 1;
                    break;
                case R.id.radioPayAlipay:
                    payWay = 2;
                    break;
                case R.id.radioPayBalance:
                    payWay = 3;
                    break;
            }
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.tvPay, R.id.ivClose, R.id.divider})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvPay:
                // Balance is charged only after the user confirms the dialog; the other ways go
                // straight to pay.
                if(payWay == 3){
                    new MaterialDialog.Builder(activity)
                            .content(R.string.balance_hint)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> pay())
                            .show();
                }else {
                    pay();
                }

                break;
        }
    }

    private void pay() {
        DialogUtil.showProgress(activity);
        // payWay tells the server which OrderPay fields to fill: WeChat params for 1, order_string
        // for 2.
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        RetrofitFactory.getOrderApi().getOrderPay(serverId, addressId, price, payWay, time, remark, dispatchType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay orderPay) {
                        // The branch follows the way sent, whatever is selected by now.
                        if (way == 1) {
                            PayReq req = new PayReq();
                            req.appId = orderPay.getAppid();
                            req.partnerId = orderPay.getPartnerid();
                            req.prepayId = orderPay.getPrepayid();
                            req.nonceStr = orderPay.getNoncestr();
                            req.timeStamp = orderPay.getTimestamp();
                            req.packageValue = orderPay.getPackageX();
                            req.sign = orderPay.getSign();
                            req.extData = "app data";
                            // Nothing here finishes the activity after sendReq; it stays open
                            // until a type 3 MessageEvent reaches onPay or the user taps close.
                            api.sendReq(req);
                        } else if (way == 2) {
                            final String payInfo = orderPay.getOrder_string();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    // payV2 blocks until the Alipay flow returns, so it runs on
                                    // this separate thread rather than the main thread, and the
                                    // result map travels back through mHandler.
                                    Map<String, String> result = alipay.payV2(payInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (way == 3){
                            // Type 3 reaches every subscriber, this activity included, whose onPay
                            // also finishes it, so the result is set before.
                            setResult(Activity.RESULT_OK);
                            EventBus.getDefault().post(new MessageEvent(3, ""));
                            // Opens the detail page for the order id returned by the server before
                            // this screen closes.
                            OrderDetailActivity.start(activity, orderPay.getId());
                            finish();
                        }

                    }
                });
    }

    /**
     * Called only once, from initView; once the balance option is disabled, nothing in this
     * activity enables it again.
     */
    private void getBalance() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Both strings are parsed as doubles, a missing price as 0. E.g. balance
                        // "50.00" and price "80" disables balance and selects Alipay.
                        if(Double.valueOf(userInfo.getBalance()) < Double.valueOf(price == null ? "0" : price)){
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));
                            radioPayAlipay.setChecked(true);
                            payWay = 2;
                        }
                    }
                });
    }

    /**
     * Any event type other than 3 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        switch (event.getType()) {
            case 3:
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    // Only resultStatus "9000" counts as success, and it posts type 3 so that
                    // onPay closes this screen; any other or missing status shows the failure
                    // toast and finishes directly.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(R.string.pay_result_success);
                        EventBus.getDefault().post(new MessageEvent(3, ""));
                    } else {
                        ToastUtil.showShort(R.string.pay_result_failed);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }
}
