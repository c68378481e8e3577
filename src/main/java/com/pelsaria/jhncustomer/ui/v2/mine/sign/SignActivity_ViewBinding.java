/*
 * Connects a SignActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's fields, then routes clicks on the sign image and
 * the rule text through a debouncing listener to the activity's onViewClicked. unbind reverses
 * this by clearing every field and both listeners, so the activity no longer holds any of these
 * views. Build the binding once the layout is on the window, and call unbind at most once.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SignActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's ivSign field has been
   * cleared.
   */
  private View ivSignView;

  private View tvSignRuleView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the search root, so the window must already hold the
    // inflated layout, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type; the quoted text names the field in that error message.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tvSignCount, "field 'tvSignCount'", TextView.class);
    // The day, state-icon and label views follow the same 01 to 07 numbering, so the layout must
    // declare all twenty-one of these ids.
    target.tvSignDay01 = Utils.findRequiredViewAsType(source, R.id.tvSignDay01, "field 'tvSignDay01'", TextView.class);
    target.tvSignDay02 = Utils.findRequiredViewAsType(source, R.id.tvSignDay02, "field 'tvSignDay02'", TextView.class);
    target.tvSignDay03 = Utils.findRequiredViewAsType(source, R.id.tvSignDay03, "field 'tvSignDay03'", TextView.class);
    target.tvSignDay04 = Utils.findRequiredViewAsType(source, R.id.tvSignDay04, "field 'tvSignDay04'", TextView.class);
    target.tvSignDay05 = Utils.findRequiredViewAsType(source, R.id.tvSignDay05, "field 'tvSignDay05'", TextView.class);
    target.tvSignDay06 = Utils.findRequiredViewAsType(source, R.id.tvSignDay06, "field 'tvSignDay06'", TextView.class);
    target.tvSignDay07 = Utils.findRequiredViewAsType(source, R.id.tvSignDay07, "field 'tvSignDay07'", TextView.class);
    target.ivSignState01 = Utils.findRequiredViewAsType(source, R.id.ivSignState01, "field 'ivSignState01'", ImageView.class);
    target.ivSignState02 = Utils.findRequiredViewAsType(source, R.id.ivSignState02, "field 'ivSignState02'", ImageView.class);
    target.ivSignState03 = Utils.findRequiredViewAsType(source, R.id.ivSignState03, "field 'ivSignState03'", ImageView.class);
    target.ivSignState04 = Utils.findRequiredViewAsType(source, R.id.ivSignState04, "field 'ivSignState04'", ImageView.class);
    target.ivSignState05 = Utils.findRequiredViewAsType(source, R.id.ivSignState05, "field 'ivSignState05'", ImageView.class);
    target.ivSignState06 = Utils.findRequiredViewAsType(source, R.id.ivSignState06, "field 'ivSignState06'", ImageView.class);
    target.ivSignState07 = Utils.findRequiredViewAsType(source, R.id.ivSignState07, "field 'ivSignState07'", ImageView.class);
    target.tvLabel01 = Utils.findRequiredViewAsType(source, R.id.tvLabel01, "field 'tvLabel01'", TextView.class);
    target.tvLabel02 = Utils.findRequiredViewAsType(source, R.id.tvLabel02, "field 'tvLabel02'", TextView.class);
    target.tvLabel03 = Utils.findRequiredViewAsType(source, R.id.tvLabel03, "field 'tvLabel03'", TextView.class);
    target.tvLabel04 = Utils.findRequiredViewAsType(source, R.id.tvLabel04, "field 'tvLabel04'", TextView.class);
    target.tvLabel05 = Utils.findRequiredViewAsType(source, R.id.tvLabel05, "field 'tvLabel05'", TextView.class);
    target.tvLabel06 = Utils.findRequiredViewAsType(source, R.id.tvLabel06, "field 'tvLabel06'", TextView.class);
    target.tvLabel07 = Utils.findRequiredViewAsType(source, R.id.tvLabel07, "field 'tvLabel07'", TextView.class);
    // Both ivSign and tvSignRule feed the same onViewClicked, which receives the clicked view and
    // must tell the two apart by its id.
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.ivSign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    // Debouncing drops further clicks that arrive before the current one has been dispatched, so a
    // quick double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignRule, "field 'tvSignRule' and method 'onViewClicked'");
    target.tvSignRule = Utils.castView(view, R.id.tvSignRule, "field 'tvSignRule'", TextView.class);
    tvSignRuleView = view;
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
    SignActivity target = this.target;
    // A second unbind fails fast here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvSignCount = null;
    target.tvSignDay01 = null;
    target.tvSignDay02 = null;
    target.tvSignDay03 = null;
    target.tvSignDay04 = null;
    target.tvSignDay05 = null;
    target.tvSignDay06 = null;
    target.tvSignDay07 = null;
    target.ivSignState01 = null;
    target.ivSignState02 = null;
    target.ivSignState03 = null;
    target.ivSignState04 = null;
    target.ivSignState05 = null;
    target.ivSignState06 = null;
    target.ivSignState07 = null;
    target.tvLabel01 = null;
    target.tvLabel02 = null;
    target.tvLabel03 = null;
    target.tvLabel04 = null;
    target.tvLabel05 = null;
    target.tvLabel06 = null;
    target.tvLabel07 = null;
    target.ivSign = null;
    target.tvSignRule = null;

    // Listener removal goes through the saved view references because target.ivSign and
    // target.tvSignRule were just set to null.
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    tvSignRuleView.setOnClickListener(null);
    tvSignRuleView = null;
  }
}
