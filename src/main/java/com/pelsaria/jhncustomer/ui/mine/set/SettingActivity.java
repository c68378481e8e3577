/*
 * Settings screen with five text rows: logout, feedback, about and two policy pages. Logout asks
 * for confirmation, shows a progress dialog, waits 800 ms and then sets an empty JPush alias. Only
 * result code 0 resets the local user, posts MessageEvent 6 and closes the screen. Each policy
 * dialog inflates a layout with a WebView, points the web and progressBar fields at it, configures
 * it through initWeb and loads a page.
 */
package com.pelsaria.jhncustomer.ui.mine.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.DialogUtil;
import com.pelsaria.jhncustomer.utils.SPUtils;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseTitleActivity {

    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.tvPolicy2)
    TextView tvPolicy2;
    /**
     * Not bound by ButterKnife; each policy dialog overwrites both fields with its own views
     * before initWeb reads them.
     */
    WebView web;
    ProgressBar progressBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }


    @Override
    protected int setTitle() {
        return R.string.setting;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initEvent() {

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
     * ButterKnife routes clicks on all five ids to this method, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.tvLogout, R.id.tvFeedback, R.id.tvAbout, R.id.tvPolicy, R.id.tvPolicy2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLogout:
                logOut();
                break;
            case R.id.tvFeedback:
                FeedbackActivity.start(activity);
                break;
            case R.id.tvAbout:
                AboutUsActivity.start(activity);
                break;
            case R.id.tvPolicy:
                showPolicyDialog();
                break;
            case R.id.tvPolicy2:
                showPolicyDialog2();
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void logOut() {
        // Only the positive button starts logout; the negative button just closes the dialog.
        new MaterialDialog.Builder(activity)
                .content("确定注销？")
                .positiveText("确定")
                .onPositive((dialog, which) -> {
                    // The progress dialog shown here is stopped in every branch of clearAlias().
                    DialogUtil.showProgress(activity);
                    // The timer emits once after 800 ms and is observed on the main thread, so
                    // clearAlias runs on the UI thread; its Disposable is not kept, which is why
                    // CheckResult is suppressed.
                    Observable.timer(800, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> clearAlias());
                })
                .negativeText("取消")
                .show();
    }

    private void clearAlias() {
        // Handler() binds to the current, main, looper, and setAlias with an empty alias reports
        // its result code as i.
        new Handler().post(() -> JPushInterface.setAlias(activity, "", (i, s, set) -> {
            switch (i) {
                // Code 0 means success: the progress dialog stops, the alias flag is set to false,
                // the stored user is replaced with an empty one, event 6 is posted for other
                // screens, and the activity closes.
                case 0:
                    ToastUtil.showLong("注销成功");
                    DialogUtil.stopProgress(activity);
                    SPUtils.getInstance().put("alias",false);
                    DbUtils.createEmptyUser();
                    EventBus.getDefault().post(new MessageEvent<>(6,""));
                    finish();
                    break;
                // For 6002 and every other code, only the progress dialog stops and a failure
                // toast shows; stored user data stays as it was.
                case 6002:
                    DialogUtil.stopProgress(activity);
                    ToastUtil.showShort("注销失败");
                    break;
                default:
                    String logs = "Failed with errorCode = " + i;
                    DialogUtil.stopProgress(activity);
                    ToastUtil.showShort("注销失败");
                    break;
            }
        }));
    }


    private void showPolicyDialog() {
        // cancelable(false) stops back and outside taps from closing the dialog, so only the
        // positive button closes it.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.policy_setting_title)
                .customView(R.layout.layout_dialog_policy, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .build();

        View view = dialog.getCustomView();

        // The fields are pointed at this dialog's views before initWeb, which configures whatever
        // web and progressBar refer to.
        web = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        initWeb();
        web.loadUrl("https://api.service.example/html/article.html");
        dialog.show();

    }

    /**
     * Same as showPolicyDialog except for the title and the page it loads.
     */
    private void showPolicyDialog2() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.policy_setting_title2)
                .customView(R.layout.layout_dialog_policy, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .build();

        View view = dialog.getCustomView();

        web = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        initWeb();
        web.loadUrl("https://api.service.example/html/policy_new.html");
        dialog.show();

    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不启用缓存
        webSettings.setSaveFormData(false);//不保存表单数据
        webSettings.setDisplayZoomControls(false);//隐藏webView缩放按钮
        web.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");//本地和h5交互需要的interface必须在web加载之前进行设置
        // Returning true cancels any link navigation the page starts, so the dialog stays on the
        // page that was loaded.
        web.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Same rule as the About screen: hidden at 100, otherwise shown with the current
                // value.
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
        MyJavaScriptInterface() {
        }

        @JavascriptInterface
        public String getNews() {
            JSONObject obj = new JSONObject();
            if (DbUtils.getUserInfo() != null) {
                try {
                    obj.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return obj.toString();
        }
    }

}
