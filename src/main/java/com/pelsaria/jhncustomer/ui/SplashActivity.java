/*
 * Decides the first screen after launch. On the first run it shows a non-cancellable consent
 * dialog whose buttons open policy pages in a WebView dialog, quit, or accept; accepting stores
 * isInit and moves on. Later runs move on at once. Moving on goes through initPermissions to
 * gotoMain, which opens the guide, main or login screen and finishes this activity. An empty user
 * record is created up front, so the later DbUtils.getUserInfo calls find a record.
 */
package com.pelsaria.jhncustomer.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.utils.BrandUtils;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends RxAppCompatActivity {
    private static final String TAG = "SplashActivity";
    private static final int PERMISSIONS_REQUEST_CODE = 0x302;
    private Handler handler = new Handler();
    private RxPermissions rxPermissions;
    /**
     * Minimum splash duration in milliseconds that initPermissions pads the wait up to.
     */
    private static long START_UP_TIME = 500;
    private TextView tvClose, tvBtn01, tvBtn02, tvBtn03, tvBtn04;
    /**
     * The consent dialog; the click listener dismisses it, so showInitDialog must build it before
     * any button is tapped.
     */
    MaterialDialog dialog;
    WebView web;
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DbUtils.getUserInfo() == null) {
            DbUtils.createEmptyUser();
        }
        // isInit defaults to false, so a fresh install or cleared app data sees the consent
        // dialog.
        boolean isInit = SPUtils.getInstance().getBoolean("isInit", false);
        if (isInit) {
            initPermissions();
        } else {
            showInitDialog();
        }
    }

    private void initPermissions() {
        // cost is the time between the two clock readings. When it is strictly between 0 and
        // START_UP_TIME, gotoMain is delayed by the remainder: a cost of 120 ms waits 380 ms. A
        // cost of 0, or of 500 ms or more, goes to gotoMain at once.
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if (cost > 0 && cost < START_UP_TIME) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoMain();
                }
            }, START_UP_TIME - cost);
        } else {
            gotoMain();
        }

    }


    private void showPermissionsDialog(String content) {
        new MaterialDialog.Builder(this)
                .content(content)
                .positiveText(R.string.setting)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BrandUtils.startPermissionActivity(SplashActivity.this, PERMISSIONS_REQUEST_CODE);
                    }
                })
                .negativeText(R.string.close)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoMain() {
        // isFirstInstall defaults to true, so the guide screen takes priority over the login state
        // until that flag is stored as false.
        if (SPUtils.getInstance().getBoolean("isFirstInstall", true)) {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        } else {
            // The login state picks the main or login screen, and finish then removes the splash
            // from the back stack in every branch.
            if (DbUtils.getUserInfo().getIsLogin()) {
                startActivity(new Intent(SplashActivity.this, MainActivity2.class));
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }
        }
        finish();
    }

    /**
     * Builds the consent dialog from a custom layout. The two link buttons render their string
     * resources as HTML, and all five views share one click listener class that dispatches by view
     * id.
     */
    private void showInitDialog() {
        dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_dialog_splash, false)
                .build();
        dialog.setCancelable(false);
        View v = dialog.getCustomView();
        tvClose = v.findViewById(R.id.tvClose);
        tvBtn01 = v.findViewById(R.id.tvBtn01);
        tvBtn02 = v.findViewById(R.id.tvBtn02);
        tvBtn03 = v.findViewById(R.id.tvBtn03);
        tvBtn04 = v.findViewById(R.id.tvBtn04);
        tvBtn01.setText(Html.fromHtml(getString(R.string.splash_btn01)));
        tvBtn02.setText(Html.fromHtml(getString(R.string.splash_btn02)));
        tvBtn01.setOnClickListener(new MyDialogClickListener());
        tvBtn02.setOnClickListener(new MyDialogClickListener());
        tvBtn03.setOnClickListener(new MyDialogClickListener());
        tvBtn04.setOnClickListener(new MyDialogClickListener());
        tvClose.setOnClickListener(new MyDialogClickListener());
        dialog.show();
    }

    /**
     * Opens the given page in a non-cancellable dialog whose only button confirms and closes it.
     * The web and progressBar fields are replaced on each call before initWeb configures them.
     */
    private void showPolicyDialog(String url) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.policy_dialog_title)
                .customView(R.layout.layout_dialog_policy, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .build();
        View v = dialog.getCustomView();
        web = v.findViewById(R.id.webView);
        progressBar = v.findViewById(R.id.progressBar);
        initWeb();
        web.loadUrl(url);
        dialog.show();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        WebSettings settings = web.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setDisplayZoomControls(false);
        // Exposes getNews to page scripts under the name ncp.
        web.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");
        // Returning true consumes every link navigation, so the WebView stays on the page it first
        // loaded.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }


    /**
     * getNews can be called from page JavaScript and returns a JSON string: {"type":1} when a user
     * record exists, and an empty object {} otherwise.
     */
    private final class MyJavaScriptInterface {
        @JavascriptInterface
        public String getNews() {
            JSONObject object = new JSONObject();
            if (DbUtils.getUserInfo() != null) {
                try {
                    object.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return object.toString();
        }
    }

    /**
     * Dispatches by view id. The first two buttons open policy pages, and the third button and the
     * close icon both dismiss the dialog and finish the activity. The fourth stores isInit, so
     * later launches skip the dialog, then continues to initPermissions.
     */
    class MyDialogClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tvBtn01:
                    showPolicyDialog("https://api.app.example/html/article.html");
                    break;
                case R.id.tvBtn02:
                    showPolicyDialog("https://api.app.example/html/policy_new.html");
                    break;
                case R.id.tvBtn03:
                    dialog.dismiss();
                    finish();
                    break;
                case R.id.tvBtn04:
                    SPUtils.getInstance().put("isInit", true);//不再
                    dialog.dismiss();
                    initPermissions();
                    break;
                case R.id.tvClose:
                    dialog.dismiss();
                    finish();
                    break;
            }
        }
    }
}
