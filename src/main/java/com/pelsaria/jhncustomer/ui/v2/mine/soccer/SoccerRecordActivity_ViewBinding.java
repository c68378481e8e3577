/*
 * Binds SoccerRecordActivity's list, refresh layout and title-bar menu text, and forwards
 * debounced menu clicks to the activity's parameterless onViewClicked. unbind clears these fields
 * and detaches the listener, throwing if called again.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.soccer;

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

public class SoccerRecordActivity_ViewBinding implements Unbinder {
  private SoccerRecordActivity target;

  private View tvBaseMenuView;

  @UiThread
  public SoccerRecordActivity_ViewBinding(SoccerRecordActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoccerRecordActivity_ViewBinding(final SoccerRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoccerRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
    target.tvBaseMenu = null;

    // Removed through the saved reference, as target.tvBaseMenu is already null at this point.
    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
  }
}
