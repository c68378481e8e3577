package com.pelsaria.jhncustomer.ui.v2.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kunminx.linkage.LinkageRecyclerView;
import com.pelsaria.jhncustomer.R;

/**
 * Binds GoodFragment's three views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class GoodFragment_ViewBinding implements Unbinder {
  private GoodFragment target;

  @UiThread
  public GoodFragment_ViewBinding(GoodFragment target, View source) {
    this.target = target;

    // source is the fragment's inflated root; a missing id or a wrong view type throws here.
    target.linkage = Utils.findRequiredViewAsType(source, R.id.linkageRecyclerView, "field 'linkage'", LinkageRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tvTitile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkage = null;
    target.swipe = null;
    target.tvTitile = null;
  }
}
