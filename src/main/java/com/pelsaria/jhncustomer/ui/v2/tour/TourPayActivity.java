/*
 * Pays for a new tour booking: the caller passes the order id, price, soccer amount, count, remark
 * and contact ids, and the screen is started for a result. initView reads these and shows only the
 * pay options that fit the amounts, and getBalance may switch away from balance if it does not
 * cover the price. The radio group keeps payWay current. pay sends the booking details with the
 * chosen way, then hands the reply to WeChat or to Alipay on a worker thread, or, for balance,
 * sets RESULT_OK and closes. A type 3 MessageEvent, posted here after balance or a successful
 * Alipay result, closes the screen through onPay.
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

public class TourPayActivity extends BaseActivity {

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
     * Starts at 3, and the soccer button maps to 3 too. Soccer payments therefore take the balance
     * branch in pay and its confirm dialog.
     */
    private int payWay = 3;// 1微信，2支付宝，3余额

    /**
     * Marks the message carrying the Alipay result map; mHandler ignores any other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    private int orderId;
    /**
     * Null when the intent lacks "contactIds", as after start(Context); pay passes it on as it is.
     */
    private int[] contactIds;
    private int count;
    private String price;
    private String soccer;
    private String remark;

    /**
     * Puts no extras: orderId reads -1, count 0, both amounts "0", and no amount branch in
     * initView runs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TourPayActivity.class);
        context.startActivity(starter);
    }

    /**
     * Starts for a result under requestCode, so RESULT_OK from a balance payment reaches the
     * caller's onActivityResult.
     */
    public static void start(Activity context, int orderId, String price, String soccer, int count, String remark, int[] contactIds, int requestCode) {
        Intent starter = new Intent(context, TourPayActivity.class);
        starter.putExtra("id", orderId);
        starter.putExtra("count", count);
        starter.putExtra("price", price);
        starter.putExtra("soccer", soccer);
        starter.putExtra("remark", remark);
        starter.putExtra("contactIds", contactIds);
        context.startActivityForResult(starter, requestCode);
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

        // The id is read from the "id" key, the key that start writes; it is -1 when absent.
        orderId = getIntent().getIntExtra("id", -1);
        count = getIntent().getIntExtra("count", 0);
        // start(Context) puts no amounts; a missing one reads as "0".
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        remark = getIntent().getStringExtra("remark");
        contactIds = getIntent().getIntArrayExtra("contactIds");

        // Unlike the order screen, soccer is parsed as a double here, so "2.5" is accepted. A null
        // or non-numeric amount still throws and stops initView.
        double priceValue = Double.parseDouble(price);
        double soccerValue = Double.parseDouble(soccer);

        // Exactly one branch runs for positive/positive, positive/zero and zero/positive amounts.
        // Both zero, or any negative, leaves the layout's defaults.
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
        // A soccer-only booking shows just the soccer button, checked, with payWay set to 3
        // directly rather than through the listener.
        if (priceValue == 0 && soccerValue > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }
        // Called after the visibility choices, because a short balance makes its reply switch the
        // selection to Alipay.
        getBalance();
    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        // Keeps payWay in step with the checked button; ids outside the four cases change nothing.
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
     * ivClose finishes without a result; divider has no case and does nothing.
     */
    @OnClick({R.id.ivClose, R.id.tvPay, R.id.divider})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvPay:
                // Both balance and soccer are way 3 and need the dialog's positive button before
                // pay runs.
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
        // Sends orderId, the price and soccer strings, count, the pay way, an empty string and
        // contactIds. The server's OrderPay must suit the way sent.
        RetrofitFactory.getTourApi().getTourPay(orderId, price, soccer, count, payWay, "", contactIds)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay orderPay) {
                        // The branch follows the way sent, whatever is selected by now.
                        if (way == 1) {
                            // 微信
                            PayReq request = new PayReq();
                            // The server's signed prepay fields go to WeChat unchanged. This
                            // branch closes nothing itself; the screen stays until a type 3 event
                            // reaches onPay.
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
                            // payV2 blocks during the Alipay flow, so it runs off the main thread
                            // and returns its result map through mHandler.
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
                            // Set before the post, whose onPay finishes this screen: the caller
                            // then receives RESULT_OK.
                            setResult(Activity.RESULT_OK);
                            EventBus.getDefault().post(new MessageEvent(3, ""));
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
     * Built during activity construction, so it uses that thread's looper, and the result handling
     * below runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // A missing "resultStatus" gives null and falls into the failure branch.
                String resultStatus = ((Map<String, String>) msg.obj).get("resultStatus");
                // Only "9000" is treated as success: a toast, then a type 3 event that finishes
                // the screen through onPay. Any other status toasts failure and finishes. On this
                // path setResult is never called, so the caller receives the default result.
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
        // Loads the user's balance once when the screen opens, to decide whether balance payment
        // stays allowed.
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo entity) {
                        // Compares the balance with price alone. For example, balance "30" against
                        // price "45.5" disables balance. A price of "0" passes for any
                        // non-negative balance. Non-numeric strings throw.
                        if (Double.valueOf(entity.getBalance()) < Double.valueOf(price)) {
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));

                            // Set directly as well as through the listener that setChecked may
                            // fire, so payWay is 2 either way.
                            radioPayAlipay.setChecked(true);
                            payWay = 2;
                        }
                    }

                });
    }

    /**
     * Called on the main thread for any MessageEvent; type 3 finishes, whoever posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        if (event.getType() == 3) {
            finish();
        }
    }

    /**
     * Undoes the EventBus registration made in initEvent, so no event reaches a destroyed
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
