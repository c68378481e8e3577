/*
 * Drives one Robolectric test through the app's first launch, building each activity by hand from
 * the intent the previous one started, since Robolectric does not start them itself. Splash,
 * guide, a second splash, login, profile and main screen run in that order. Each step clicks a
 * view, runs idle so queued work and replies finish, then reads the next started intent. The show
 * and collect helpers print each screen's visible text and hints, with edit fields in brackets, so
 * the run reads as a transcript of what a person would see.
 */
package com.pelsaria.jhncustomer.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.ui.GuideActivity;
import com.pelsaria.jhncustomer.ui.InformationPerfectActivity;
import com.pelsaria.jhncustomer.ui.LoginActivity;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's first start, as a person sees it: run with {@code mvn -B -q test -Dtest=StartApp}. Starts the backend
 * stand-in, launches SplashActivity and walks consent → guide → SMS login → the main screen, printing each screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void firstStart() {
        // The launcher action and category make the splash see a normal home-screen start.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The consent dialog is the latest dialog the splash has shown; clicking its tvBtn04
        // button and idling lets the splash start the guide.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("SplashActivity, consent dialog", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tvBtn04).performClick();
        idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Selecting each page in turn matters: the last page only gets its click listener once it
        // has been selected, so lastPage below needs this loop to have run.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            System.out.println("== GuideActivity, page " + (i + 1) + " of " + pager.getAdapter().getCount());
        }
        lastPage(pager).performClick();
        // Tapping the last page starts a new splash and finishes the guide.
        assertTrue(guide.isFinishing());

        // This second splash, started after the guide, goes to login rather than the guide; the
        // assert on its next intent checks that.
        Activity splash2 = Robolectric.buildActivity(SplashActivity.class, shadowOf(guide).getNextStartedActivity())
                .setup().get();
        Intent toLogin = shadowOf(splash2).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        show("LoginActivity", login.getWindow().getDecorView());

        String mobile = newMobile();
        ((EditText) login.findViewById(R.id.editPhone)).setText(mobile);
        login.findViewById(R.id.tvGetCode).performClick();
        idle();
        // The code is read back from what the server recorded for this number, so it only exists
        // once idle has let tvGetCode's request be handled.
        String code = server.lastSmsCode(mobile);
        System.out.println("   the stand-in sent the SMS code " + code + " to " + mobile);
        ((EditText) login.findViewById(R.id.editCode)).setText(code);
        // Ticking the agreement box opens a policy dialog holding a WebView; it is closed with its
        // positive button before tvLogin is clicked.
        login.findViewById(R.id.checkbox).performClick();
        MaterialDialog policy = (MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("   ticking the agreement opens " + policy.getTitleView().getText() + " ("
                + shadowOf((android.webkit.WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl() + "); 确定 closes it");
        policy.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        login.findViewById(R.id.tvLogin).performClick();
        idle();
        // A fresh number is a new account, so login leads to the profile screen rather than
        // straight to the main screen.
        Intent toProfile = shadowOf(login).getNextStartedActivity();
        InformationPerfectActivity profile = Robolectric.buildActivity(InformationPerfectActivity.class, toProfile)
                .setup().get();
        show("InformationPerfectActivity (a new account completes its profile)", profile.getWindow().getDecorView());
        ((EditText) profile.findViewById(R.id.tvName)).setText("张三");
        profile.findViewById(R.id.tvSex).performClick();
        idle();
        MaterialDialog sex = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first row of the sex picker is clicked through its view holder, taken from the
        // dialog's laid-out list.
        sex.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        profile.findViewById(R.id.tvSave).performClick();
        idle();
        Intent toMain = shadowOf(profile).getNextStartedActivity();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, toMain).setup().get();
        idle();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        FrameLayout frame = main.findViewById(R.id.frame);
        // Each tab click swaps the fragment in frame, so show prints the frame after each one; the
        // tabs together are expected to have added five fragments.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle();
            show("MainActivity2, tab " + i + " " + ((RadioButton) tabs.getChildAt(i)).getText(), frame);
        }
        assertEquals(5, tabFragments(main).size());
        System.out.println("== done: consent, guide, SMS login, profile and the main screen with its five tabs");
    }

    /** The tab fragments MainActivity2 has put in its frame. */
    static List<Fragment> tabFragments(MainActivity2 main) {
        // Only fragments placed in frame count; the id filter leaves out any other fragment the
        // manager holds.
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame) list.add(f);
        }
        return list;
    }

    /** The guide's last page: the only one that gets a click listener, once it has been selected. */
    static View lastPage(ViewPager pager) {
        // Returns the first child that has a click listener; with none, the guide cannot be left
        // and the test fails here.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page of the guide can be tapped");
    }

    static void show(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String t : texts) System.out.println("   " + t);
    }

    private static void collect(View v, List<String> out) {
        // An invisible view is skipped together with its whole subtree, so hidden parts of a
        // screen add no text.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Empty text falls back to the hint, so an empty edit field still prints what it asks
            // for; when both are empty nothing is added.
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) out.add((v instanceof EditText ? "[" + s + "]" : s.toString()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
