package com.pelsaria.jhncustomer.app;

import android.app.Application;

import com.pelsaria.jhncustomer.utils.DbUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Application of the app: keeps itself for the helpers that have no Context of their own, opens
 * the local database and starts push.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The database is opened here, before any screen reads the stored user.
        DbUtils.init(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
