/*
 * Looks up the views of a ContactAddActivity by resource id, stores them in the activity's fields,
 * and sends clicks on the save text view to the activity's onViewClicked; unbind undoes all of it.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Every lookup is required, so a layout lacking one of these ids fails
 * during construction instead of leaving a null field. unbind must follow construction and may run
 * only once.
 */
package com.pelsaria.jhncustomer.ui.mine.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class ContactAddActivity_ViewBinding implements Unbinder {
  private ContactAddActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's tvSave field has been
   * cleared.
   */
  private View tvSaveView;

  @UiThread
  public ContactAddActivity_ViewBinding(ContactAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddActivity_ViewBinding(final ContactAddActivity target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    // Looked up as a plain View first because the same view is used both for the typed field and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap on save gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvBaseTitle'", TextView.class);
    target.radioYes = Utils.findRequiredViewAsType(source, R.id.radioYes, "field 'radioYes'", RadioButton.class);
    target.radioNo = Utils.findRequiredViewAsType(source, R.id.radioNo, "field 'radioNo'", RadioButton.class);
    target.editCardId = Utils.findRequiredViewAsType(source, R.id.editCardId, "field 'editCardId'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editMobile = null;
    target.radioGroup = null;
    target.tvSave = null;
    target.tvBaseTitle = null;
    target.radioYes = null;
    target.radioNo = null;
    target.editCardId = null;

    // tvSaveView is still set here because only the activity's fields were nulled above. Removing
    // the listener drops the anonymous listener's reference to the activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
