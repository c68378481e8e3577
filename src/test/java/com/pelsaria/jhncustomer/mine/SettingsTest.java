package com.pelsaria.jhncustomer.mine;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.FeedbackAdapter;
import com.pelsaria.jhncustomer.entity.Feedback;
import com.pelsaria.jhncustomer.ui.LoginActivity;
import com.pelsaria.jhncustomer.ui.mine.set.AboutUsActivity;
import com.pelsaria.jhncustomer.ui.mine.set.FeedbackActivity;
import com.pelsaria.jhncustomer.ui.mine.set.SettingActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
}
