/*
 * Builds an intent for the device maker's permission editor, checks that some activity can take
 * it, and otherwise swaps in the platform's app details settings page. The screen is started for a
 * result, so the caller's onActivityResult sees requestCode when the user returns.
 */
package com.pelsaria.jhncustomer.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到各手机厂商的权限管理页面
 */
public final class BrandUtils {

    /**
     * Private so the class is used only through its static method.
     */
    private BrandUtils() {
    }

    /**
     * Tries the vendor's permission screen for this app and falls back to the system's app
     * details screen when there is none.
     */
    public static void startPermissionActivity(Activity activity, int requestCode) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        // Matched by substring on the lower-cased maker name, so both huawei and honor devices
        // take the first branch.
        String brand = Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (brand.contains("xiaomi")) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            // Each vendor screen reads the package under its own extra key, spelled as each branch
            // writes it.
            intent.putExtra("extra_pkgname", packageName);
        } else if (brand.contains("oppo")) {
            intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
            intent.putExtra("packageName", packageName);
        } else if (brand.contains("vivo")) {
            intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
            intent.putExtra("packagename", packageName);
        } else if (brand.contains("meizu")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        }
        // This also covers makers that no branch matches: the bare intent has no action or
        // component, so nothing resolves it and the fallback is used.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
