package com.pelsaria.jhncustomer.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the shop tests (a tall screen, so lists show all their rows): view lookups, dialog buttons and starting what an activity started. */
@Config(qualifiers = "w480dp-h3000dp")
abstract class ShopTestSupport extends AppTestBase {

    /** All views with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, out);
        }
    }

    /** The view with id rowId that holds a TextView showing text. */
    static View row(View root, int rowId, String text) {
        for (View v : all(root, rowId)) if (hasText(v, text)) return v;
        throw new AssertionError("no row " + rowId + " with \"" + text + "\"");
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The row (direct child) of the RecyclerView that shows text. */
    static View rowIn(androidx.recyclerview.widget.RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        throw new AssertionError("no row with \"" + text + "\"");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static MaterialDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return (MaterialDialog) d;
    }

    static void press(MaterialDialog d, DialogAction action) {
        d.getActionButton(action).performClick();
        idle();
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity child) {
        org.robolectric.shadows.ShadowActivity c = shadowOf(child);
        shadowOf(from).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        idle();
    }

    /** Adds an address through the app's API; goodsDefault makes it the goods default. */
    static void addAddress(String name, boolean goodsDefault) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        m.put("name", name);
        m.put("mobile", "13800000000");
        m.put("address", "幸福路1号");
        m.put("is_server_default", "0");
        m.put("is_good_default", goodsDefault ? "1" : "0");
        com.pelsaria.jhncustomer.http.RetrofitFactory.getUserApiNew().addressAdd(m).blockingFirst();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String str(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Starts the activity the given one started last, with the same intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        idle();
        return c.get();
    }
}
