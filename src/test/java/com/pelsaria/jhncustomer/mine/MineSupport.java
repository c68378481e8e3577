package com.pelsaria.jhncustomer.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.MainActivity2;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Mine tests: a logged-in user on MainActivity2's Mine tab. */
public abstract class MineSupport extends AppTestBase {
    protected MainActivity2 main;
    protected String mobile;

    /** Logs a fresh account in and opens tab 4 of MainActivity2. */
    protected MainActivity2 openMine() {
        loginFresh();
        return openMineAgain();
    }

    protected void loginFresh() {
        mobile = newMobile();
        login(mobile);
        pastConsentAndGuide();
    }

    /** Opens MainActivity2 on tab 4 for the account already logged in. */
    protected MainActivity2 openMineAgain() {
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RadioGroup group = main.findViewById(R.id.radioGroup);
        group.check(group.getChildAt(4).getId());
        idle();
        // what the start opened (permission request, profile completion) is not part of these jobs
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    protected void clickMine(int id) {
        View v = main.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle();
    }

    /** The next activity started by the given one, asserted to be of that class. */
    protected static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertNotNull(intent.toString(), intent.getComponent());
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out and clicks the row at the adapter position (headers counted). */
    protected static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        idle();
    }

    /** Clicks the list's empty view (the only row of an empty list). */
    protected static void clickEmpty(RecyclerView rv) {
        ((android.view.ViewGroup) row(rv, 0)).getChildAt(0).performClick();
        idle();
    }

    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Runs the region picker the caller started (P1): the first province, city and area. */
    protected static void pickRegion(Activity caller) {
        Intent request = next(caller, ProvinceActivity.class);
        ProvinceActivity p = start(ProvinceActivity.class, request);
        RecyclerView rv = p.findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            clickRow(rv, 0);
        }
        assertTrue(p.isFinishing());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        idle();
    }

    /** Runs the map picker the caller started (P2): the page's callback URL carries the chosen point. */
    protected static void pickMapPoint(Activity caller, String name) {
        Intent request = next(caller, AddressDetailActivity.class);
        AddressDetailActivity d = start(AddressDetailActivity.class, request);
        WebView web = d.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://callback?latng=39.91,116.40&name=" + Uri.encode(name) + "&addr=" + Uri.encode("东城区"));
        assertTrue(d.isFinishing());
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        idle();
    }

    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** What the page's script gets from ncp.getNews() (the article type), spaces dropped. */
    protected static String news(WebView web) {
        Object ncp = shadowOf(web).getJavascriptInterface("ncp");
        try {
            java.lang.reflect.Method m = ncp.getClass().getMethod("getNews");
            m.setAccessible(true);
            return String.valueOf(m.invoke(ncp)).replace(" ", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a closed port: its requests fail as with no network, until online(). */
    public static void offline() {
        System.setProperty("jhn.base_url", "http://127.0.0.1:1/api/");
    }

    public static void online() {
        System.setProperty("jhn.base_url", server.getBaseUrl());
    }

    /** Pulls the list down as a user does (the spinner shows, then the listener runs); true while it still spins. */
    public static boolean pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        return swipe.isRefreshing();
    }

    /** Scrolls to the list's last row, the load-more row, which asks for the next page; returns that row. */
    public static View loadMore(RecyclerView rv) {
        View last = row(rv, rv.getAdapter().getItemCount() - 1);
        idle();
        return last;
    }
}
