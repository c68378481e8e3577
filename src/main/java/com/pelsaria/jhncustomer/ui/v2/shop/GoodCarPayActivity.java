/*
 * Shows a checkout screen for cart goods. initView reads the order from the launching intent and
 * picks which payment and delivery options to show from the cash price, the soccer amount and the
 * postage threshold. It then starts a balance lookup that may switch the default from balance to
 * Alipay. Tapping pay posts the order with the current payWay and sendType, then hands the reply
 * to the WeChat SDK, to Alipay on a worker thread whose result comes back through mHandler, or
 * finishes at once for balance and soccer. The screen also closes on a type 8 MessageEvent, so the
 * EventBus registration in initEvent is paired with the unregister in onDestroy.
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
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 商品结算
 */
public class GoodCarPayActivity extends BaseActivity {
    /**
     * Message what value that tags the Alipay result handed from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code that onActivityResult answers by finishing this screen when the result is
     * RESULT_OK.
     */
    private static final int PAY_RESULT = 356;
    /**
     * Request code for the address picker; its RESULT_OK reply replaces addressId and address.
     */
    private static final int ADDRESS_RESULT = 506;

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
    @BindView(R.id.tvPickUpAddress)
    TextView tvPickUpAddress;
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

    private IWXAPI api;
    /**
     * Payment code sent to the server, set by the pay radio listener: 1 for WeChat, 2 for Alipay,
     * 3 for balance or soccer. It starts at 3, so balance is the default.
     */
    private int payWay = 3;
    private int sendType;           //1-物流 2-自提
    /**
     * Read from the intent with -1 when absent, and replaced by the address picker's reply.
     */
    private int addressId;          //收货地址id

    /**
     * ids and nums come from the intent and are passed unchanged to getGoodCarPay.
     */
    private int[] ids;
    private int[] nums;
    /**
     * Delivery address text; when sendType is 1, pay refuses to submit while this is empty.
     */
    private String address;
    /**
     * Cash price, soccer amount and postage threshold as strings. initView uses "0" for each one
     * whose extra is absent and parses all three to choose the visible options.
     */
    private String price;
    private String soccer;
    private String postage;
    private String pickUpAddress;               //自提点


    /**
     * This overload puts no extras; initView then reads price, soccer and postage as "0".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodCarPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches for a result; initView reads back every extra put here under the same key. A
     * balance or soccer payment returns RESULT_OK to requestCode.
     */
    public static void start(Activity activity, int[] ids, int[] nums, int addressId, String price,
                             String soccer, String postage, String address, String pickUpAddress,
                             int sendType, int requestCode) {
        Intent intent = new Intent(activity, GoodCarPayActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("nums", nums);
        intent.putExtra("addressId", addressId);
        intent.putExtra("price", price);
        intent.putExtra("soccer", soccer);
        intent.putExtra("postage", postage);
        intent.putExtra("address", address);
        intent.putExtra("pickUpAddress", pickUpAddress);
        intent.putExtra("sendType", sendType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_pay;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initView() {
        // Creates the WeChat API that the pay path later uses to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        ids = getIntent().getIntArrayExtra("ids");
        nums = getIntent().getIntArrayExtra("nums");
        addressId = getIntent().getIntExtra("addressId", -1);
        address = getIntent().getStringExtra("address");
        price = getIntent().hasExtra("price") ? getIntent().getStringExtra("price") : "0";
        soccer = getIntent().hasExtra("soccer") ? getIntent().getStringExtra("soccer") : "0";
        postage = getIntent().hasExtra("postage") ? getIntent().getStringExtra("postage") : "0";
        pickUpAddress = getIntent().getStringExtra("pickUpAddress");
        // sendType defaults to 2 (pick-up) when the caller sends none.
        sendType = getIntent().getIntExtra("sendType", 2);

        tvPickUpAddress.setText(getString(R.string.car_pick_up_address,pickUpAddress));
        tvSendAddress.setText(address);

        price = NumberUtil.format(price);
        // price, soccer and postage must be numeric strings; a null or non-numeric extra throws
        // here, before any view is shown.
        double goodPrice = Double.parseDouble(price);
        double goodSoccer = Double.parseDouble(soccer);
        double goodPostage = Double.parseDouble(postage);

        // The three price checks are exclusive. When both price and soccer are 0, none of them
        // runs, tvAmount keeps its layout text and every radio keeps its layout visibility.
        // Example: price 10 with soccer 5 takes this branch and hides only the soccer option.
        if (goodPrice > 0 && goodSoccer > 0) {
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer, price, soccer));

            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        if (goodPrice > 0 && goodSoccer == 0) {
            tvAmount.setText(getString(R.string.good_price_yuan, price));

            radioPayBalance.setVisibility(View.VISIBLE);
            radioPayAlipay.setVisibility(View.VISIBLE);
            radioPayWeChat.setVisibility(View.VISIBLE);
            radioPaySoccer.setVisibility(View.GONE);
        }
        // Soccer-only orders hide every cash method and preselect soccer, which sends payWay 3
        // just like balance.
        if (goodPrice == 0 && goodSoccer > 0) {
            tvAmount.setText(getString(R.string.good_price_soccer, soccer));

            radioPayBalance.setVisibility(View.GONE);
            radioPayAlipay.setVisibility(View.GONE);
            radioPayWeChat.setVisibility(View.GONE);
            radioPaySoccer.setVisibility(View.VISIBLE);
            radioPaySoccer.setChecked(true);
            payWay = 3;
        }

        // postage acts as a threshold against price. Price 120 with postage 99 offers both
        // delivery and pick-up and keeps the caller's sendType; price 50 with postage 99 falls to
        // the else branch, which allows only pick-up.
        if(goodPrice >= goodPostage){
            tvSendHint.setText(getString(R.string.postage_free,price,postage));

            radioSendPostage.setVisibility(View.VISIBLE);
            radioSendPickUp.setVisibility(View.VISIBLE);
            // Any sendType other than 2 is normalized to 1 (delivery).
            if(sendType == 2){
                tvSendAddress.setVisibility(View.GONE);
                tvPickUpAddress.setVisibility(View.VISIBLE);
                radioSendPickUp.setChecked(true);
            }else{
                radioSendPostage.setChecked(true);
                tvSendAddress.setVisibility(View.VISIBLE);
                tvPickUpAddress.setVisibility(View.GONE);
                sendType = 1;
            }
        }else{
            // Below the threshold, pick-up is forced and sendType becomes 2 whatever the intent
            // said.
            tvSendHint.setText(getString(R.string.postage_not_free, price, postage));
            radioSendPostage.setVisibility(View.GONE);
            radioSendPickUp.setVisibility(View.VISIBLE);
            radioSendPickUp.setChecked(true);
            tvSendAddress.setVisibility(View.GONE);
            tvPickUpAddress.setVisibility(View.VISIBLE);
            sendType = 2;
        }

        // Runs last so its reply can override the default payWay chosen above.
        getBalance();
    }

    @Override
    protected void initEvent() {
        // Needed so onPay can close the screen when a type 8 event arrives; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        // Balance and soccer both map to 3; which of the two applies follows from the radios
        // initView left visible.
        radioGroupPay.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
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
        // Keeps sendType and the visible address line in step with the chosen delivery radio.
        radioGroupSend.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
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
            }
        });
    }

    @Override
    protected void bindView() {
        // Fills the @BindView fields through GoodCarPayActivity_ViewBinding. initView and
        // initEvent dereference those views, so binding has to happen before either runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * tvPay, tvSendAddress and ivClose all reach this method through the binding's debounced click
     * listeners.
     */
    @OnClick({R.id.tvPay, R.id.tvSendAddress, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvSendAddress:
                // Opens the address picker; its reply arrives in onActivityResult under
                // ADDRESS_RESULT.
                AddressActivityNew.start(activity, false, ADDRESS_RESULT);
                break;
            case R.id.tvPay:
                // Only delivery needs an address; a pick-up order is submitted without one.
                if(sendType==1){
                    if(TextUtils.isEmpty(address)){
                        ToastUtil.showShort(R.string.send_address_hint);
                        break;
                    }
                }
                DialogUtil.showProgress(activity);
                // The way sent: the balance reply may change payWay while the request runs.
                int way = payWay;
                RetrofitFactory.getGoodApi()
                        .getGoodCarPay(ids, nums, addressId, price, soccer, payWay, sendType,"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseDataObserver<OrderPay>(activity) {
                            @Override
                            public void onSuccess(OrderPay data) {
                                // WeChat: copies the signed fields of the reply into a PayReq and
                                // hands it to the WeChat app through api, tagging the request with
                                // extData "goodCar".
                                if (way == 1) {
                                    PayReq request = new PayReq();
                                    request.appId = data.getAppid();
                                    request.partnerId = data.getPartnerid();
                                    request.prepayId = data.getPrepayid();
                                    request.nonceStr = data.getNoncestr();
                                    request.timeStamp = data.getTimestamp();
                                    request.packageValue = data.getPackageX();
                                    request.sign = data.getSign();
                                    request.extData = "goodCar";
                                    api.sendReq(request);

                                } else if (way == 2) {
                                    final String orderInfo = data.getOrder_string();
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. The thread passes the result map to mHandler instead
                                    // of touching views itself.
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
                                    new Thread(payRunnable).start();
                                } else if (way == 3) {
                                    // Type 8 is the event onPay finishes on, during the post.
                                    // setResult must precede it so the caller receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post(new MessageEvent(8, ""));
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
                break;
        }
    }

    /**
     * Loads the user's balance and, when it is below the cash price, disables the balance option
     * and switches the default to Alipay. Example: balance 30 against price 45.5 gives 30 < 45.5,
     * so payWay becomes 2.
     */
    private void getBalance() {
        RetrofitFactory.getUserApi()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo info) {
                        if (Double.valueOf(info.getBalance()) < Double.valueOf(price)) {
                            radioPayBalance.setEnabled(false);
                            radioPayBalance.setClickable(false);
                            radioPayBalance.setText(R.string.balance_not);
                            radioPayBalance.setTextColor(getResources().getColor(R.color.font99));

                            // Checking Alipay also fires the pay group listener, which sets payWay
                            // to the same 2.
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
                    // Only the status string is checked. On a match, the type 8 event makes onPay
                    // finish this screen; otherwise a -1 event is posted and the screen finishes
                    // directly.
                    String resultStatus = result.get("resultStatus");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(R.string.pay_result_success);
                        EventBus.getDefault().post(new MessageEvent(8, ""));
                    } else {
                        ToastUtil.showShort(R.string.pay_result_failed);
                        EventBus.getDefault().post(new MessageEvent(-1, ""));
                        finish();
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_RESULT:
                    // The address stored here is the value the pay check tests for delivery
                    // orders.
                    addressId = data.getIntExtra("addressId", -1);
                    address = data.getStringExtra("address");
                    tvSendAddress.setText(getString(R.string.car_send_address,data.getStringExtra("address")));
                    break;
                case PAY_RESULT:
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs on the main thread. Type 8 is posted by the balance path and by a successful Alipay
     * result; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(MessageEvent event) {
        if (event.getType() == 8) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 格式化：去掉小数末尾多余的0
     */
    public static String format(Double num) {
        String numText = String.valueOf(num);
        // indexOf > 0 means trimming happens only when a dot follows at least one other character.
        return numText.indexOf(".") > 0
                ? numText.replaceAll("0+?$", "").replaceAll("[.]$", "")
                : numText;
    }
}
