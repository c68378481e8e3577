/*
 * Finds the title menu text, recycler view and swipe layout of a MessageCenterActivity by resource
 * id and assigns them to its fields; unbind sets those fields back to null. The one-argument
 * constructor searches the activity's decor view. Each lookup is required, so a layout missing one
 * of these ids fails during construction, and a second unbind throws.
 */
package com.pelsaria.jhncustomer.ui.mine.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.tvBaseMenu = Utils.findRequiredViewAsType(source, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a later unbind call hits the check above.
    this.target = null;

    target.tvBaseMenu = null;
    target.recyclerView = null;
    target.swipe = null;
  }
}
