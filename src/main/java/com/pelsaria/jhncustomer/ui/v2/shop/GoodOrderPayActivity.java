/*
 * Shows a payment sheet for a shop order and pays it by WeChat, Alipay, account balance or the
 * soccer amount, using the order id and amounts passed in the launching intent. On setup, the
 * amounts decide which pay options are visible. A user-info request may then switch the choice
 * away from balance when the balance falls short. The radio group keeps payWay in step with the
 * selection. Tapping pay asks the server for payment data for that way and either hands it to the
 * matching SDK or settles the order directly. Completion is signalled by an EventBus MessageEvent
 * of type 3, which this activity also listens for in order to close itself.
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

public class GoodOrderPayActivity extends BaseActivity {
    /**
     * The what code the Alipay worker thread puts on its result message, so mHandler can recognise
     * it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = "GoodOrderPayActivity";

    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.divider)
    View divider;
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
    @BindView(R.id.radioPaySoccer)
    RadioButton radioPaySoccer;

    /**
     * Starts as balance, and stays the way used until a radio button changes it or getBalance
     * finds the balance too low.
     */
    private int payWay = 3; // 1->微信，2->支付宝，3->余额
    private IWXAPI api;
    /**
     * This is -1 when the activity was opened through start(Context), which puts no extras.
     */
    private int orderId;

    /**
     * The amounts are kept as the strings from the intent; price is also compared against the
     * balance in getBalance.
     */
    private String price;
    private String soccer;

    /**
     * Opens the sheet without an order id or amounts, so orderId falls back to -1 and both amounts
     * read as "0".
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GoodOrderPayActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passes the order id and both amounts as extras; price must parse as a double and soccer as
     * an int, or initView throws.
     */
    public static void start(Activity context, int orderId, String price, String soccer) {
        Intent starter = new Intent(context, GoodOrderPayActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("price", price);
        starter.putExtra("soccer", soccer);
        context.startActivity(starter);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                        ToastUtil.showShort(R.string.pay_result_success);
                        // Type 3 reaches onPay, which closes this activity, so success needs no
                        // direct finish() here.
                        EventBus.getDefault().post(new MessageEvent<String>(3, ""));
                    } else {
                        ToastUtil.showShort(R.string.pay_result_failed);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

    /**
     * Writes to the bound views, so it relies on bindView having run first.
     */
    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        orderId = getIntent().getIntExtra("orderId", -1);
        // start(Context) puts no amounts; a missing one reads as "0".
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        // Both must be numeric strings. For example, "12.50" and "0" are valid, and a null or
        // non-numeric value throws here.
        double priceValue = Double.parseDouble(price);
        int soccerValue = Integer.parseInt(soccer);
        // There are three cases by amount: both positive shows the money options and hides soccer;
        // price only does the same with yuan-only text; soccer only shows just the soccer option.
        // For example, price "12.50" with soccer "0" takes the second branch. With both "0", no
        // branch runs and the layout's own text and visibility stay.
        if (priceValue > 0 && soccerValue > 0) {
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer, price, soccer));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (priceValue > 0 && soccerValue == 0) {
            tvAmount.setText(getString(R.string.good_price_yuan, price));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (priceValue == 0 && soccerValue > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            // payWay is set here directly rather than relying on the group listener reacting to
            // setChecked.
            payWay = 3;
        }
        // Called last so the balance check compares against the price read above; its reply may
        // change the selection after the sheet is shown.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Paired with the unregister in onDestroy; while registered, a type-3 MessageEvent closes
        // the activity.
        EventBus.getDefault().register(this);
        // Keeps payWay in step with the checked button; soccer shares way 3 with balance, so the
        // server gets the same way for both.
        radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioPayBalance:
                    payWay = 3;
                    break;
                case R.id.radioPayAlipay:
                    payWay = 2;
                    break;
                case R.id.radioPayWeChat:
                    payWay = 1;
                    break;
                case R.id.radioPaySoccer:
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 点击事件
    @OnClick({R.id.tvPay, R.id.divider, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Way 3 (balance or soccer) needs a confirm dialog before pay() runs; the other
                // ways go straight to the server request.
                if (payWay == 3) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.balance_hint)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> pay())
                            .show();
                } else {
                    pay();
                }
                break;
            // The divider has a click listener but does nothing, so taps on it have no effect.
            case R.id.divider:
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }

    private void pay() {
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        RetrofitFactory.getGoodApi()
                .getGoodPayById(orderId, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay orderPay) {
                        // The branch follows the way sent, whatever is selected by now.
                        if (way == 1) {
                            // For WeChat, the reply's fields are copied into a PayReq and sent to
                            // the WeChat app; this activity stays open until a type-3 event
                            // arrives.
                            PayReq request = new PayReq();
                            request.appId = orderPay.getAppid();
                            request.partnerId = orderPay.getPartnerid();
                            request.prepayId = orderPay.getPrepayid();
                            request.nonceStr = orderPay.getNoncestr();
                            request.timeStamp = orderPay.getTimestamp();
                            request.packageValue = orderPay.getPackageX();
                            request.sign = orderPay.getSign();
                            request.extData = "app data";
                            api.sendReq(request);
                        } else if (way == 2) {
                            final String orderInfo = orderPay.getOrder_string();
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread; the result map comes back through mHandler with what set to
                            // SDK_PAY_FLAG.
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
                            // Balance or soccer is settled by the server call itself, so success
                            // goes straight to posting the event, setting the result and closing.
                            EventBus.getDefault().post(new MessageEvent<String>(3, ""));
                            // Set before finish() so RESULT_OK is what a caller that started this
                            // for a result receives.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onOtherCode(BaseResult<OrderPay> result) {
                        // Any non-success reply shows the server's message in a dialog that back
                        // or outside taps cannot dismiss; confirming closes the activity.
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

    private void getBalance() {
        RetrofitFactory.getUserApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // Both strings are parsed as doubles. For example, balance "5.00" against
                        // price "12.50" gives 5.0 < 12.5, so balance is disabled and Alipay
                        // becomes the way. When the balance covers the price, nothing changes.
                        if (Double.valueOf(userInfo.getBalance()) < Double.valueOf(price)) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent messageEvent) {
        // Type 3 is posted by this activity on balance success and on Alipay success; events of
        // any other type are ignored.
        if (messageEvent.getType() == 3) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initEvent, so the destroyed activity receives no further events.
        EventBus.getDefault().unregister(this);
    }
}
