package com.pelsaria.jhncustomer.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelsaria.jhncustomer.app.BaseApplication;

/**
 * 吐司提示，任意线程都可调用
 */
public class ToastUtil {

    public static void showShort(int resId) {
        show(BaseApplication.getApplication().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(BaseApplication.getApplication().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * Some callers run on an Rx io thread, so off the main thread the toast is posted to the main
     * looper.
     */
    private static void show(String text, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getApplication(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(BaseApplication.getApplication(), text, duration).show());
        }
    }
}
