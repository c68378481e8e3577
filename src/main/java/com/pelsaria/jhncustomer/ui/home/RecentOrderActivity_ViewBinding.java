/*
 * Assigns RecentOrderActivity's list and refresh views at construction and clears them in unbind.
 * target holds the activity only while the binding is live. Every lookup must succeed, or the
 * constructor throws and leaves earlier fields set.
 */
package com.pelsaria.jhncustomer.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds RecentOrderActivity's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class RecentOrderActivity_ViewBinding implements Unbinder {
  private RecentOrderActivity target;

  @UiThread
  public RecentOrderActivity_ViewBinding(RecentOrderActivity target) {
    // Delegates with the decor view as root, which must already hold the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentOrderActivity_ViewBinding(RecentOrderActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Fails with an error naming field 'swipe' if the id is absent or is not a SwipeRefreshLayout.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    RecentOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
  }
}
