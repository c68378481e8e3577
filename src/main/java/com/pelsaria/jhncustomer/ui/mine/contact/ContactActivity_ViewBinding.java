/*
 * Connects ContactActivity's menu, list and swipe fields to the views in its layout. Taps on the
 * menu view go to onViewClicked() and are debounced, so a quick double tap counts once. Each
 * lookup throws, naming its description string, if a view is missing or has another type. unbind
 * nulls the three fields, removes the listener, and throws if called again.
 */
package com.pelsaria.jhncustomer.ui.mine.contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  /**
   * Kept so unbind can remove the listener after the target's field has been nulled.
   */
  private View tvBaseMenuView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMenu = null;
    target.recyclerView = null;
    target.swipe = null;

    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
  }
}
