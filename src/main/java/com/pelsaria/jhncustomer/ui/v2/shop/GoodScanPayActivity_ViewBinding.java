/*
 * Connects the payment activity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity, and for Pay, divider and close it installs a debouncing listener that forwards to
 * onViewClicked. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind clears the activity's fields and those listeners once; a second call throws.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class GoodScanPayActivity_ViewBinding implements Unbinder {
  private GoodScanPayActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View tvPayView;
  private View dividerView;
  private View ivCloseView;

  @UiThread
  public GoodScanPayActivity_ViewBinding(GoodScanPayActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodScanPayActivity_ViewBinding(final GoodScanPayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, with the quoted description naming the field
    // in the message.
    target.tvPaySureTitle = Utils.findRequiredViewAsType(source, R.id.tvPaySureTitle, "field 'tvPaySureTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // A debouncing listener drops rapid repeated taps, so a quick double tap on Pay does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.divider, "field 'divider' and method 'onViewClicked'");
    // The divider field is a plain View, so no cast is needed.
    target.divider = view;
    dividerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
    target.radioPayAlipay = Utils.findRequiredViewAsType(source, R.id.radioPayAlipay, "field 'radioPayAlipay'", RadioButton.class);
    target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
    target.radioPaySoccer = Utils.findRequiredViewAsType(source, R.id.radioPaySoccer, "field 'radioPaySoccer'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodScanPayActivity target = this.target;
    // A null target means unbind already ran; calling it again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so any later unbind call hits the check above.
    this.target = null;

    target.tvPaySureTitle = null;
    target.tvPay = null;
    target.radioGroupPay = null;
    target.divider = null;
    target.tvAmount = null;
    target.ivClose = null;
    target.radioPayBalance = null;
    target.radioPayAlipay = null;
    target.radioPayWeChat = null;
    target.radioPaySoccer = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
