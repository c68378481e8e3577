package com.pelsaria.jhncustomer.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.FeedbackAdapter;
import com.pelsaria.jhncustomer.entity.Feedback;
import com.pelsaria.jhncustomer.ui.LoginActivity;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.set.AboutUsActivity;
import com.pelsaria.jhncustomer.ui.mine.set.FeedbackActivity;
import com.pelsaria.jhncustomer.ui.mine.set.SettingActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {SettingsTest.DebugShadow.class, SettingsTest.PushShadow.class})
public class SettingsTest extends MineSupport {

    private SettingActivity openSettings() {
        openMine();
        clickMine(R.id.tvSetting);
        return start(SettingActivity.class, next(main, SettingActivity.class));
    }

    /** J46: types from the stand-in, the first preselected; a tap moves the choice; empty content refused; sent. */
    @Test
    public void sendFeedback() {
        SettingActivity settings = openSettings();
        click(settings, R.id.tvFeedback);
        FeedbackActivity fb = start(FeedbackActivity.class, next(settings, FeedbackActivity.class));
        RecyclerView rv = fb.findViewById(R.id.recyclerView);
        List<Feedback> types = ((FeedbackAdapter) rv.getAdapter()).getData();
        assertEquals(4, types.size());
        assertTrue(types.get(0).isChecked());
        clickRow(rv, 3); // header first, so the third type
        assertFalse(types.get(0).isChecked());
        assertTrue(types.get(2).isChecked());
        fb.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals(str(R.string.feedback_hint), toast());
        assertFalse(fb.isFinishing());
        type(fb, R.id.editContent, "预约时间能否更灵活");
        fb.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals(str(R.string.feedback_success_hint), toast());
        assertTrue(fb.isFinishing());
    }

    /** J47: About us loads the article page and answers the page's ncp.getNews() with type 3. */
    @Test
    public void aboutUs() {
        SettingActivity settings = openSettings();
        click(settings, R.id.tvAbout);
        AboutUsActivity about = start(AboutUsActivity.class, next(settings, AboutUsActivity.class));
        WebView web = about.findViewById(R.id.webView);
        assertEquals("https://api.service.example/html/article.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("{\"type\":3}", news(web));
    }

    /** J48: confirm log out → alias cleared, empty user stored, event 6 takes MainActivity2 to login. */
    @Test
    public void logOut() {
        SettingActivity settings = openSettings();
        SPUtils.getInstance().put("alias", true);
        click(settings, R.id.tvLogout);
        confirmDialog();
        waitFor(settings::isFinishing);
        assertEquals("注销成功", toast());
        assertFalse(SPUtils.getInstance().getBoolean("alias", true));
        assertFalse(DbUtils.getUserInfo().getIsLogin());
        next(main, LoginActivity.class);
    }

    /** Keeps what the screens last asked of WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebugShadow extends ShadowWebView {
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    /** The push service answers the alias with this code: 0 as the stand-in does, or a refusal. */
    @Implements(JPushInterface.class)
    public static class PushShadow {
        static int code;

        @Implementation
        protected static void setAlias(Context context, String alias, TagAliasCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, alias, null));
        }
    }

    @After
    public void pushAnswersAgain() {
        PushShadow.code = 0;
    }

    /** 1: the web pages of About us and the map picker cannot be debugged from outside in a build that is not debuggable. */
    @Test
    public void webPagesNotOpenToDebugging() {
        loginFresh();
        DebugShadow.debugging = null;
        start(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        assertEquals(Boolean.FALSE, DebugShadow.debugging);
        DebugShadow.debugging = null;
        Robolectric.buildActivity(AddressDetailActivity.class).create();
        assertEquals(Boolean.FALSE, DebugShadow.debugging);
    }

    /** 27: the push service refuses to clear the alias: the progress stops, the failure shows, the user stays. */
    @Test
    public void logOutRefused() {
        PushShadow.code = 6011;
        SettingActivity settings = openSettings();
        click(settings, R.id.tvLogout);
        confirmDialog();
        waitFor(() -> "注销失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        assertTrue(DbUtils.getUserInfo().getIsLogin());
    }
}
