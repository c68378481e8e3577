/*
 * Runs an SMS-code login screen. Tapping get-code checks the phone number, starts a 60-second
 * countdown on the button and asks the server to send a code. Tapping login checks the phone, the
 * code and the agreement checkbox, then calls the SMS login API, stores the returned user and
 * opens either the main screen or the information-completion screen. The policy dialog loads a web
 * page into a WebView that initWeb configures and gives that page a JavaScript object named ncp.
 * The count field links the checkbox to the dialog, so a change of the box opens the dialog only
 * if it has never been shown.
 */
package com.pelsaria.jhncustomer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseActivity2;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.RegexUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity2 {

    /**
     * Adds no extras, so this screen needs no input from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void bindView() {
        // ButterKnife.bind(this) builds a LoginActivity_ViewBinding over the decor view, which
        // fills the @BindView fields and routes clicks to onViewClicked; those fields stay null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvent() {
        // Fires on both checking and unchecking, but opens the dialog only while count is 0. Once
        // showPolicyDialog has run by any route, count is at least 1 and later changes only toggle
        // the box.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (count == 0) {
                showPolicyDialog();
            }
        });
    }

    @OnClick({R.id.tvLogin, R.id.tvGetCode, R.id.tvPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogin:
                login();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvPolicy:
                showPolicyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reassigned each time showPolicyDialog builds a new dialog, so these always point at the
     * views of the latest dialog.
     */
    WebView web;
    ProgressBar progressBar;
    /**
     * Counts how many times showPolicyDialog has run; the code only ever compares it with 0.
     */
    private int count = 0;

    private void showPolicyDialog() {
        // cancelable(false) stops back presses and outside taps from closing the dialog, so the
        // positive button is the way out.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.policy_dialog_title)
                .customView(R.layout.layout_dialog_policy, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .build();
        View customView = dialog.getCustomView();
        web = customView.findViewById(R.id.webView);
        progressBar = customView.findViewById(R.id.progressBar);
        // initWeb has to run before loadUrl, so that its settings and clients apply to this load.
        initWeb();
        web.loadUrl("https://api.customer.example/html/article.html");
        dialog.show();
        // Incremented after showing, which stops the checkbox listener from opening the dialog
        // again.
        count++;
    }

    private void login() {
        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        // The checks run in the order phone, code, agreement, and the first one that fails shows
        // its message and returns before any request is made.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showShort(R.string.phone_hint2);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(R.string.code_hint);
            return;
        }
        if (!checkbox.isChecked()) {
            new MaterialDialog.Builder(activity)
                    .content("请先阅读下方服务协议")
                    .positiveText(R.string.sure)
                    .show();
            return;
        }
        DialogUtil.showProgress(activity);
        RetrofitFactory.getUserApi().loginBySMS(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<UserInfo>(activity) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        DialogUtil.stopProgress(activity);
                        // The user is stored before the status check, but as logged in only when
                        // status is not 0.
                        userInfo.setIsLogin(userInfo.getStatus() != 0);
                        userInfo.setBalance(NumberUtil.format(userInfo.getBalance()));
                        DbUtils.updateUserInfo(userInfo);
                        // Status 0 keeps the user on this screen with a message and does not
                        // finish; any other status leaves the screen.
                        if (userInfo.getStatus() == 0) {
                            new MaterialDialog.Builder(activity)
                                    .content("您的账号已被禁用，请联系服务人员处理！")
                                    .positiveText(R.string.sure)
                                    .show();
                        } else {
                            // A value of 1 goes to the main screen; any other value, such as 0,
                            // opens InformationPerfectActivity to complete the profile.
                            if (userInfo.getInformation_perfect() == 1) {
                                Intent intent = new Intent(activity, MainActivity2.class);
                                startActivity(intent);
                            } else {
                                InformationPerfectActivity.start(activity);
                            }
                            // Finishing removes the login screen, so pressing back on the next
                            // screen does not return here.
                            activity.finish();
                        }
                    }
                });
    }

    private void getCode() {
        String phone = editPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showShort(R.string.phone_hint2);
            return;
        }
        // interval emits 0, 1, 2 and so on, one per second starting at once; take(61) keeps 0 to
        // 60 and map turns them into 60 down to 0. The button therefore shows 60, 59, … 0 over
        // about 60 seconds, and then onComplete resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .subscribeOn(Schedulers.io())
            .map(aLong -> 60 - aLong)
            .doOnSubscribe(disposable -> tvGetCode.setEnabled(false))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Long aLong) {
                    // The remaining seconds are passed to the hint_get_code format as a string
                    // argument.
                    tvGetCode.setText(getResources().getString(R.string.hint_get_code, aLong + ""));
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Because the button is enabled again only here, it stays disabled for the
                    // whole countdown and cannot start a second request from this button
                    // meanwhile.
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText(R.string.code);
                }
            });
        //请求服务器发送验证码
        RetrofitFactory.getUserApi().getCode(phone)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showShort(R.string.get_code_success);
                        }
                });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        WebSettings webSettings = web.getSettings();

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true); // 缩放工具

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

        webSettings.setSaveFormData(false); // 不保存表单数据
        webSettings.setDisplayZoomControls(false);

        // Pages can call window.ncp.getNews(); only methods annotated with @JavascriptInterface
        // are visible to script.
        web.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");
        web.setWebViewClient(new WebViewClient() {

            // Returning true tells the WebView the host has handled the URL, so links clicked in
            // the page do not navigate and the policy page stays shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
        web.setWebChromeClient(new WebChromeClient() { // 可以显示网页进度条

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; any lower value makes it visible again and sets its
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
    }

    private final class MyJavaScriptInterface {

        @JavascriptInterface
        public String getNews() {
            JSONObject object = new JSONObject();
            UserInfo userInfo = DbUtils.getUserInfo();
            if(userInfo != null){
                try {
                    object.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return object.toString();
        }
    }
}
