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

/**
 * All four bound views are also click targets, so each keeps a reference that unbind uses to
 * detach its listener.
 */
public class SignResultActivity_ViewBinding implements Unbinder {
  private SignResultActivity target;

  private View view7f0902f7;

  private View view7f0902ff;

  private View view7f0903f9;

  private View view7f090168;

  @UiThread
  public SignResultActivity_ViewBinding(SignResultActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResultActivity_ViewBinding(final SignResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ivBg is missing from the layout or is not an ImageView. The same holds for the
    // three lookups below.
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", ImageView.class);
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.ivHint, "field 'ivHint'", ImageView.class);
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tvHint, "field 'tvHint'", TextView.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conSign, "field 'conSign' and method 'onViewClicked'");
    target.conSign = Utils.castView(view, R.id.conSign, "field 'conSign'", ConstraintLayout.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws. After the first call the view fields on the activity are null and must
   * not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivHint = null;
    target.tvHint = null;
    target.conSign = null;

    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
