/*
 * Connects AddressActivity's annotated fields to views in its layout. The constructor looks up
 * tvBaseMenu, recyclerView and swipe under a root view, which is the window's decor view by
 * default, and assigns each to the target. It also routes taps on tvBaseMenu to onViewClicked.
 * unbind reverses this by nulling the fields and detaching the click listener, and it throws when
 * called a second time.
 */
package com.pelsaria.jhncustomer.ui.mine.address;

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

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's field has been cleared.
   */
  private View tvBaseMenuView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the decor view as the root so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap opens
    // the add screen once.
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
    AddressActivity target = this.target;
    // Clearing target first makes any second unbind fail here rather than null out views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseMenu = null;
    target.recyclerView = null;
    target.swipe = null;

    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
  }
}
