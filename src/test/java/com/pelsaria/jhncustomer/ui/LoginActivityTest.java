/*
 * Tests the SMS login screen, which each test reaches through the splash screen once consent and
 * guide are past. logIn fills the phone, asks for a code, types the code the server recorded and
 * ticks the agreement, which opens the policy page, before logging in. The tests check the order
 * of input checks, the code countdown, where a login leads and the policy dialog. Every test gets
 * a fresh TestScheduler for RxJava's computation work, so the countdown moves only when a test
 * advances it.
 */
package com.pelsaria.jhncustomer.ui;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.pelsaria.jhncustomer.ui.Screens.follow;
import static com.pelsaria.jhncustomer.ui.Screens.latestDialog;
import static com.pelsaria.jhncustomer.ui.Screens.nextStarted;
import static com.pelsaria.jhncustomer.ui.Screens.press;
import static com.pelsaria.jhncustomer.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J04 SMS login and J02 the policy page from the login screen. */
public class LoginActivityTest extends AppTestBase {

    /** The code countdown runs on a clock of its own, so none of its ticks lands in a later test. */
    @Before
    public void countdownClock() {
        // Each call to the handler yields a new TestScheduler that nobody advances, so a countdown
        // started here never fires on its own.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
    }

    private LoginActivity start() {
        pastConsentAndGuide();
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        idle();
    }

    /** Phone, send code, the stand-in's code, agreement (its policy page is closed), login. */
    private static void logIn(LoginActivity login, String mobile) {
        type(login, R.id.editPhone, mobile);
        click(login, R.id.tvGetCode);
        type(login, R.id.editCode, server.lastSmsCode(mobile));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The first tick of the agreement box shows the policy dialog; it is dismissed so that the
        // login tap reaches the screen.
        ShadowDialog.getLatestDialog().dismiss();
        click(login, R.id.tvLogin);
    }

    @Test
    public void standInCodeLogsInToProfileThenToMainOnceComplete() {
        String mobile = newMobile();
        LoginActivity login = start();
        logIn(login, mobile);
        // The latest toast is still the one from sending the code.
        assertEquals(getString(R.string.get_code_success), toast());
        assertTrue(login.isFinishing());
        // A first login with an incomplete profile leads to the profile screen.
        assertEquals(InformationPerfectActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        UserInfo stored = DbUtils.getUserInfo();
        assertTrue(stored.getIsLogin());
        assertEquals(mobile, stored.getMobile());
        assertNotNull(stored.getToken());

        Map<String, String> profile = new HashMap<>();
        profile.put("name", "李四");
        profile.put("sex", "1");
        profile.put("mobile", mobile);
        // The API answers code 0 when the profile is accepted.
        assertEquals(0, RetrofitFactory.getUserApi().infoPerfect2(profile).blockingFirst().getCode());
        // Empties the local user so that the splash screen leads to login again.
        DbUtils.createEmptyUser();
        login = start();
        logIn(login, mobile);
        assertTrue(login.isFinishing());
        // With the profile complete, the same login now leads to MainActivity2.
        assertEquals(MainActivity2.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void checksComeInOrderAndNothingIsSentUntilTheyPass() {
        LoginActivity login = start();
        // Replaces the first digit of a fresh mobile with 2, giving eleven digits that must still
        // be refused.
        String bad = "2" + newMobile().substring(1);
        // Tries an empty phone, one with ten digits, one starting with 2 and one containing a
        // letter, each against both buttons.
        for (String phone : new String[]{"", "1390000000", bad, "1390000000a"}) {
            type(login, R.id.editPhone, phone);
            for (int button : new int[]{R.id.tvGetCode, R.id.tvLogin}) {
                // Clears earlier toasts so that each assertion sees only the toast raised by this
                // tap.
                org.robolectric.shadows.ShadowToast.reset();
                click(login, button);
                assertEquals(getString(R.string.phone_hint2), toast());
            }
        }
        // No code was sent for any of the refused numbers, and the send button was never disabled.
        assertNull(server.lastSmsCode(bad));
        assertTrue(login.findViewById(R.id.tvGetCode).isEnabled());

        String mobile = newMobile();
        type(login, R.id.editPhone, mobile);
        click(login, R.id.tvLogin);
        // With a valid phone but no code, login asks for the code.
        assertEquals(getString(R.string.code_hint), toast());

        type(login, R.id.editCode, "123456");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(login, R.id.tvLogin);
        // An unticked agreement shows exactly one new dialog and leaves the screen open.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("请先阅读下方服务协议", latestDialog().getContentView().getText().toString());
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.tvGetCode);
        // Types a code that differs from the one sent: "111111" if the server sent "000000",
        // otherwise "000000".
        type(login, R.id.editCode, server.lastSmsCode(mobile).equals("000000") ? "111111" : "000000");
        click(login, R.id.tvLogin);
        assertEquals("验证码错误或已过期", toast());
        assertFalse(login.isFinishing());
        // A wrong code leaves the local user logged out.
        assertFalse(DbUtils.getUserInfo().getIsLogin());
    }

    @Test
    public void sendCodeCountsDownSixtySecondsThenEnablesAgain() {
        TestScheduler clock = new TestScheduler();
        // Replaces the handler set in countdownClock with one that always returns this clock, so
        // the test can move the countdown.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LoginActivity login = start();
        TextView getCode = login.findViewById(R.id.tvGetCode);
        type(login, R.id.editPhone, newMobile());
        click(login, R.id.tvGetCode);
        assertFalse(getCode.isEnabled());
        // Runs the actions due at time zero, which show the full 60 seconds.
        clock.triggerActions();
        idle();
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // After 59 more seconds one second is left and the button is still disabled.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        idle();
        assertEquals("1秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The last second ends the countdown, enables the button and restores its label.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertTrue(getCode.isEnabled());
        assertEquals(getString(R.string.code), getCode.getText().toString());
    }

    @Test
    public void disabledAccountIsToldSoAndStays() {
        String mobile = newMobile();
        login(mobile);
        // Status 0 marks the account as disabled on the server.
        server.setUserStatus(mobile, 0);
        DbUtils.createEmptyUser();
        LoginActivity login = start();
        logIn(login, mobile);
        assertEquals("您的账号已被禁用，请联系服务人员处理！", latestDialog().getContentView().getText().toString());
        assertFalse(login.isFinishing());
        // A disabled account stays on the login screen and starts nothing.
        assertNull(nextStarted(login));
        assertFalse(DbUtils.getUserInfo().getIsLogin());
    }

    @Test
    public void policyOpensFromTheLinkAndOnlyOnTheFirstTickOfTheBox() {
        LoginActivity login = start();
        CheckBox box = login.findViewById(R.id.checkbox);
        box.setChecked(true);
        MaterialDialog first = latestDialog();
        WebView web = (WebView) first.findViewById(R.id.webView);
        // The policy dialog loads the article page of the API host.
        assertEquals("https://api.customer.example/html/article.html", shadowOf(web).getLastLoadedUrl());
        // The dialog's client returns true for another address, so the WebView does not load it
        // itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        press(first, DialogAction.POSITIVE);
        box.setChecked(false);
        box.setChecked(true);
        // Unticking and ticking again shows no new dialog; the policy page shows only on the first
        // tick.
        assertSame(first, latestDialog());
        click(login, R.id.tvPolicy);
        // The policy link always opens a new dialog.
        assertTrue(latestDialog() != first && latestDialog().isShowing());
    }

    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
