/*
 * Connects the address-entry screen's layout to its activity. The constructor looks up each
 * required view by id and assigns it to the activity's field. It also wires four of those views
 * (province, detail, save and menu) to the activity's single onViewClicked handler. unbind
 * reverses this by nulling those fields and removing the listeners. The binding holds the target
 * and the four clickable views between these two calls, so unbind must run once, after the
 * constructor.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class AddressAddActivityNew_ViewBinding implements Unbinder {
  private AddressAddActivityNew target;

  private View tvProvinceView;
  private View tvDetailView;
  private View tvSaveView;
  private View tvBaseMenuView;

  @UiThread
  public AddressAddActivityNew_ViewBinding(AddressAddActivityNew target) {
    // With no explicit root, views are looked up under the activity window's decor view, so the
    // activity's content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivityNew_ViewBinding(final AddressAddActivityNew target, View source) {
    this.target = target;

    View view;
    // These lookups throw if a view is missing from the layout or is of another class, so every
    // bound id must exist in the layout used, with a matching type.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    // The clickable view is kept in its own field so that unbind can detach its listener later.
    tvProvinceView = view;
    // All four clickable views call the same onViewClicked, which has to tell them apart by the
    // view it receives. The debouncing listener ignores a click that arrives too soon after an
    // earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.cbProductAddress = Utils.findRequiredViewAsType(source, R.id.cbProductAddress, "field 'cbProductAddress'", CheckBox.class);
    target.cbGoodAddress = Utils.findRequiredViewAsType(source, R.id.cbGoodAddress, "field 'cbGoodAddress'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivityNew target = this.target;
    // A second unbind finds the target already null and fails here rather than clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editMobile = null;
    target.tvProvince = null;
    target.tvDetail = null;
    target.radioGroup = null;
    target.tvSave = null;
    target.editDoor = null;
    target.tvBaseTitle = null;
    target.tvBaseMenu = null;
    target.cbProductAddress = null;
    target.cbGoodAddress = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so these
    // views no longer keep it reachable.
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
