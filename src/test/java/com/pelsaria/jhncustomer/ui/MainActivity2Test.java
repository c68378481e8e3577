/*
 * Tests MainActivity2: its tab fragments, back and event handling, the update check, the account
 * check on resume and the handling of an unauthorized answer. completeUser logs in a fresh mobile,
 * completes its profile through the API and stores the re-read user locally, so that startMain's
 * splash screen leads straight to main. Tabs are the fragments placed in R.id.frame, and
 * updateDialog finds the update offer by its title among the dialogs shown. The update tests
 * change the version the server reports and put the previous values back in finally, so that later
 * tests see them unchanged.
 */
package com.pelsaria.jhncustomer.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pelsaria.jhncustomer.ui.Screens.follow;
import static com.pelsaria.jhncustomer.ui.Screens.press;
import static com.pelsaria.jhncustomer.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06 the update check, J07 the main shell, N3 the account check on resume and N4 the 401 path. */
public class MainActivity2Test extends AppTestBase {

    /** A logged-in account with a complete profile. */
    private static String completeUser() {
        String mobile = newMobile();
        login(mobile);
        Map<String, String> profile = new HashMap<>();
        profile.put("name", "钱七");
        profile.put("sex", "0");
        profile.put("mobile", mobile);
        RetrofitFactory.getUserApi().infoPerfect2(profile).blockingFirst();
        // Reads the user back from the server and marks it logged in, because the splash screen
        // decides from the local copy.
        UserInfo user = RetrofitFactory.getUserApi().getUserInfo().blockingFirst().getData();
        user.setIsLogin(true);
        DbUtils.updateUserInfo(user);
        return mobile;
    }

    private static ActivityController<MainActivity2> startMain() {
        pastConsentAndGuide();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen must lead to MainActivity2; the same intent is then used to build it.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity2> c = Robolectric.buildActivity(MainActivity2.class, toMain).setup();
        idle();
        return c;
    }

    private static List<Fragment> tabs(MainActivity2 main) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the main frame count as tabs.
            if (f.getId() == R.id.frame) list.add(f);
        }
        return list;
    }

    private static MaterialDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Picks the update offer out of every dialog shown so far by its title; null means no
            // offer is on screen.
            if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getTitleView() != null
                    && "发现新版本".contentEquals(((MaterialDialog) d).getTitleView().getText())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    @Test
    public void tabsAreMadeOnceThenShownOrHiddenBackTwiceExitsAndEvent6OpensLogin() {
        completeUser();
        MainActivity2 main = startMain().get();
        RadioGroup group = main.findViewById(R.id.radioGroup);
        // Only the home tab exists at first; each tab is made the first time it is chosen, and the
        // one it replaces is hidden.
        assertEquals(1, tabs(main).size());
        Fragment home = tabs(main).get(0);
        for (int i = 1; i < 5; i++) {
            group.getChildAt(i).performClick();
            idle();
            assertEquals(i + 1, tabs(main).size());
            assertTrue(home.isHidden());
        }
        group.getChildAt(0).performClick();
        idle();
        assertEquals(5, tabs(main).size());
        // Going back to tab 0 makes no new fragment; the first home fragment is shown again and
        // all others are hidden.
        assertSame(home, tabs(main).get(0));
        for (Fragment f : tabs(main)) {
            assertEquals(f != home, f.isHidden());
        }

        main.onBackPressed();
        // The first back only shows a toast; a second back finishes the screen.
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = startMain().get();
        // An event with code 1 leaves main open, while code 6 finishes it and leads to the login
        // screen.
        EventBus.getDefault().post(new MessageEvent<>(1, ""));
        assertFalse(main.isFinishing());
        EventBus.getDefault().post(new MessageEvent<>(6, ""));
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }

    @Test
    public void recreatedScreenKeepsOneFragmentPerTabAndShowsTheChosenOne() {
        completeUser();
        ActivityController<MainActivity2> c = startMain();
        ((RadioGroup) c.get().findViewById(R.id.radioGroup)).getChildAt(3).performClick();
        idle();
        // After recreation the restored fragments are kept rather than made again: still two, with
        // the chosen tab (index 3) shown.
        c.recreate();
        idle();
        MainActivity2 main = c.get();
        assertEquals(2, tabs(main).size());
        assertTrue(tabs(main).get(0).isHidden());
        assertFalse(tabs(main).get(1).isHidden());
        ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        idle();
        assertEquals(2, tabs(main).size());
        assertFalse(tabs(main).get(0).isHidden());
        assertTrue(tabs(main).get(1).isHidden());
    }

    @Test
    public void updateIsOfferedOnlyForAHigherVersionAndForcedOnesCannotBeCancelled() {
        completeUser();
        // setAppVersion returns the previous version, force flag, notes and URL as strings, which
        // finally puts back.
        String[] before = server.setAppVersion("1", 0, "", "");
        try {
            startMain();
            // Version "1" is not offered as an update, while "2" is.
            assertNull(updateDialog());

            server.setAppVersion("2", 0, "修复若干问题", "");
            startMain();
            MaterialDialog offer = updateDialog();
            assertEquals("修复若干问题", offer.getContentView().getText().toString());
            assertTrue(shadowOf(offer).isCancelable());
            // An optional update can be cancelled and has a negative button.
            assertNotNull(offer.getActionButton(DialogAction.NEGATIVE).getParent());
            press(offer, DialogAction.NEGATIVE);
            assertFalse(offer.isShowing());

            // Version "12" with force flag 1 gives an offer that cannot be cancelled and whose
            // negative button has visibility 8 (View.GONE).
            server.setAppVersion("12", 1, "必须更新", "");
            MainActivity2 main = startMain().get();
            MaterialDialog forced = updateDialog();
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(8, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
            ShadowToast.reset();
            press(forced, DialogAction.POSITIVE);
            idle();
            // the user refuses the storage permission the update asked for last
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
            int code = asked.requestCode;
            main.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(code,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
            idle();
            // A denied permission ends in a toast and no download.
            assertEquals("读取内存卡失败", toast());
        } finally {
            server.setAppVersion(before[0], Integer.parseInt(before[1]), before[2], before[3]);
        }
    }

    @Test
    public void updateDownloadsFromTheStandInRejectsAFileThatIsNotThisAppAndInstallsOneThatIs() throws Exception {
        completeUser();
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage and mounts external storage so that the download can write its file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Binds FileDownloader's separate-process service inside the test process, so that
        // downloads run in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get()
                        .onBind(bind));
        // The server serves an image at this URL, which is offered as a forced version 2.
        String url = "http://127.0.0.1:" + server.getPort() + "/static/update.png";
        String[] before = server.setAppVersion("2", 1, "新版本", url);
        try {
            startMain();
            press(updateDialog(), DialogAction.POSITIVE);
            // FileDownloader hands its callbacks to the main thread with a short delay, so the clock must move on
            for (int i = 0; i < 200 && !"更新失败".equals(toast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            assertEquals("更新失败", toast());
            java.io.File apk = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "jhnguanjia.apk");
            // The downloaded file is not a package of this app, so the update fails and no archive
            // is left in the public Download folder.
            assertFalse(apk.exists());

            // this app signed alike: the installer opens and the progress dialog goes
            PackageInfo mine = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
            // Gives the installed app and the archive at the download path the same package name
            // and signature, so that the next download passes the check.
            mine.signatures = new Signature[]{new Signature("0102")};
            PackageInfo archive = new PackageInfo();
            archive.packageName = app.getPackageName();
            archive.signatures = mine.signatures;
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
            // as on a device, the public Download folder lies under the external storage root the installer's uri is made from
            ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
            MainActivity2 main = startMain().get();
            press(updateDialog(), DialogAction.POSITIVE);
            ShadowActivity.IntentForResult install = null;
            // Waits in the same way for an activity started for a result, skipping any intent that
            // is not ACTION_VIEW.
            for (int i = 0; i < 200 && install == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                install = shadowOf(main).getNextStartedActivityForResult();
                if (install != null && !Intent.ACTION_VIEW.equals(install.intent.getAction())) install = null;
            }
            assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
            // Once the installer is started the progress dialog is no longer shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.setAppVersion(before[0], Integer.parseInt(before[1]), before[2], before[3]);
        }
    }

    @Test
    public void disabledAccountFoundOnResumeEndsTheScreen() {
        String mobile = completeUser();
        ActivityController<MainActivity2> c = startMain();
        // Counts the dialogs so far so that exactly one new one can be checked after resuming.
        int shown = ShadowDialog.getShownDialogs().size();
        server.setUserStatus(mobile, 0);
        // Pausing and resuming makes main ask the server about the account again.
        c.pause().resume();
        idle();
        MaterialDialog disabled = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("您的账号已被禁用，请联系服务人员处理！", disabled.getContentView().getText().toString());
        // The disabled-account dialog cannot be cancelled; only its OK finishes the screen.
        assertFalse(shadowOf(disabled).isCancelable());
        press(disabled, DialogAction.POSITIVE);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void unauthorizedEmptiesTheUserAndOpensLogin() {
        completeUser();
        UserInfo user = DbUtils.getUserInfo();
        // Stores a token the server does not know, so main's requests come back unauthorized.
        user.setToken("expired");
        DbUtils.updateUserInfo(user);
        MainActivity2 main = startMain().get();
        // Waits until handling the unauthorized answer has emptied the local user, then idles so
        // that the screen change runs.
        waitFor(() -> !DbUtils.getUserInfo().getIsLogin());
        idle();
        assertTrue(main.isFinishing());
        Intent login;
        // Skips other activities started from the application until the login screen turns up;
        // null means it was never started.
        do {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName()));
        assertNotNull(login);
        // The login screen is started with FLAG_ACTIVITY_NEW_TASK, and a toast tells the user the
        // login is no longer valid.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.login_status_invalid)));
    }
}
