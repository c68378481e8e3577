/*
 * Connects ProductFragmentNew's view fields and its search click handler to views found under the
 * inflated root, and releases them again on unbind. The constructor fails if any required view is
 * missing or has the wrong type.
 */
package com.pelsaria.jhncustomer.ui.v2.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kunminx.linkage.LinkageRecyclerView;
import com.pelsaria.jhncustomer.R;

public class ProductFragmentNew_ViewBinding implements Unbinder {
  private ProductFragmentNew target;

  private View tvSearchView;

  @UiThread
  public ProductFragmentNew_ViewBinding(final ProductFragmentNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops rapid repeat taps before it forwards a click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linkage = Utils.findRequiredViewAsType(source, R.id.linkageRecyclerView, "field 'linkage'", LinkageRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFragmentNew target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.linkage = null;
    target.swipe = null;

    // Removing the listener stops the search view from keeping a reference to the fragment through
    // its click handler.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
