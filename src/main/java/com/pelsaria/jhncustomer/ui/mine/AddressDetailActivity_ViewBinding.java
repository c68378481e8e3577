/*
 * Assigns AddressDetailActivity's web view and progress bar at construction and clears them in
 * unbind. target is the only state: non-null while the fields are bound, null once they are
 * cleared.
 */
package com.pelsaria.jhncustomer.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

/**
 * Binds AddressDetailActivity's two views by id; there are no click handlers. unbind() nulls them and may
 * run only once.
 */
public class AddressDetailActivity_ViewBinding implements Unbinder {
  private AddressDetailActivity target;

  @UiThread
  public AddressDetailActivity_ViewBinding(AddressDetailActivity target) {
    // Roots the search at the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailActivity_ViewBinding(AddressDetailActivity target, View source) {
    this.target = target;

    // The layout id is webView while the field is named web. Renaming either side breaks this
    // lookup or its error text.
    target.web = Utils.findRequiredViewAsType(source, R.id.webView, "field 'web'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields so a repeated unbind throws above.
    this.target = null;

    target.web = null;
    target.progressBar = null;
  }
}
