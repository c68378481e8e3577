/*
 * Shows a remote article page in a WebView and shows load progress in a progress bar. The
 * overrides give BaseTitleActivity the layout, title string and status bar value. initView
 * configures the WebView through initWeb and only then loads the page. Script in the page can call
 * getNews on the object exposed as ncp to find out whether user info is stored.
 */
package com.pelsaria.jhncustomer.ui.mine.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseTitleActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }


    @Override
    protected int setTitle() {
        return R.string.about;
    }


    @Override
    protected void initView() {
        // Settings, the script bridge and both clients are set before loadUrl, because an object
        // added with addJavascriptInterface only shows up in pages loaded after the call.
        initWeb();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page only in a debuggable build.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.loadUrl("https://api.service.example/html/article.html");
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void bindView() {
        // Fills progressBar and webView; initView uses both, so it depends on this binding having
        // run.
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of using a
        // stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setDisplayZoomControls(false);
        // Page script sees this object as window.ncp and can call only its methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "ncp");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the bar is hidden. Any other value shows it and sets it, e.g. 40 shows
                // the bar at 40, so a later load shows it again.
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
                    obj.put("type", 3);
                } catch (JSONException e) {
                    // put declares a checked JSONException; if one is thrown it is only printed,
                    // and the object stays empty.
                    e.printStackTrace();
                }

            }
            return obj.toString();
        }
    }
}
