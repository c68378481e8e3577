/*
 * Reads the installed app's version code and hands a downloaded APK to the system installer.
 * installApk starts the installer for a result, so the caller's onActivityResult receives the
 * given request code when the installer returns.
 */
package com.pelsaria.jhncustomer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 版本号与安装包
 */
public class MobileUtils {

    /**
     * 当前安装的versionCode
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives 0 instead of throwing.
            return 0;
        }
    }

    /**
     * Opens the system installer for the apk. From API 24 the file goes through the app's
     * FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Activity activity, File apk, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            // The installer reads the file through the content URI, so it must be granted read
            // access to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before API 24 a plain file URI is passed directly, and no grant is needed.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, requestCode);
    }
}
