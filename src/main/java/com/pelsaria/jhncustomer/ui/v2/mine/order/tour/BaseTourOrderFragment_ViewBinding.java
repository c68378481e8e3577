package com.pelsaria.jhncustomer.ui.v2.mine.order.tour;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds BaseTourOrderFragment's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class BaseTourOrderFragment_ViewBinding implements Unbinder {
  private BaseTourOrderFragment target;

  @UiThread
  public BaseTourOrderFragment_ViewBinding(BaseTourOrderFragment target, View source) {
    this.target = target;

    // source is the fragment's inflated root; a missing id or a wrong view type throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTourOrderFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
  }
}
