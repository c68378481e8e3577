/*
 * Drives SplashActivity under Robolectric through the first-start consent dialog, the two policy
 * pages it links to, the four-page guide, and the routing on later starts. Each test builds fresh
 * activities and checks what the app stores through SPUtils ("isInit", "isFirstInstall") and
 * DbUtils. The Screens helpers find the latest dialog and follow the intents each screen started.
 */
package com.pelsaria.jhncustomer.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static com.pelsaria.jhncustomer.ui.Screens.follow;
import static com.pelsaria.jhncustomer.ui.Screens.latestDialog;
import static com.pelsaria.jhncustomer.ui.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01 consent, J02 the policy pages from the consent dialog, J03 the guide, and Splash's routing. */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void consentAgreeStoresItAndGoesToGuide() {
        // setup() runs the activity through create, start and resume, so the consent dialog shown
        // at start-up is already the latest dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MaterialDialog consent = latestDialog();
        assertTrue(consent.isShowing());
        // Not cancelable, so back or an outside tap cannot get past consent.
        assertFalse(shadowOf(consent).isCancelable());
        assertFalse(DbUtils.getUserInfo().getIsLogin());

        consent.findViewById(R.id.tvBtn04).performClick();
        assertFalse(consent.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("isInit", false));
        assertTrue(splash.isFinishing());
        // follow passes over other started intents, such as a permission request, and fails if no
        // GuideActivity intent was started.
        follow(splash, GuideActivity.class);
    }

    @Test
    public void disagreeOrCloseEndsTheAppAndAsksAgainNextTime() {
        // Both buttons must act the same; each pass builds a new Splash, so latestDialog is the
        // consent dialog that pass just showed.
        for (int button : new int[]{R.id.tvBtn03, R.id.tvClose}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            latestDialog().findViewById(button).performClick();
            assertTrue(splash.isFinishing());
            // A null here means Splash started nothing at all before finishing, not even a
            // permission request.
            assertNull(nextStarted(splash));
            // isInit stays false, so the next start shows the consent dialog again.
            assertFalse(SPUtils.getInstance().getBoolean("isInit", false));
        }
    }

    @Test
    public void policyLinksOpenTheirPagesWithNavigationBlocked() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MaterialDialog consent = latestDialog();
        String[] pages = {"https://api.app.example/html/article.html", "https://api.app.example/html/policy_new.html"};
        // links[i] pairs with pages[i]: tvBtn01 loads the article page and tvBtn02 the policy
        // page.
        int[] links = {R.id.tvBtn01, R.id.tvBtn02};
        for (int i = 0; i < 2; i++) {
            consent.findViewById(links[i]).performClick();
            MaterialDialog policy = latestDialog();
            assertTrue(policy != consent && policy.isShowing());
            WebView web = (WebView) policy.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(pages[i], shadow.getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // A true result for an outside URL means the page's client keeps the WebView from
            // navigating away.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
            // The shadow returns the script bridge registered as "ncp" as a plain Object, so
            // getNews is called by reflection.
            Object ncp = shadow.getJavascriptInterface("ncp");
            assertEquals("{\"type\":1}", ncp.getClass().getMethod("getNews").invoke(ncp));
            policy.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
            // The second pass reuses this consent dialog, so closing a policy page must leave it
            // showing.
            assertTrue(consent.isShowing());
        }
    }

    @Test
    public void guideHasFourPagesAndOnlyTheSelectedLastOneLeaves() {
        // With isInit already set, Splash skips the consent dialog and goes straight to the guide.
        SPUtils.getInstance().put("isInit", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = follow(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertFalse(pager.getChildAt(i).hasOnClickListeners());
        }
        for (int i = 1; i < 4; i++) {
            // Pages are selected one at a time without animation up to index 3, the last of the
            // four.
            pager.setCurrentItem(i, false);
        }
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A child with a click listener can only be the selected last page; if none has one,
            // last stays null and the click below fails.
            if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        }
        last.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("isFirstInstall", true));
        assertTrue(guide.isFinishing());
        // After the guide, Splash is started again and, with nobody logged in, sends the user on
        // to login.
        SplashActivity again = follow(guide, SplashActivity.class);
        follow(again, LoginActivity.class);
    }

    @Test
    public void laterStartsGoToLoginOrStraightToMain() {
        pastConsentAndGuide();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        follow(splash, LoginActivity.class);

        login(newMobile());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // nextStarted reads only the first intent, so a logged-in user must be sent to
        // MainActivity2 before anything else is started.
        assertEquals(MainActivity2.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
