/*
 * Collects app-wide compile-time constants: server base URLs, web page addresses, a map picker
 * URL, numeric page identifiers, a page size, a countdown length and string tags. Each value is a
 * constant expression, so it is inlined into calling classes when they compile, and those classes
 * must be rebuilt after a value here changes.
 */
package com.pelsaria.jhncustomer.config;

/**
 * 说明：网络设置
 */

public class Config {

    public static final String BASE_URL = "https://api.app.example/api/";
    public static final String BASE_URL_TEST = "https://api.staging.example/api/";
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * Ends with an open query parameter, so callers append the code value directly to this string.
     */
    public static final String BASE_CODE_WEB = "https://api.app.example/register/share.html?code=";
    public static final String BASE_URL_WEB = "https://api.app.example/html/article.html";
    public static final String BASE_URL_WEB_POLICY = "https://api.app.example/html/policy_new.html";
    public static final int ABOUT_US = 3;
    public static final int LOGIN_POLICY = 1;

//腾讯地图

    private static final String TECENT_MAP_KEY = "YOUR_TENCENT_MAP_KEY";
    /**
     * Folds the private key into the URL at compile time, so code outside this class only sees the
     * key as part of this string.
     */
    public static final String TECENT_MAP_URL = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://callback&key=" + TECENT_MAP_KEY + "&referer=门店";
    //每页的条数
    public static final int PAGER_SIZE = 10;
    //验证码的短信倒计时
    public static final int CODE_COUNT = 60;
    //支付成功
    public static final String CHARGE_PAY_SUCCESS = "CHARGE_PAY_SUCCESS";
    public static final String ORDER_PAY_SUCCESS = "ORDER_PAY_SUCCESS";
    //登出
    public static final String LOGOUT_OUT = "LOGOUT_OUT";
    //足球规则
    public static final int SOCCER_RULES = 7;

    //签到规则
    public static final int SIGN_RULES = 8;

    //扫描时的密匙
    public static final String SCAN_KEY = "SCAN_DES_KEY";


}
