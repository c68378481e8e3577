/*
 * Attaches RemarkActivity's editContent and tvSubmit fields to the views with those ids, forwards
 * submit taps to onViewClicked, and clears the fields and the listener in unbind.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class RemarkActivity_ViewBinding implements Unbinder {
  private RemarkActivity target;

  private View tvSubmitView;

  @UiThread
  public RemarkActivity_ViewBinding(RemarkActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    // The lookup fails with an exception naming this field and method if the layout has no
    // tvSubmit view.
    View view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Rapid repeat taps are debounced, so a double tap produces only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContent = null;
    target.tvSubmit = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
