/*
 * Shows the amount due on an existing tour order, lets the user pick balance, Alipay or WeChat,
 * and asks the server for payment parameters by order id. initView reads orderId, price and soccer
 * from the intent and chooses which pay buttons show. getBalance may then turn off the balance
 * option, and the group listener keeps payWay in step with the checked button. A tap on pay
 * (confirmed by a dialog for way 3) calls pay, whose reply goes to the WeChat SDK, to the Alipay
 * SDK on a worker thread, or closes the screen for balance. Any MessageEvent of type 3 reaching
 * onPay also closes it.
 */
package com.pelsaria.jhncustomer.ui.v2.tour;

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

public class TourOrderPayActivity extends BaseActivity {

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
     * Starts at 3. The soccer button also sets 3, so a soccer payment takes the balance branch in
     * pay and shows the same confirm dialog.
     */
    private int payWay = 3;// 1微信，2支付宝，3余额

    /**
     * Tag on the message the Alipay worker thread sends; mHandler acts only on messages carrying
     * this what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in initView and used only by the WeChat branch of pay, so initView must have run
     * before any payment.
     */
    private IWXAPI api;

    /**
     * The order to pay. It is -1 when the intent has no "orderId" extra, and pay sends it as it
     * is.
     */
    private int orderId;
    /**
     * Both amounts stay strings: they are shown and compared as received, and parsed only to
     * choose the layout.
     */
    private String price;
    private String soccer;

    /**
     * Puts no extras, so orderId reads -1 and both amounts read "0". With both at zero, none of
     * initView's three branches runs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TourOrderPayActivity.class);
        context.startActivity(starter);
    }

    /**
     * Started with startActivity, not for a result, so the RESULT_OK set in pay reaches no caller
     * here.
     */
    public static void start(Activity context, int orderId, String price, String soccer) {
        Intent starter = new Intent(context, TourOrderPayActivity.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("price", price);
        starter.putExtra("soccer", soccer);
        context.startActivity(starter);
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
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        orderId = getIntent().getIntExtra("orderId", -1);
        // start(Context) puts no amounts; a missing one reads as "0".
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";

        // A non-numeric or null string throws here and stops initView. soccer goes through
        // parseInt, so it must be a whole number: "2.5" throws.
        double priceValue = Double.parseDouble(price);
        int soccerValue = Integer.parseInt(soccer);

        // The three branches exclusively cover price/soccer of ("12.5","3"), ("12.5","0") and
        // ("0","3"). Any other mix, such as both zero or a negative, keeps the layout's own text
        // and visibilities.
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
        // A soccer-only order hides the money options and checks the soccer button. It also sets
        // payWay to 3 directly, so the value is right even if the group listener is not attached
        // yet.
        if (priceValue == 0 && soccerValue > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }
        // Runs after the visibility choices, because its reply may uncheck balance and move the
        // selection to Alipay.
        getBalance();
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        // Maps each button id to a pay way; any other id leaves payWay unchanged.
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
                default:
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

    /**
     * divider is bound here but has no case, so its clicks fall to default and do nothing.
     */
    @OnClick({R.id.ivClose, R.id.tvPay, R.id.divider})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvPay:
                // Way 3 covers both balance and soccer. It calls pay only from the dialog's
                // positive button; cancelling sends nothing.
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
            default:
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        // The request carries the payWay in force at the tap. The server reply must hold the
        // fields the chosen branch reads: WeChat fields for 1, order_string for 2.
        RetrofitFactory.getTourApi().getTourPayById(orderId, payWay)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay orderPay) {
                        // The branch follows the way sent, whatever is selected by now.
                        if (way == 1) {
                            // 微信
                            PayReq request = new PayReq();
                            // Copies the server's signed prepay fields unchanged into the request.
                            // Nothing on this path finishes the screen; it closes only when a type
                            // 3 MessageEvent reaches onPay.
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
                            // 支付宝
                            final String orderInfo = orderPay.getOrder_string();
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                            // The result map goes back through mHandler so the UI work happens on
                            // the main thread.
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else if (way == 3) {
                            // 余额
                            EventBus.getDefault().post(new MessageEvent(3, ""));
                            // The post above already sends a type 3 event to onPay of every
                            // registered subscriber, this screen included.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onOtherCode(BaseResult<OrderPay> result) {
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

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper.
     * handleMessage therefore runs on the main thread, where the toasts and finish belong.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // A map without "resultStatus" yields null, which fails the equality below and
                // takes the failure branch.
                String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
                // Only the exact status "9000" counts as success. It shows a toast and posts a
                // type 3 event, which closes this screen through onPay. Any other status shows the
                // failure toast and finishes directly.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showShort(R.string.pay_result_success);
                    EventBus.getDefault().post(new MessageEvent(3, ""));
                } else {
                    ToastUtil.showShort(R.string.pay_result_failed);
                    finish();
                }
            }
        }
    };

    /**
     * 获取余额
     */
    private void getBalance() {
        // Fetches the user's balance once, at startup, to decide whether balance payment stays
        // allowed.
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo entity) {
                        // Compares the balance with price only, never soccer. For example, balance
                        // "50" against price "80" disables balance and selects Alipay. With price
                        // "0", only a negative balance disables it. A non-numeric string throws.
                        if (Double.valueOf(entity.getBalance()) < Double.valueOf(price)) {
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));

                            // Checking Alipay fires the group listener if it is attached. payWay
                            // is also set directly, so it ends at 2 either way.
                            radioPayAlipay.setChecked(true);
                            payWay = 2;
                        }
                    }

                });
    }

    /**
     * Runs on the main thread for every MessageEvent; only type 3 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        if (event.getType() == 3) {
            finish();
        }
    }

    /**
     * Pairs with the register call in initEvent. Without it, EventBus would keep a reference to
     * the destroyed activity and still call onPay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
