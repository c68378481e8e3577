/*
 * Looks up MainActivity2's frame and radioGroup under a root view and assigns them to the activity
 * at construction. unbind clears them. The target field is the only state, and nulling it marks
 * the binding as finished.
 */
package com.pelsaria.jhncustomer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds MainActivity2's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class MainActivity2_ViewBinding implements Unbinder {
  private MainActivity2 target;

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target) {
    // Takes the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity2_ViewBinding(MainActivity2 target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind throws at the check above instead of touching the activity
    // again.
    this.target = null;

    target.frame = null;
    target.radioGroup = null;
  }
}
