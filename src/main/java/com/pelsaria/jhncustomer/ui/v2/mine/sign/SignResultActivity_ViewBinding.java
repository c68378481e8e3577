/*
 * Binds SignResultActivity's four views by id and gives each a debounced click listener that calls
 * the activity's onViewClicked with the tapped view. unbind clears the fields and detaches the
 * listeners, and may only be called once per binding.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class SignResultActivity_ViewBinding implements Unbinder {
  private SignResultActivity target;

  /**
   * The four view fields keep references so unbind can reach the views after the target's fields
   * are nulled.
   */
  private View ivBgView;

  private View ivHintView;

  private View tvHintView;

  private View conSignView;

  @UiThread
  public SignResultActivity_ViewBinding(SignResultActivity target) {
    // Searches from the decor view, so the layout must be set on the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResultActivity_ViewBinding(final SignResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not the
    // expected type, with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", ImageView.class);
    ivBgView = view;
    // Each listener captures the final target, so clicks keep calling the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.ivHint, "field 'ivHint'", ImageView.class);
    ivHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tvHint, "field 'tvHint'", TextView.class);
    tvHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conSign, "field 'conSign' and method 'onViewClicked'");
    target.conSign = Utils.castView(view, R.id.conSign, "field 'conSign'", ConstraintLayout.class);
    conSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignResultActivity target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivHint = null;
    target.tvHint = null;
    target.conSign = null;

    // Listeners are removed after the fields are cleared, so only the saved view references can
    // still reach these views.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivHintView.setOnClickListener(null);
    ivHintView = null;
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    conSignView.setOnClickListener(null);
    conSignView = null;
  }
}
