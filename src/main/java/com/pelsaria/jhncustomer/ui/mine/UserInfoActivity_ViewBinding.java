/*
 * Connects UserInfoActivity's annotated fields to their views and sends clicks on ten of them to
 * onViewClicked. The constructor finds each view by id under the given root, casts it to the
 * field's type and fails if it is missing. Clickable views are also kept in their own fields so
 * unbind can detach their listeners. unbind clears the target's view fields and every listener,
 * and may be called only once.
 */
package com.pelsaria.jhncustomer.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Each *Click field keeps the view a listener was set on, so unbind can still remove it after
   * the target's own fields are cleared.
   */
  private View ivIconClick;

  private View tvUploadClick;

  private View tvSexClick;

  private View tvMobileClick;

  private View tvBirthdayClick;

  private View tvRecordClick;

  private View tvMedicalClick;

  private View tvProvinceClick;

  private View tvAddressClick;

  private View tvSaveClick;

  /**
   * Uses the window's decor view as the lookup root, so each id is searched across the whole
   * activity layout.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found once, cast to the field's type and given a listener; the
    // description string goes into the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    ivIconClick = view;
    // Debounced listener, so rapid repeated taps do not run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    tvUploadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling, such as tvName, are found and cast in a single call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    tvSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tvMobile, "field 'tvMobile'", EditText.class);
    tvMobileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    tvRecordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMedical, "field 'tvMedical' and method 'onViewClicked'");
    target.tvMedical = Utils.castView(view, R.id.tvMedical, "field 'tvMedical'", TextView.class);
    tvMedicalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPension and tvSpace are bound the same way, with no listener.
    target.tvPension = Utils.findRequiredViewAsType(source, R.id.tvPension, "field 'tvPension'", EditText.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tvSpace, "field 'tvSpace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    tvProvinceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tvDoor, "field 'tvDoor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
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
    UserInfoActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the check above catches any later call.
    this.target = null;

    // Drops the activity's references to its views.
    target.ivIcon = null;
    target.tvUpload = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvMobile = null;
    target.tvBirthday = null;
    target.tvRecord = null;
    target.tvMedical = null;
    target.tvPension = null;
    target.tvSpace = null;
    target.tvProvince = null;
    target.tvAddress = null;
    target.tvDoor = null;
    target.tvSave = null;

    // Each listener captures the target, so removing the listeners also drops the views'
    // references back to the activity.
    ivIconClick.setOnClickListener(null);
    ivIconClick = null;
    tvUploadClick.setOnClickListener(null);
    tvUploadClick = null;
    tvSexClick.setOnClickListener(null);
    tvSexClick = null;
    tvMobileClick.setOnClickListener(null);
    tvMobileClick = null;
    tvBirthdayClick.setOnClickListener(null);
    tvBirthdayClick = null;
    tvRecordClick.setOnClickListener(null);
    tvRecordClick = null;
    tvMedicalClick.setOnClickListener(null);
    tvMedicalClick = null;
    tvProvinceClick.setOnClickListener(null);
    tvProvinceClick = null;
    tvAddressClick.setOnClickListener(null);
    tvAddressClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
  }
}
