package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds BaseGoodOrderFragment's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class BaseGoodOrderFragment_ViewBinding implements Unbinder {
  private BaseGoodOrderFragment target;

  @UiThread
  public BaseGoodOrderFragment_ViewBinding(BaseGoodOrderFragment target, View source) {
    this.target = target;

    // source is the fragment's inflated root; a missing id or a wrong view type throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGoodOrderFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
  }
}
