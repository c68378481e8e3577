/*
 * Binds GoodPayActivity's annotated fields to the views with matching ids under a root view, and
 * connects the pay, close and send-address views to onViewClicked. The one-argument constructor
 * uses the activity window's decor view as that root. Each lookup throws if a view is missing or
 * has the wrong type. unbind clears every bound field and detaches the click listeners; a second
 * call throws.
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

public class GoodPayActivity_ViewBinding implements Unbinder {
  private GoodPayActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View tvPayClickView;
  private View ivCloseClickView;
  private View tvSendAddressClickView;

  @UiThread
  public GoodPayActivity_ViewBinding(GoodPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodPayActivity_ViewBinding(final GoodPayActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and the method, so the error from a missing view says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
    // divider is bound as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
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
    target.tvPickUpAddress = Utils.findRequiredViewAsType(source, R.id.tvPickUpAddress, "field 'tvPickUpAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSendAddress, "field 'tvSendAddress' and method 'onViewClicked'");
    target.tvSendAddress = Utils.castView(view, R.id.tvSendAddress, "field 'tvSendAddress'", TextView.class);
    tvSendAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioSendPostage = Utils.findRequiredViewAsType(source, R.id.radioSendPostage, "field 'radioSendPostage'", RadioButton.class);
    target.radioSendPickUp = Utils.findRequiredViewAsType(source, R.id.radioSendPickUp, "field 'radioSendPickUp'", RadioButton.class);
    target.radioGroupSend = Utils.findRequiredViewAsType(source, R.id.radioGroupSend, "field 'radioGroupSend'", RadioGroup.class);
    target.tvSendHint = Utils.findRequiredViewAsType(source, R.id.tvSendHint, "field 'tvSendHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodPayActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
    target.radioGroupPay = null;
    target.divider = null;
    target.tvAmount = null;
    target.ivClose = null;
    target.radioPayBalance = null;
    target.radioPayAlipay = null;
    target.radioPayWeChat = null;
    target.radioPaySoccer = null;
    target.tvPickUpAddress = null;
    target.tvSendAddress = null;
    target.radioSendPostage = null;
    target.radioSendPickUp = null;
    target.radioGroupSend = null;
    target.tvSendHint = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    tvSendAddressClickView.setOnClickListener(null);
    tvSendAddressClickView = null;
  }
}
