package com.pelsaria.jhncustomer.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 网络请求时的加载框，全局只有一个
 */
public class DialogUtil {

    private static MaterialDialog progressDialog;

    /**
     * Does nothing while a progress dialog is already showing.
     */
    public static void showProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new MaterialDialog.Builder(context)
                .content("加载中...")
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /**
     * Called after every request, shown or not and sometimes twice, so it only dismisses what is
     * still there. A dialog whose activity is already gone is just dropped.
     */
    public static void stopProgress(Context context) {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window was already removed with its activity.
        }
        progressDialog = null;
    }
}
