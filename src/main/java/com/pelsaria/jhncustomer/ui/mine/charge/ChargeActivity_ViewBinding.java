/*
 * Connects ChargeActivity's fields to the views of its layout and sends taps on the menu and
 * charge-now views to onViewClicked(View). The one-argument constructor searches the window's
 * decor view, so the activity's content must already be set when it runs; the two-argument form
 * searches any given root. Each lookup throws, naming its description string, if the id is missing
 * or the view has another type. unbind undoes the work once: it nulls the fields and removes both
 * click listeners, and a second call throws.
 */
package com.pelsaria.jhncustomer.ui.mine.charge;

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
import com.pelsaria.jhncustomer.widget.MultiLineRadioGroup;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private ChargeActivity target;

  /**
   * Kept only so unbind can still reach this view and remove its click listener after the field on
   * the target has been nulled.
   */
  private View tvBaseMenuView;

  private View tvChargeNowView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvBaseTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
    // DebouncingOnClickListener drops taps that follow each other very quickly, so a double tap
    // reaches onViewClicked once. The clicked view is passed on, which lets the activity tell the
    // two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tvCurrentBalance, "field 'tvCurrentBalance'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", MultiLineRadioGroup.class);
    target.editChargeValue = Utils.findRequiredViewAsType(source, R.id.editChargeValue, "field 'editChargeValue'", EditText.class);
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvChargeNow, "field 'tvChargeNow' and method 'onViewClicked'");
    target.tvChargeNow = Utils.castView(view, R.id.tvChargeNow, "field 'tvChargeNow'", TextView.class);
    tvChargeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All eight amount buttons are required, so a layout without any one of these ids makes
    // construction throw.
    target.radioCharge01 = Utils.findRequiredViewAsType(source, R.id.radioCharge01, "field 'radioCharge01'", RadioButton.class);
    target.radioCharge02 = Utils.findRequiredViewAsType(source, R.id.radioCharge02, "field 'radioCharge02'", RadioButton.class);
    target.radioCharge03 = Utils.findRequiredViewAsType(source, R.id.radioCharge03, "field 'radioCharge03'", RadioButton.class);
    target.radioCharge04 = Utils.findRequiredViewAsType(source, R.id.radioCharge04, "field 'radioCharge04'", RadioButton.class);
    target.radioCharge05 = Utils.findRequiredViewAsType(source, R.id.radioCharge05, "field 'radioCharge05'", RadioButton.class);
    target.radioCharge06 = Utils.findRequiredViewAsType(source, R.id.radioCharge06, "field 'radioCharge06'", RadioButton.class);
    target.radioCharge07 = Utils.findRequiredViewAsType(source, R.id.radioCharge07, "field 'radioCharge07'", RadioButton.class);
    target.radioCharge08 = Utils.findRequiredViewAsType(source, R.id.radioCharge08, "field 'radioCharge08'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // target is cleared before anything else, so any later unbind stops here instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseTitle = null;
    target.tvBaseMenu = null;
    target.tvCurrentBalance = null;
    target.radioGroup = null;
    target.editChargeValue = null;
    target.radioGroupPay = null;
    target.tvChargeNow = null;
    target.radioCharge01 = null;
    target.radioCharge02 = null;
    target.radioCharge03 = null;
    target.radioCharge04 = null;
    target.radioCharge05 = null;
    target.radioCharge06 = null;
    target.radioCharge07 = null;
    target.radioCharge08 = null;

    // The anonymous listeners capture target, so removing them stops these views from holding on
    // to the activity after unbind.
    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
    tvChargeNowView.setOnClickListener(null);
    tvChargeNowView = null;
  }
}
