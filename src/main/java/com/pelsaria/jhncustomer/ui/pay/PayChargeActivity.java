/*
 * Pays for a balance top-up with WeChat or Alipay. The charge id and amount arrive as intent
 * extras, and tapping pay sends them with payWay to the server. The returned payment data then
 * goes to the matching SDK. The Alipay result comes back on mHandler: success posts a type 4
 * MessageEvent, which onCharge answers by finishing, and failure finishes directly. The radio
 * listener maps only WeChat and Alipay, no balance is fetched, and the screen is started without
 * asking for a result.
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

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderPay;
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

public class PayChargeActivity extends BaseActivity {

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
     * Starts on Alipay; only the radio listener changes it, and only ever to 1 or 2.
     */
    private int payWay = 2; //1微信 2支付宝 3余额

    /**
     * Read in initView, falling back to -1 when the extra is absent.
     */
    private int chargeId;
    private String price;

    private IWXAPI api;

    /**
     * Passes no extras, so chargeId falls back to -1 and price is null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PayChargeActivity.class);
        context.startActivity(starter);
    }

    public static void start(Activity activity, int chargeId, String price) {
        Intent starter = new Intent(activity, PayChargeActivity.class);
        starter.putExtra("chargeId", chargeId);
        starter.putExtra("price", price);
        // Uses plain startActivity, so no result reaches the caller; completion is signalled only
        // through the type 4 event and finish.
        activity.startActivity(starter);
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        chargeId = getIntent().getIntExtra("chargeId", -1);
        price = getIntent().getStringExtra("price");

        // Unlike PayActivity, the amount is shown as received, with no unit appended.
        tvAmount.setText(price);
    }

    @Override
    protected void initEvent() {
        // Registering lets onCharge see type 4 events; onDestroy unregisters so the bus stops
        // holding this activity.
        EventBus.getDefault().register(this);

        radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
            // Checking radioPayBalance matches no case, so payWay keeps its previous value.
            switch (checkedId) {
                case R.id.radioPayWeChat:
                    payWay = 1;
                    break;
                case R.id.radioPayAlipay:
                    payWay = 2;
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
        return R.layout.activity_pay_charge;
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
                // There is no confirmation dialog here; the request starts as soon as pay is
                // tapped.
                DialogUtil.showProgress(activity);
                // chargeId and payWay go to the server. It answers with WeChat params for 1 or
                // order_string for 2. The way sent is kept: the radios may change meanwhile.
                int way = payWay;
                RetrofitFactory.getUserApi().charge(chargeId, payWay)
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
                                    // After sendReq, this screen stays open until a type 4
                                    // MessageEvent reaches onCharge or the user taps close.
                                    api.sendReq(req);
                                } else if (way == 2) {
                                    final String payInfo = orderPay.getOrder_string();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(activity);
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on this worker thread, and the result map goes back
                                            // through mHandler.
                                            Map<String, String> result = alipay.payV2(payInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }

                            }
                        });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCharge(MessageEvent event) {
        switch (event.getType()) {
            case 4:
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
                    // Only resultStatus "9000" is treated as success, and it posts type 4, which
                    // finishes this screen through onCharge; any other or missing status shows the
                    // failure toast and finishes directly.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShort(R.string.pay_result_success);
                        EventBus.getDefault().post(new MessageEvent(4, ""));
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
