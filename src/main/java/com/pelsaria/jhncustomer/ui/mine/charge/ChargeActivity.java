/*
 * Balance top-up screen: it loads the user's balance and the server's preset amounts, lets the
 * user choose a preset or type an amount, and picks a payment method. On submit it requests a
 * payment order and passes it to WeChat Pay or Alipay. The radio and text listeners write the
 * shared state chargeType, checkedPosition and chargeValue, and the submit handler reads it.
 * Alipay runs on a worker thread and reports back through mHandler, which posts a type 4
 * MessageEvent; onCharge reloads the balance on types 4 and 3. EventBus is registered in initEvent
 * and unregistered in onDestroy.
 */
package com.pelsaria.jhncustomer.ui.mine.charge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.ChargeValue;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;
import com.pelsaria.jhncustomer.widget.MultiLineRadioGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeActivity extends BaseTitleActivity {
  private static final String TAG = "ChargeActivity";
  @BindView(R.id.radioCharge01) RadioButton radioCharge01;
  @BindView(R.id.tvCurrentBalance) TextView tvCurrentBalance;
  @BindView(R.id.radioCharge02) RadioButton radioCharge02;
  @BindView(R.id.radioCharge03) RadioButton radioCharge03;
  @BindView(R.id.radioCharge04) RadioButton radioCharge04;
  @BindView(R.id.radioCharge05) RadioButton radioCharge05;
  @BindView(R.id.radioCharge06) RadioButton radioCharge06;
  @BindView(R.id.radioGroup) MultiLineRadioGroup radioGroup;
  @BindView(R.id.tvChargeNow) TextView tvChargeNow;
  @BindView(R.id.editChargeValue) EditText editChargeValue;
  @BindView(R.id.tvBaseTitle) TextView tvBaseTitle;
  @BindView(R.id.tvBaseMenu) TextView tvBaseMenu;
  @BindView(R.id.radioGroupPay) RadioGroup radioGroupPay;
  @BindView(R.id.radioCharge07) RadioButton radioCharge07;
  @BindView(R.id.radioCharge08) RadioButton radioCharge08;

  /**
   * Created in initView and used only when a WeChat Pay order comes back.
   */
  private IWXAPI api;
  /**
   * Preset options in server order, so index i matches radioCharge0(i+1) and checkedPosition. It
   * stays empty until getChargeValue responds, which makes preset submits fail the size check
   * before then.
   */
  private List<ChargeValue> list;
  private static final int SDK_PAY_FLAG = 1;
  /**
   * Sent to the server with the order and read again in onSuccess to choose which payment SDK gets
   * the order.
   */
  private int payWay = 2;
  /**
   * Index of the chosen preset, 0 to 5. Set to -1 once custom text is typed.
   */
  private int checkedPosition = 0;
  /**
   * 0 means a preset option is being charged and 1 means a typed amount. This decides both the
   * validation branch and which chargeNew arguments are real.
   */
  private int chargeType = 0;
  /**
   * Mirrors the editor text; the submit handler reads the editor directly instead.
   */
  private String chargeValue = "0";
  /**
   * Created on the main thread during field setup, so handleMessage runs there and may touch
   * views. It receives the Alipay result map from the pay thread.
   */
  private @SuppressLint("HandlerLeak")
  Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == SDK_PAY_FLAG) {
        Map<String, String> payResult = (Map<String, String>) msg.obj;
        String resultStatus = payResult.get("resultStatus");
        // Only the status string "9000" counts as success. It shows the success toast and posts
        // type 4, which onCharge turns into a balance reload. Any other status shows the failure
        // toast.
        if (TextUtils.equals(resultStatus, "9000")) {
          ToastUtil.showShort(R.string.pay_result_success);
          EventBus.getDefault().post(new MessageEvent(4, ""));
        } else {
          ToastUtil.showShort(R.string.pay_result_failed);
        }
      }
    }
  };

  public static void start(Context context) {
    Intent starter = new Intent(context, ChargeActivity.class);
    context.startActivity(starter);
  }

  @Override protected void initView() {
    // One API instance per activity, reused for every WeChat Pay request made from this screen.
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    list = new ArrayList<>();
    // Turns the title bar's menu text into the link to the charge record screen.
    tvBaseMenu.setVisibility(View.VISIBLE);
    tvBaseMenu.setText(R.string.charge_record);
    tvBaseMenu.setTextColor(getResources().getColor(R.color.yellow));
    tvBaseMenu.setTextSize(22f);
  }

  @Override protected void initEvent() {
    // Registration is paired with unregister in onDestroy. If this ran twice without an
    // unregister, EventBus would throw.
    EventBus.getDefault().register(this);
    // Picking a preset always switches back to preset mode and empties the editor. Emptying the
    // editor fires afterTextChanged with length 0, so the selection is not undone.
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
          chargeType = 0;
          chargeValue = "";
          editChargeValue.setText(chargeValue);
          Log.d(TAG, "initEvent: " + chargeType);
          // Ids 01 to 06 map to positions 0 to 5, the same order in which getChargeValue fills the
          // buttons. Any other id leaves checkedPosition as it was.
          switch (checkedId) {
            case R.id.radioCharge01:
              checkedPosition = 0;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge01);
              break;
            case R.id.radioCharge02:
              checkedPosition = 1;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge02);
              break;
            case R.id.radioCharge03:
              checkedPosition = 2;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge03);
              break;
            case R.id.radioCharge04:
              checkedPosition = 3;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge04);
              break;
            case R.id.radioCharge05:
              checkedPosition = 4;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge05);
              break;
            case R.id.radioCharge06:
              checkedPosition = 5;
              radioGroup.setCheckWithoutNotif(R.id.radioCharge06);
              break;
            default:
              break;
          }
        }
    );
    // Starts with the first preset selected, so the initial state is chargeType 0 and
    // checkedPosition 0. Submitting still fails until the list has loaded.
    radioGroup.setCheckWithoutNotif(R.id.radioCharge01);

    // 2 = Alipay, 1 = WeChat Pay
    radioGroupPay.setOnCheckedChangeListener((group, checkedId) -> {
      // Any other id leaves payWay unchanged, so the default of 2 holds until the user picks
      // something.
      switch (checkedId) {
        case R.id.radioPayAlipay:
          payWay = 2;
          break;
        case R.id.radioPayWeChat:
          payWay = 1;
          break;
        default:
          break;
      }
    });
    editChargeValue.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        chargeValue = editable.toString();
        // Only non-empty text switches to custom mode; clearing the text never switches back.
        // Example: typing "50" sets chargeType 1 and checkedPosition -1. Deleting it leaves
        // chargeType at 1, so submit then rejects the empty value until a preset is tapped.
        if (editable.length() > 0) {
          radioGroup.setCheckWithoutNotif(-1);
          checkedPosition = -1;
          chargeType = 1;
          Log.d(TAG, "afterTextChanged: " + chargeType);
        }
      }
    });
  }

  @Override protected void bindView() {
    // Must run before initView and initEvent touch any bound field.
    ButterKnife.bind(this);
  }

  @Override protected int setTitle() {
    return R.string.charge;
  }

  @Override protected int getStatusBarColor() {
    return 0;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both requests are started together and may complete in either order.
    getUserInfo();
    getChargeValue();
  }

  @Override protected int getLayout() {
    return R.layout.activity_charge;
  }

  @OnClick({ R.id.tvBaseMenu, R.id.tvChargeNow }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvBaseMenu:
        // The menu text opens the charge record screen.
        ChargeRecordActivity.start(activity);
        break;
      case R.id.tvChargeNow:
        // Read from the editor at click time, so it matches what is on screen even if chargeValue
        // lags.
        String value = editChargeValue.getText().toString();
        Log.d(TAG, "onViewClicked: " + chargeType);
        Log.d(TAG, "onViewClicked: " + checkedPosition);
        // Preset mode needs a selected position among the loaded options. Custom mode needs
        // non-empty text with a value above 0.
        if (chargeType == 0) {
          // The size check also rejects a preset choice before options load. Example: with an
          // empty list, size is 0, so position 0 is refused.
          if (checkedPosition == -1 || checkedPosition >= list.size()) {
            ToastUtil.showShort("请选择或者输入充值金额");
            return;
          }
        } else {
          if (TextUtils.isEmpty(value)) {
            ToastUtil.showShort("请输入正确的金额");
            return;
          }
          // The amount must parse as an int; "0" or a negative value is refused here.
          if(Integer.parseInt(value) <= 0){
            ToastUtil.showShort("请输入正确的金额");
            return;
          }
        }
        DialogUtil.showProgress(activity);
        // Example: preset position 2 sends chargeNew(0, id of list item 2, "0", payWay). A typed
        // "50" sends chargeNew(1, 0, "50", payWay).
        RetrofitFactory.getUserApi()
            .chargeNew(chargeType, chargeType == 0 ? list.get(checkedPosition).getId() : 0,
                chargeType == 1?value:"0", payWay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseDataObserver<OrderPay>(activity) {
              @Override public void onSuccess(OrderPay orderPay) {
                // payWay is read when the response arrives, not when the button was pressed, so a
                // method change made during the request picks the branch.
                if (payWay == 1) {
                  // Each signed field from the server order is copied into the WeChat request. The
                  // payment result is not handled in this method, so any balance refresh depends
                  // on a MessageEvent from elsewhere.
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
                } else if (payWay == 2) {
                  // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                  // result map reaches the UI only through mHandler.
                  final String orderInfo = orderPay.getOrder_string();
                  Runnable payRunnable = new Runnable() {
                    @Override public void run() {
                      PayTask alipay = new PayTask(activity);
                      Map<String, String> result = alipay.payV2(orderInfo, true);
                      android.os.Message msg = new android.os.Message();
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
      default:
        break;
    }
  }

  /**
   * 获取用户信息
   */
  private void getUserInfo() {
    // Called on create and again from onCharge whenever a balance-changing event arrives.
    RetrofitFactory.getUserApi()
        .getUserInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseDataObserver<UserInfo>(activity) {
          @Override protected void onSuccess(UserInfo userInfo) {
            // Balance is shown through NumberUtil.format.
            tvCurrentBalance.setText(NumberUtil.format(userInfo.getBalance()));
          }
        });
  }

  /**
   * 获取充值金额选项
   */
  private void getChargeValue() {
    RetrofitFactory.getUserApi()
        .getChargeValue()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseDataObserver<List<ChargeValue>>(activity) {
          @Override protected void onSuccess(List<ChargeValue> values) {
            // The list is replaced whatever its size, but button texts and labels are only filled
            // when exactly six options arrive. For any other size the buttons keep their layout
            // text, while submit still accepts positions below the new size.
            list = values;
            if (values.size() == 6) {
              // An option with a nonzero send value gets HTML text built from price and send.
              // Otherwise it shows only the formatted price. The matching plain string is also
              // stored as the item's label.
              if (values.get(0).getSend() != 0) {
                radioCharge01.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(0).getPrice()),
                    String.valueOf(values.get(0).getSend()))));
                list.get(0)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(0).getPrice()),
                        String.valueOf(values.get(0).getSend())));
              } else {
                radioCharge01.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(0).getPrice())));
                list.get(0)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(0).getPrice())));
              }
              if (values.get(1).getSend() != 0) {
                radioCharge02.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(1).getPrice()),
                    String.valueOf(values.get(1).getSend()))));
                list.get(1)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(1).getPrice()),
                        String.valueOf(values.get(1).getSend())));
              } else {
                radioCharge02.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(1).getPrice())));
                list.get(1)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(1).getPrice())));
              }
              if (values.get(2).getSend() != 0) {
                radioCharge03.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(2).getPrice()),
                    String.valueOf(values.get(2).getSend()))));
                list.get(2)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(2).getPrice()),
                        String.valueOf(values.get(2).getSend())));
              } else {
                radioCharge03.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(2).getPrice())));
                list.get(2)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(2).getPrice())));
              }
              if (values.get(3).getSend() != 0) {
                radioCharge04.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(3).getPrice()),
                    String.valueOf(values.get(3).getSend()))));
                list.get(3)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(3).getPrice()),
                        String.valueOf(values.get(3).getSend())));
              } else {
                radioCharge04.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(3).getPrice())));
                list.get(3)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(3).getPrice())));
              }
              if (values.get(4).getSend() != 0) {
                radioCharge05.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(4).getPrice()),
                    String.valueOf(values.get(4).getSend()))));
                list.get(4)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(4).getPrice()),
                        String.valueOf(values.get(4).getSend())));
              } else {
                radioCharge05.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(4).getPrice())));
                list.get(4)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(4).getPrice())));
              }
              // Same pattern for the last of the six fixed buttons; there is no loop because each
              // index has its own button field.
              if (values.get(5).getSend() != 0) {
                radioCharge06.setText(Html.fromHtml(getString(R.string.amount_charge_base,
                    NumberUtil.format(values.get(5).getPrice()),
                    String.valueOf(values.get(5).getSend()))));
                list.get(5)
                    .setLabel(getString(R.string.amount_charge_base_label,
                        NumberUtil.format(values.get(5).getPrice()),
                        String.valueOf(values.get(5).getSend())));
              } else {
                radioCharge06.setText(getString(R.string.balance,
                    NumberUtil.format(values.get(5).getPrice())));
                list.get(5)
                    .setLabel(getString(R.string.balance,
                        NumberUtil.format(values.get(5).getPrice())));
              }
            }
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCharge(MessageEvent messageEvent) {
    // Type 4 is the one mHandler posts after a successful Alipay payment. Types 4 and 3 both
    // reload the balance, and other types are ignored.
    if (messageEvent.getType() == 4
        || messageEvent.getType() == 3) {
      getUserInfo();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregisters so EventBus no longer delivers to a destroyed activity; this pairs with
    // initEvent's register.
    EventBus.getDefault().unregister(this);
  }
}
