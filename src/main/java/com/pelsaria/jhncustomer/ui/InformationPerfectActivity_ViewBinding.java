/*
 * Connects InformationPerfectActivity's views to its fields and to its click handler. The
 * constructor finds each view by id under the source view, casts it to the field's widget type and
 * stores it on the activity. Eleven of these views also get a listener that forwards clicks to the
 * activity's single onViewClicked method, and this object keeps those eleven views in its own
 * fields. unbind undoes the work: it nulls the activity's sixteen fields and detaches the eleven
 * listeners, and it can be called only once.
 */
package com.pelsaria.jhncustomer.ui;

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

public class InformationPerfectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private InformationPerfectActivity target;

  /**
   * Kept only so unbind can remove the listener later; the same View object is also stored in
   * target.ivIcon.
   */
  private View ivIconView;

  private View tvUploadView;

  private View tvSexView;

  private View tvMobileView;

  private View tvBirthdayView;

  private View tvRecordView;

  private View tvMedicalView;

  private View tvProvinceView;

  private View tvAddressView;

  private View tvSaveView;

  private View tvSwitchUserView;

  @UiThread
  public InformationPerfectActivity_ViewBinding(InformationPerfectActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found;
    // the content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationPerfectActivity_ViewBinding(final InformationPerfectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent,
    // so a layout that lacks the id fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'onViewClicked'");
    // castView throws when the found view is not an ImageView, so a type mismatch between layout
    // and field also fails during construction.
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven clickable views share this one handler, which has to tell them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvName is only assigned and gets no listener, so unbind has no listener to detach for it.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMobile, "field 'tvMobile' and method 'onViewClicked'");
    // tvMobile is bound as an EditText but still receives the shared click listener.
    target.tvMobile = Utils.castView(view, R.id.tvMobile, "field 'tvMobile'", EditText.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecord, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMedical, "field 'tvMedical' and method 'onViewClicked'");
    target.tvMedical = Utils.castView(view, R.id.tvMedical, "field 'tvMedical'", TextView.class);
    tvMedicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPension and tvSpace, like tvDoor and tvInviteCode further down, are plain input fields
    // with no click routing.
    target.tvPension = Utils.findRequiredViewAsType(source, R.id.tvPension, "field 'tvPension'", EditText.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tvSpace, "field 'tvSpace'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvProvince, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDoor = Utils.findRequiredViewAsType(source, R.id.tvDoor, "field 'tvDoor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSwitchUser, "field 'tvSwitchUser' and method 'onViewClicked'");
    target.tvSwitchUser = Utils.castView(view, R.id.tvSwitchUser, "field 'tvSwitchUser'", TextView.class);
    tvSwitchUserView = view;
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
    // Copying to a local and clearing this.target first means a second call finds null and throws
    // before it touches any field.
    InformationPerfectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields read as null, so code that runs after
    // unbinding must not use them.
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
    target.tvInviteCode = null;
    target.tvSwitchUser = null;

    // Each listener is detached before its reference is dropped, because each anonymous listener
    // captures the activity as target.
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvMedicalView.setOnClickListener(null);
    tvMedicalView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvSwitchUserView.setOnClickListener(null);
    tvSwitchUserView = null;
  }
}
