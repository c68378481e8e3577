/*
 * Binds OrderMapActivity's map, staff image, staff and soccer text views and its contact and back
 * buttons to their layout views, and sends both button taps to the activity's onViewClicked. The
 * constructor looks up each view by id and fails if any is missing. unbind undoes this by clearing
 * the activity's fields and detaching the click listeners, and it may run only once.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelsaria.jhncustomer.R;

public class OrderMapActivity_ViewBinding implements Unbinder {
  private OrderMapActivity target;

  /**
   * Raw contact view, kept only so unbind can remove its click listener.
   */
  private View tvContactView;

  private View tvBackView;

  @UiThread
  public OrderMapActivity_ViewBinding(OrderMapActivity target) {
    // Uses the activity's window decor view as the root to search for views by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMapActivity_ViewBinding(final OrderMapActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.ivStaff = Utils.findRequiredViewAsType(source, R.id.ivStaff, "field 'ivStaff'", ImageView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tvStaff, "field 'tvStaff'", TextView.class);
    target.tvSoccer = Utils.findRequiredViewAsType(source, R.id.tvSoccer, "field 'tvSoccer'", TextView.class);
    // The view is first found untyped and then cast, so the same object serves both as the typed
    // field and as the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tvContact, "field 'tvContact'", TextView.class);
    tvContactView = view;
    // Both buttons forward to the same onViewClicked, so the activity has to tell them apart by
    // view id. The debouncing listener passes repeated taps on to onViewClicked only when it
    // allows them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", TextView.class);
    tvBackView = view;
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
    OrderMapActivity target = this.target;
    // A second call finds target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ivStaff = null;
    target.tvStaff = null;
    target.tvSoccer = null;
    target.tvContact = null;
    target.tvBack = null;

    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
