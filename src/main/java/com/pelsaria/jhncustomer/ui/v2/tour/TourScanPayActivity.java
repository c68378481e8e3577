/*
 * Lets the user pay the extra amount owed on a tour order, using a cash price and a "soccer"
 * amount from the starting intent. initView chooses which pay options to show, then fetches the
 * user's balance; if the balance is below the price, the balance option is disabled and Alipay is
 * selected. Tapping pay sends the chosen way to the server. The reply either launches WeChat, runs
 * Alipay on a worker thread that reports back through mHandler, or finishes at once. Completion
 * travels as a type-3 MessageEvent on EventBus, which onPay turns into finish, and payWay holds
 * the current choice.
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

public class TourScanPayActivity extends BaseActivity {

    /**
     * The message code for an Alipay result; mHandler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.radioPayBalance)
    RadioButton radioPayBalance;
    @BindView(R.id.radioPayAlipay)
    RadioButton radioPayAlipay;
    @BindView(R.id.radioPayWeChat)
    RadioButton radioPayWeChat;
    @BindView(R.id.radioPaySoccer)
    RadioButton radioPaySoccer;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvPaySureTitle)
    TextView tvPaySureTitle;

    /**
     * Taken from the "id" extra, or -1 when that extra is absent, and sent to the server
     * unchanged.
     */
    private int orderId;
    private String price;
    private String soccer;
    private String remark;
    private int count;
    /**
     * The soccer option also uses 3. The radio listener, getBalance and the soccer-only branch of
     * initView all write this field, and pay reads it when it sends.
     */
    private int payWay = 3;//1微信支付 2支付宝支付 3余额支付

    /**
     * Created in initView; the WeChat branch of pay depends on it, so initView must run before any
     * payment.
     */
    private IWXAPI api;

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tvPaySureTitle.setText("旅游订单补差");
        orderId = getIntent().getIntExtra("id", -1);
        count = getIntent().getIntExtra("count", 0);
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        remark = getIntent().getStringExtra("remark");
        // A missing amount (start(Context) puts none) reads as "0". Given ones must be numeric
        // strings, or parsing throws and the screen fails to open. If both are zero, or either is
        // negative, no branch matches and the layout's default visibility stays.
        double doublePrice = Double.parseDouble(price);
        double doubleSoccer = Double.parseDouble(soccer);
        // Example: price "120" with soccer "30" shows both amounts and hides the soccer option.
        // Price "120" with soccer "0" takes the next branch instead, with the same options but
        // only the cash amount shown.
        if (doublePrice > 0 && doubleSoccer > 0) {
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer, price, soccer));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (doublePrice > 0 && doubleSoccer == 0) {
            tvAmount.setText(getString(R.string.good_price_yuan, price));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }

        // Soccer-only case: only the soccer option shows, and it is checked. payWay is set
        // directly so the value holds even if the radio listener is not yet attached.
        if (doublePrice == 0 && doubleSoccer > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }
        // Runs after the branches above so its reply, which arrives later on the main thread, can
        // override the selection they set.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Paired with unregister in onDestroy. While registered, onPay receives MessageEvent
        // posts.
        EventBus.getDefault().register(this);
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
                case R.id.radioPaySoccer:
                    // Soccer shares code 3 with balance, so pay shows the same confirmation and
                    // sends 3 for both.
                    payWay = 3;
                    break;
                default:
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvPay, R.id.divider, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvPay:
                // Balance and soccer payments ask for confirmation first; the other ways go
                // straight to pay. Clicks on divider fall to default and do nothing.
                if (payWay == 3) {
                    new MaterialDialog.Builder(activity)
                            .content(R.string.balance_hint)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onPositive((dialog, which) -> {
                                pay();
                            }).show();
                } else {
                    pay();
                }
                break;
            default:
                break;
        }
    }


    private void pay() {
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        RetrofitFactory.getTourApi()
                .getTourScanPay(orderId, price, payWay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay pay) {
                        // The branch follows the way sent, whatever is selected by now.
                        if (way == 1) {
                            // Copies each field of the server reply into WeChat's PayReq. After
                            // sendReq the activity stays open, because this branch neither
                            // finishes nor posts an event.
                            PayReq req = new PayReq();
                            req.appId = pay.getAppid();
                            req.partnerId = pay.getPartnerid();
                            req.prepayId = pay.getPrepayid();
                            req.nonceStr = pay.getNoncestr();
                            req.timeStamp = pay.getTimestamp();
                            req.packageValue = pay.getPackageX();
                            req.sign = pay.getSign();
                            req.extData = "app data";
                            api.sendReq(req);
                        } else if (way == 2) {
                            String orderInfo = pay.getOrder_string();
                            // payV2 blocks until Alipay returns, so it runs on a new thread. The
                            // result map reaches the main thread through mHandler, tagged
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
                        }else if (way == 3){
                            // onPay in this activity receives this event too and also calls
                            // finish.
                            EventBus.getDefault().post(new MessageEvent(3, ""));
                            // RESULT_OK reaches a caller that used the startActivityForResult
                            // overload of start.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onOtherCode(BaseResult<OrderPay> result) {
                        // For any non-success code, shows the server's message in a dialog that
                        // cannot be cancelled; confirming it closes the screen.
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(result.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    finish();
                                })
                                .show();
                    }


                });
    }


    private void getBalance() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        // Both strings are parsed as numbers, so a non-numeric balance or price
                        // throws here. Example: balance "50" and price "80" gives 50 < 80, so the
                        // balance option is greyed out and relabelled, Alipay is checked, and
                        // payWay becomes 2. Only the price is compared, so a price of "0" never
                        // marks the balance as short.
                        if (Double.valueOf(info.getBalance()) < Double.valueOf(price)) {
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultInfo = result.get("resultStatus");

                    // Only a resultStatus of "9000" counts as success, and it posts the type-3
                    // event that onPay turns into finish. Any other value, or a missing key, shows
                    // the failure toast and closes the screen.
                    if (TextUtils.equals(resultInfo, "9000")) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        // Type 3 is posted by the balance branch of pay and by mHandler on Alipay success; all
        // other types are ignored.
        if (event.getType() == 3) {
           finish();
        }
    }

    /**
     * Passes no extras, so initView reads price and soccer as "0". The other overload supplies
     * them.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TourScanPayActivity.class));
    }

    /**
     * Starts the screen for a result so that RESULT_OK from the balance path reaches the caller
     * with requestCode. price and soccer must be numeric strings, because initView parses them.
     */
    public static void start(Activity context, int id, String price, String soccer, int count, String remark, int requestCode) {
        Intent starter = new Intent(context, TourScanPayActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("count", count);
        starter.putExtra("price", price);
        starter.putExtra("soccer", soccer);
        starter.putExtra("remark", remark);
        context.startActivityForResult(starter, requestCode);
    }
}
