package com.pelsaria.jhncustomer.ui.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AddressDetailActivity extends BaseTitleActivity {

    private static final String TAG = "AddressDetailActivity";
    @BindView(R.id.webView)
    WebView web;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Opens the picker without asking for a result, so the chosen point is set on the result but
     * never delivered to this caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult receives requestCode with the string extras "lat", "lon",
     * "address" and "detail" when a point is picked.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressDetailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 声明 AMapLocationClient 类对象
     **/
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明定位回调监听器
     **/
    public AMapLocationListener mLocationListener = aMapLocation -> {
        if (null != aMapLocation) {
            //定位回调
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //解析定位结果
                String lat = String.valueOf(aMapLocation.getLatitude());
                // Both values go into the coord parameter as "lat,lng", e.g. 31.23 and 121.47 give
                // "&coord=31.23,121.47".
                String lng = String.valueOf(aMapLocation.getLongitude());

                ///配置您申请的Key
                String url = "https://apis.map.qq.com/tools/locpicker?" +
                        "search=1" +
                        "&type=0" +
                        "&backurl=http://callback" + //回跳URL Scheme必须以http://callback开头
                        "&key=YOUR_MAP_KEY" +
                        "&referer=门店" +
                        "&coord=" + lat + "," + lng;
                web.loadUrl(url);
            } else {
                ///配置您申请的Key
                String url = "https://apis.map.qq.com/tools/locpicker?" +
                        "search=1" +
                        "&type=0" +
                        "&backurl=http://callback" + //回跳URL Scheme必须以http://callback开头
                        "&key=YOUR_MAP_KEY" +
                        "&referer=门店";
                // A failed fix still loads the picker, only without a starting position, and the
                // error code and text are logged after the load starts.
                web.loadUrl(url);

                //定位异常
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    };

    /**
     * 声明AMapLocationClientOption对象
     **/
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.address_choose_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Remote debugging of the page is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Only starts the permission request; the location and the page load follow later from its
        // answer and the listener.
        getLocation();
        initWeb();

    }

    /**
     * Configures a single high-accuracy fix that includes address data, then starts it; the result
     * goes to mLocationListener.
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setMockEnable(true);
        // The network timeout is given in milliseconds: 20000 is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * JavaScript and DOM storage are enabled for the map page; wide viewport with overview mode
     * fits it to the screen width.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWeb() {

        WebSettings webSettings = web.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);

        // 设置不展示页面缩放按钮
        webSettings.setDisplayZoomControls(false);
        web.setWebViewClient(new WebViewClient() {

            /* 设置不用系统浏览器打开，直接显示在当前Webview
             * 以http://callback开头的URL能够直接跳转回来
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the picker's back-link is handled here; it is the backurl value passed in
                // the page URL.
                if (url.startsWith("http://callback")) {
                    try {
                        // The whole URL is decoded first, so an encoded separator such as
                        // "31.23%2C121.47" becomes "31.23,121.47" before parsing.
                        String decode = URLDecoder.decode(url, "UTF-8");
                        //解析URL参数
                        Uri uri = Uri.parse(decode);
                        // The parameter is read under the key "latng"; splitting its value on the
                        // comma gives lat first and longitude second.
                        String latlng = uri.getQueryParameter("latng");

                        String lat = latlng.split(",")[0];
                        String lon = latlng.split(",")[1];
                        String name = uri.getQueryParameter("name");
                        String address = uri.getQueryParameter("addr");
                        //返回选点结果给主界面
                        Intent intent = new Intent();
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        // The place name goes out as "address" and the street address as "detail".
                        intent.putExtra("address", name);
                        intent.putExtra("detail", address);
                        setResult(RESULT_OK, intent);
                        activity.finish();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other URL is loaded in the same WebView, and returning true below tells
                    // the WebView not to navigate on its own.
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }


    /**
     * Stops a fix still in progress when the screen leaves view; the client itself is kept until
     * onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //stop定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /***
     * 获取定位权限
     */
    private void getLocation() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) throws Exception {
                        if (grant) {
                            //同意
                            initLocation();
                        } else {
                            //拒绝
                            initLocation();
                        }
                    }
                });
    }


}
