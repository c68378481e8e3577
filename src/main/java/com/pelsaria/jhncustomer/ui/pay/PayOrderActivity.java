/*
 * Shows an order's amount, lets the user pick balance, Alipay or WeChat payment, and requests the
 * payment data for the order from the order API. The radio listener keeps payWay (3 balance, 2
 * Alipay, 1 WeChat) in step with the selection. getBalance switches payWay to Alipay when the
 * balance is below the price. pay branches on the method that was sent: it forwards the reply to
 * the WeChat SDK, runs the Alipay SDK on a worker thread whose result returns through mHandler, or
 * for balance opens the order detail and closes. A type-3 MessageEvent, posted and received by
 * this screen, closes it.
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

/**
 * @ Describe: 支付页面
 */
public class PayOrderActivity extends BaseActivity {

    /**
     * what value of the Alipay result message; mHandler handles no other.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;
    @BindView(R.id.radioPayAlipay)
    RadioButton radioPayAlipay;
    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.divider)
    View divider;
    /**
     * Read from the intent in initView; -1 when the extra is missing.
     */
    private int orderId;
    private String price;
    /**
     * Begins as 3 (balance) and is changed only by the radio listener and getBalance.
     */
    private int payWay = 3;
    private IWXAPI api;

    /**
     * Opens the screen without extras, so initView reads orderId as -1 and price as null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PayOrderActivity.class);
        context.startActivity(starter);
    }

    public static void start(Activity context, int orderId, String price) {
        Intent starter = new Intent(context, PayOrderActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("price", price);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        // Creates the IWXAPI that pay uses to send the WeChat request.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        orderId = getIntent().getIntExtra("orderId", -1);
        price = getIntent().getStringExtra("price");
        tvAmount.setText(price + "元");
        // Called after price is set, because the balance check compares against it.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Paired with the unregister call in onDestroy, so onPay receives events only while the
        // screen exists.
        EventBus.getDefault().register(this);

        // Example: checking the WeChat button sets payWay to 1; an unlisted id leaves payWay as it
        // was.
        radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioPayBalance:
                    //余额支付
                    payWay = 3;
                    break;
                case R.id.radioPayAlipay:
                    //支付宝支付
                    payWay = 2;
                    break;
                case R.id.radioPayWeChat:
                    //微信支付
                    payWay = 1;
                    break;
            }
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @OnClick({R.id.ivClose, R.id.tvPay, R.id.divider})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A divider tap is consumed and ignored because the divider has a click listener.
            case R.id.divider:
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvPay:
                // Balance payment is confirmed in a dialog and pays only from the positive button;
                // Alipay and WeChat pay at once.
                if (payWay == 3) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.balance_hint)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> pay())
                            .show();
                } else pay();
                break;
        }
    }

    private void pay() {
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        // Sends only the order id and the method; the price is not part of this request.
        RetrofitFactory.getOrderApi()
                .getOrderPay2(orderId, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay data) {
                        if (way == 1) {
                            //微信支付
                            PayReq request = new PayReq();
                            request.appId = data.getAppid();
                            request.partnerId = data.getPartnerid();
                            request.prepayId = data.getPrepayid();
                            request.nonceStr = data.getNoncestr();
                            request.timeStamp = data.getTimestamp();
                            request.packageValue = data.getPackageX();
                            request.sign = data.getSign();
                            request.extData = "app data";
                            // Sends the request, signed by the server, to the WeChat app; this
                            // class does not receive the outcome.
                            api.sendReq(request);
                        } else if (way == 2) {
                            //支付宝支付
                            String orderInfo = data.getOrder_string();
                            // payV2 blocks until the Alipay flow finishes, so it runs on a new
                            // thread and posts the result map to mHandler for the main thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(activity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (way == 3) {
                            //余额支付
                            // onPay finishes the screen when the event is posted, so the result
                            // is set before.
                            setResult(RESULT_OK);
                            EventBus.getDefault().post(new MessageEvent(3, ""));
                            // Opens the detail of the order id returned by the server.
                            OrderDetailActivity.start(activity, data.getId());
                            finish();
                        }
                    }
                });
    }

    private void getBalance() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo data) {
                        // Parses both strings as doubles, a missing price as 0, and a non-numeric
                        // value throws NumberFormatException. A balance of 30 against a price of
                        // 30 keeps balance payment enabled; 29.99 disables it.
                        if (Double.valueOf(data.getBalance()) < Double.valueOf(price == null ? "0" : price)) {
                            //余额少于需支付的订单金额 不能使用余额支付
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));
                            radioPayAlipay.setChecked(true);
                            // Checking Alipay also fires the radio listener, which sets payWay to
                            // 2; the direct assignment gives the same value.
                            payWay = 2;
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent msg) {
        // Type 3 comes from a balance payment or an Alipay success; other types leave the screen
        // open.
        if (msg.getType() == 3) {
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String resultStatus = payResult.get("resultStatus");
                    // Only the status "9000" is treated as success; any other value, including a
                    // missing key, shows the failure toast and closes the screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        ToastUtil.showShort(R.string.pay_result_success);
                        // finish is not called here; the posted type 3 event reaches onPay, which
                        // closes the screen.
                        EventBus.getDefault().post(new MessageEvent(3, ""));
                    } else {
                        // 支付失败
                        ToastUtil.showShort(R.string.pay_result_failed);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would go on delivering events to the destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
