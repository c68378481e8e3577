package com.pelsaria.jhncustomer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the start-up tests share: follow a started intent, press dialog buttons, tap list rows. */
final class Screens {
    private Screens() {
    }

    /**
     * Starts, as the system would, the activity of the given class that {@code from} started; other intents it started
     * on the way (such as a permission request) are passed over. Fails if it started none of that class.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followScreen(from, expected).get();
    }

    /** As {@link #follow}, keeping the screen's controller so that a test can move it through its lifecycle. */
    static <T extends Activity> ActivityController<T> followScreen(Activity from, Class<T> expected) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(expected, next).setup();
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not start " + expected.getSimpleName());
    }

    static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static MaterialDialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return (MaterialDialog) d;
    }

    static void press(MaterialDialog dialog, DialogAction which) {
        dialog.getActionButton(which).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out and taps row {@code position}. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
