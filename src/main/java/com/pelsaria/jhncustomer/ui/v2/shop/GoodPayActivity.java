/*
 * Shows the payment sheet for one shop good: the user picks how to pay and whether the good is
 * mailed or picked up, then the server builds a payment order that is handed to WeChat Pay or
 * Alipay, or settled directly by balance or soccer. initView reads the price, soccer amount,
 * postage and addresses from the launching Intent, decides which pay and delivery options to show,
 * and then calls getBalance, which may switch the default from balance to Alipay. The radio
 * listeners keep payWay and sendType in step with the checked buttons, and onViewClicked checks
 * the address before pay() sends both values to the server. A finished payment is signalled by an
 * EventBus event of type 3, which onPay answers by closing the screen; the registration made in
 * initEvent is undone in onDestroy.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品支付
 */
public class GoodPayActivity extends BaseActivity {
    /**
     * Request code whose OK result makes this screen finish, as handled in onActivityResult.
     */
    private static final int PAY_RESULT = 356;
    /**
     * Request code passed to the address picker; its OK result carries the new addressId and
     * address text.
     */
    private static final int ADDRESS_RESULT = 506;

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
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.radioGroupPay)
    RadioGroup radioGroupPay;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvSendAddress)
    TextView tvSendAddress;
    @BindView(R.id.radioSendPostage)
    RadioButton radioSendPostage;
    @BindView(R.id.radioSendPickUp)
    RadioButton radioSendPickUp;
    @BindView(R.id.radioGroupSend)
    RadioGroup radioGroupSend;
    @BindView(R.id.tvSendHint)
    TextView tvSendHint;

    @BindView(R.id.tvPickUpAddress)
    TextView tvPickUpAddress;
    /**
     * Chosen shipping address id, -1 when neither the launching Intent nor the address picker
     * supplied one; it is sent to the server unchanged.
     */
    private int addressId;
    private int goodId;
    /**
     * price, soccer and postage are kept as text: initView parses them for comparisons, but pay()
     * forwards the text itself. price and postage must parse as double and soccer as int, or
     * initView throws.
     */
    private String price;
    private String soccer;
    private String postage;
    private String address;
    private String pickUpAddress;
    // 支付方式：1 微信，2 支付宝，3 余额/足球
    private int payWay = 3;
    // 配送方式：1 邮寄，2 自提
    private int sendType;
    private IWXAPI api;
    /**
     * Message.what used by the Alipay worker thread when it posts its result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Only the status "9000" takes the success path: a toast plus event type 3,
                    // which onPay answers with finish. Any other status, including a missing one
                    // (TextUtils.equals accepts null), shows the failure toast and finishes
                    // directly.
                    String resultStatus = payResult.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(R.string.pay_result_success);
                        EventBus.getDefault().post(new MessageEvent<>(3, ""));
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

    /**
     * This overload supplies no extras; initView then reads price, soccer and postage as "0".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result, with the extras that initView reads; requestCode comes back
     * to the caller's onActivityResult, and setResult(RESULT_OK) is set only on the balance path
     * in pay().
     */
    public static void start(Activity activity, int goodId, int addressId, String price, String soccer,
                             String postage, String address, String pickUpAddress, int requestCode) {
        Intent intent = new Intent(activity, GoodPayActivity.class);
        intent.putExtra("goodId", goodId);
        intent.putExtra("addressId", addressId);
        intent.putExtra("price", price);
        intent.putExtra("soccer", soccer);
        intent.putExtra("postage", postage);
        intent.putExtra("address", address);
        intent.putExtra("pickUpAddress", pickUpAddress);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_pay;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {
        // api is kept for pay(), which sends WeChat payment requests through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        goodId = getIntent().getIntExtra("goodId", -1);
        addressId = getIntent().getIntExtra("addressId", -1);
        address = getIntent().getStringExtra("address");
        // An absent price, soccer or postage defaults to "0" so the parsing below succeeds; an
        // extra that is present but holds null is not defaulted.
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        postage = getIntent().hasExtra("postage") ? getIntent().getStringExtra("postage") : "0";
        pickUpAddress = getIntent().getStringExtra("pickUpAddress");
        // pickUpAddress is null when the caller gave none, and it is still formatted into the
        // label.
        tvPickUpAddress.setText(getString(R.string.car_pick_up_address, pickUpAddress));
        // With no address, the send label keeps its layout text, and onViewClicked refuses to pay
        // by mail until one is picked.
        if (!TextUtils.isEmpty(address)) {
            tvSendAddress.setText(getString(R.string.car_send_address, address));
        }

        // soccer is parsed with Integer.parseInt, so a decimal text such as "1.5" throws
        // NumberFormatException here.
        double priceDouble = Double.parseDouble(price);
        int soccerInt = Integer.parseInt(soccer);
        double postageDouble = Double.parseDouble(postage);
        // Three separate checks choose the amount text and the visible pay options. When price and
        // soccer are both zero, none of them matches and the layout defaults stay. Example: price
        // "12.5" and soccer "0" match the second check, which shows the yuan text and the balance,
        // Alipay and WeChat options.
        if (priceDouble > 0 && soccerInt > 0) {
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer, price, soccer));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (priceDouble > 0 && soccerInt == 0) {
            tvAmount.setText(getString(R.string.good_price_yuan, price));
            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        // A soccer-only good pays with payWay 3, the same code the balance option uses.
        if (priceDouble == 0 && soccerInt > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));
            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }
        // Mail is offered only when the price reaches postage, and the test is >=, so equal values
        // still allow it. Example: price "50" with postage "39" checks mail and sets sendType 1,
        // while price "20" leaves only pick-up with sendType 2.
        if (priceDouble >= postageDouble) {
            tvSendHint.setText(getString(R.string.postage_free, price, postage));
            radioSendPostage.setVisibility(View.VISIBLE);
            radioSendPickUp.setVisibility(View.VISIBLE);
            radioSendPostage.setChecked(true);
            tvSendAddress.setVisibility(View.VISIBLE);
            tvPickUpAddress.setVisibility(View.GONE);
            sendType = 1;
        } else {
            tvSendHint.setText(getString(R.string.postage_not_free, price, postage));
            radioSendPostage.setVisibility(View.GONE);
            radioSendPickUp.setVisibility(View.VISIBLE);
            radioSendPickUp.setChecked(true);
            tvSendAddress.setVisibility(View.GONE);
            tvPickUpAddress.setVisibility(View.VISIBLE);
            sendType = 2;
        }
        // getBalance runs after the defaults above are set, so its reply can override payWay with
        // Alipay.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Registered here and unregistered in onDestroy; onPay also receives the type 3 events
        // this class posts itself.
        EventBus.getDefault().register(this);
        // Balance and soccer both map to 3, so the server gets the same way code for either
        // choice.
        radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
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
                default:
                    break;
            }
        });

        // Does the same sendType and address-label toggling that initView performs at start, this
        // time on user choice.
        radioGroupSend.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radioSendPickUp:
                    sendType = 2;
                    tvSendAddress.setVisibility(View.GONE);
                    tvPickUpAddress.setVisibility(View.VISIBLE);
                    break;
                case R.id.radioSendPostage:
                    sendType = 1;
                    tvSendAddress.setVisibility(View.VISIBLE);
                    tvPickUpAddress.setVisibility(View.GONE);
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

    @OnClick({R.id.tvPay, R.id.tvSendAddress, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Mail needs an address text, but pick-up does not; addressId itself is not
                // checked.
                if (sendType == 1 && TextUtils.isEmpty(address)) {
                    ToastUtil.showShort(R.string.send_address_hint);
                    return;
                }
                // Way 3 settles at once, so it asks for confirmation first; WeChat and Alipay go
                // straight to pay() and are confirmed inside their own apps.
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
            case R.id.tvSendAddress:
                // The picked address comes back through onActivityResult under ADDRESS_RESULT.
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.ivClose:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // The progress dialog is shown before the request so the user sees the wait.
        DialogUtil.showProgress(activity);
        // The way sent: the balance reply may change payWay while the request runs.
        int way = payWay;
        // The request carries the current goodId, addressId, price text, soccer text, payWay and
        // sendType, with an empty string as the last argument.
        RetrofitFactory.getGoodApi().getGoodPay(goodId, addressId, price, soccer, payWay, sendType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<OrderPay>(activity) {
                    @Override
                    public void onSuccess(OrderPay data) {
                        // WeChat: fields of the server-built order are copied into a PayReq and
                        // handed to the WeChat API. This branch neither finishes the screen nor
                        // sets a result.
                        if (way == 1) {
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            req.packageValue = data.getPackageX();
                            req.sign = data.getSign();
                            req.extData = "app data";
                            api.sendReq(req);
                        } else if (way == 2) {
                            final String orderInfo = data.getOrder_string(); // 订单信息
                            // payV2 waits for the Alipay flow, so it runs on a new thread, and its
                            // result map is posted to mHandler to be handled on the main thread.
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
                            // Way 3 is settled by the server, so this branch posts the success
                            // event, sets RESULT_OK for the caller and closes.
                            EventBus.getDefault().post(new MessageEvent<String>(3, ""));
                            setResult(RESULT_OK);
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
     * Fetches user info and, if the balance is below the price, disables the balance option and
     * switches to Alipay. Example: balance "10" and price "12.5" give payWay 2. Both values pass
     * through Double.valueOf, which throws on text that is not a number.
     */
    private void getBalance() {
        RetrofitFactory.getUserApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {

                    @Override
                    protected void onSuccess(UserInfo data) {
                        if (Double.valueOf(data.getBalance()) < Double.valueOf(price)) {
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));
                            // Checking Alipay also fires the pay listener, which sets payWay 2 as
                            // well; the assignment below keeps it set either way.
                            radioPayAlipay.setChecked(true);
                            payWay = 2;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled address picker leaves the previous address
        // in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_RESULT:
                    finish();
                    break;
                case ADDRESS_RESULT:
                    // This expects the picker to return an Intent; a missing addressId becomes -1.
                    addressId = data.getIntExtra("addressId", -1);
                    address = data.getStringExtra("address");
                    tvSendAddress.setText(getString(R.string.car_send_address, address));
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        // Type 3 marks a completed payment, whether posted by mHandler, by pay() or by any other
        // sender on the default bus.
        switch (event.getType()) {
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEvent, so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
