/*
 * Wires the widgets of AddressAddActivity's layout into that activity's fields and sends clicks on
 * four of them to its single onViewClicked handler. The constructor looks up each view by id under
 * the source view and fails if one is missing or has the wrong type. unbind later clears every
 * field and every click listener it set. Construction must come before unbind, and unbind can run
 * only once.
 */
package com.pelsaria.jhncustomer.ui.mine.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; setting it to null is how a repeated
   * unbind is detected.
   */
  private AddressAddActivity target;

  /**
   * The four clickable views are held apart from the activity's fields so their listeners can
   * still be removed after those fields are cleared.
   */
  private View tvProvinceView;
  private View tvDetailView;
  private View tvSaveView;
  private View tvBaseMenuView;

  @UiThread
  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    // Clickable views use findRequiredView and then castView because the raw View is needed for
    // the listener and kept for unbind; the description string only appears in the exception if
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioYes = Utils.findRequiredViewAsType(source, R.id.radioYes, "field 'radioYes'", RadioButton.class);
    target.radioNo = Utils.findRequiredViewAsType(source, R.id.radioNo, "field 'radioNo'", RadioButton.class);
    target.editDoor = Utils.findRequiredViewAsType(source, R.id.editDoor, "field 'editDoor'", EditText.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
    target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
    tvBaseMenuView = view;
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
    AddressAddActivity target = this.target;
    // A second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editMobile = null;
    target.tvProvince = null;
    target.tvDetail = null;
    target.radioGroup = null;
    target.tvSave = null;
    target.radioYes = null;
    target.radioNo = null;
    target.editDoor = null;
    target.tvBaseTitle = null;
    target.tvBaseMenu = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener.
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvBaseMenuView.setOnClickListener(null);
    tvBaseMenuView = null;
  }
}
