/*
 * Shows a payment sheet for an order's extra charge. It reads the order id, a money price and a
 * coin amount from the Intent, shows only the pay options that fit those amounts, and queries the
 * user's balance, which may switch the default option to Alipay. Tapping Pay (after a confirmation
 * dialog for balance or coin payment) sends orderId, price and payWay to the server. The reply
 * then launches WeChat, runs Alipay on a worker thread whose result comes back through mHandler,
 * or finishes the screen directly. A MessageEvent of type 3 received over EventBus closes the
 * activity; it is registered in initEvent and unregistered in onDestroy.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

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
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodScanPayActivity extends BaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;
    @BindView(R.id.radioPayAlipay)
    RadioButton radioPayAlipay;
    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;
    @BindView(R.id.radioPaySoccer)
    RadioButton radioPaySoccer;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvPaySureTitle)
    TextView tvPaySureTitle;

    /**
     * Tag for Alipay result messages, matched by mHandler's switch.
     */
    private static final int SDK_PAY_FLAG = 1;

    private IWXAPI api;

    private int orderId;
    private int count;
    private String price;
    private String soccer;
    private String remark;
    /**
     * Both the balance and the coin radio buttons map to 3, so which of the two is checked is
     * never sent to the server.
     */
    private int payWay = 3;//1 微信2支付宝3余额

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // TextUtils.equals accepts null, so a map without "resultStatus" falls into
                    // the failure branch instead of throwing.
                    String resultStatus = payResult.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        ToastUtil.showShort(R.string.pay_result_success);
                        // This activity is itself subscribed, so onPay receives this event and
                        // finishes the screen; both branches end the activity.
                        EventBus.getDefault().post(new MessageEvent(3,""));
                    } else {//支付失败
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

    /**
     * Puts no extras, so initView falls back to orderId -1 and "0" for both amounts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodScanPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * count and remark travel as extras too; RESULT_OK is set only when balance or coin payment
     * succeeds, so other outcomes return the default result to the caller.
     */
    public static void start(Activity activity, int id, String price, String soccer, int count, String remark, int requestCode) {
        Intent intent = new Intent(activity, GoodScanPayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("count", count);
        intent.putExtra("price", price);
        intent.putExtra("soccer", soccer);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        tvPaySureTitle.setText("商品订单补差");

        // -1 marks an Intent without an id; it is still sent to the server as is.
        orderId = getIntent().getIntExtra("id",-1);
        count = getIntent().getIntExtra("count",0);
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        remark = getIntent().getStringExtra("remark");
        // A missing amount (start(Context) puts none) reads as "0"; a null or non-numeric one
        // throws here. If neither amount is positive, none of the branches below runs and the
        // layout's defaults stay.
        double priceValue = Double.parseDouble(price);
        double soccerValue = Double.parseDouble(soccer);
        // The three conditions are mutually exclusive. For example, price "12.5" with soccer "0"
        // matches only the second one and shows the money-only text with balance, Alipay and
        // WeChat.
        if (priceValue > 0 && soccerValue > 0) {
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer,price,soccer));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (priceValue > 0 && soccerValue == 0) {
            tvAmount.setText(getString(R.string.good_price_yuan,price));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        // payWay is assigned here directly as well as by checking the radio button, so the value
        // holds whether or not the change listener is already attached.
        if (priceValue == 0 && soccerValue > 0) {
            //足币支付时，只能用足币支付
            tvAmount.setText(getString(R.string.good_price_soccer,soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }
        // Asynchronous: its reply can arrive after the user has chosen an option and may then
        // override payWay to 2.
        getBalance();
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        // Any checked id not listed leaves payWay unchanged.
        radioGroupPay.setOnCheckedChangeListener((RadioGroup group, int checkedId) ->{
            switch (checkedId) {
                case R.id.radioPayAlipay:
                    payWay = 2;
                    break;
                case R.id.radioPayBalance:
                    payWay = 3;
                    break;
                case R.id.radioPaySoccer:
                    payWay = 3;
                    break;
                case R.id.radioPayWeChat:
                    payWay = 1;
                    break;
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The divider case is empty; its click listener only makes taps on it do nothing.
     */
    @OnClick({R.id.divider, R.id.tvPay, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                GoodScanPayActivity.this.finish();
                break;
            case R.id.divider:
                break;
            case R.id.tvPay:
                //余额支付时弹框提示
                if (payWay == 3) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.balance_hint)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> pay())
                            .show();
                    return;
                }
                pay();
                break;
        }
    }


    private void pay(){
        /**
         * pay_way       int    支付方式 1微信支付 2支付宝支付 3余额支付
         */
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        // Each tap issues a new request; the progress dialog shown above is the only thing between
        // taps.
        RetrofitFactory.getGoodApi().getGoodScanPay(orderId,price,payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay result) {
                        // The WeChat request is built entirely from server fields; after sendReq
                        // the activity stays open until a type 3 MessageEvent arrives.
                        if (way == 1) {//微信
                            PayReq request = new PayReq();
                            request.appId = result.getAppid();
                            request.partnerId = result.getPartnerid();
                            request.prepayId= result.getPrepayid();
                            request.nonceStr = result.getNoncestr();
                            request.timeStamp = result.getTimestamp();
                            request.packageValue = result.getPackageX();
                            request.sign= result.getSign();
                            request.extData= "app data";
                            api.sendReq(request);
                        } else if (way == 2) {//支付宝
                            final String orderInfo = result.getOrder_string();   // 订单信息

                            // 支付宝支付需在子线程中调用，结果交给 mHandler 处理
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(GoodScanPayActivity.this.activity);
                                    // This local result map shadows the OrderPay result of
                                    // onSuccess; payV2 blocks until Alipay returns, which is why
                                    // it runs on payThread.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (way == 3) {//余额或足币
                            // The event also reaches this activity's own onPay, and other
                            // subscribers elsewhere receive it as well.
                            EventBus.getDefault().post(new MessageEvent(3,""));
                            setResult(Activity.RESULT_OK);
                            GoodScanPayActivity.this.finish();
                        }
                    }
                    @Override
                    protected void onOtherCode(BaseResult<OrderPay> baseResult) {
                        new MaterialDialog.Builder(GoodScanPayActivity.this.activity)
                                .title("提示")
                                .content(baseResult.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    GoodScanPayActivity.this.finish();
                                })
                                .show();
                    }
                });
    }

    /**
     * 查询用户信息账户余额
     */
    private void getBalance(){
        // Compares the balance against the money price only, never the coin amount; Double.valueOf
        // throws on null or non-numeric text. Example: balance "5.00" and price "12.5" give 5.0 <
        // 12.5, so balance is disabled and Alipay selected; with price "0" (coin-only order) a
        // balance of 5.0 is not below 0, so nothing changes.
        RetrofitFactory.getUserApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseDataObserver<UserInfo>(activity) {
            @Override
            protected void onSuccess(UserInfo userInfo) {
                //余额不足
                if (Double.valueOf(userInfo.getBalance()) < Double.valueOf(price)){
                    radioPayBalance.setEnabled(false);
                    radioPayBalance.setClickable(false);
                    radioPayBalance.setText(R.string.balance_not);
                    radioPayBalance.setTextColor(getResources().getColor(R.color.font99));
                    //默认选择支付宝支付
                    radioPayAlipay.setChecked(true);
                    // Checking radioPayAlipay already fires the listener, which also sets 2; the
                    // explicit assignment keeps the value if the listener is not attached.
                    payWay = 2;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event){
        // Any type 3 event closes the screen, whether it came from this activity's own payment
        // paths or from another poster.
        if (event.getType() == 3) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
