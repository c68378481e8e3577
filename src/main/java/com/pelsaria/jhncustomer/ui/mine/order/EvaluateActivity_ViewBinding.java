/*
 * Connects EvaluateActivity's annotated fields and click handler to views found by id. The
 * constructor looks up each required view under a root view, casts it and stores it in the
 * activity, and gives the photo and submit views click listeners that forward to onViewClicked.
 * unbind undoes all of this once, clearing the fields and listeners.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View tvPhotoView;
  private View tvSureView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type fails here with an exception naming the field.
    target.radioEvaluate01 = Utils.findRequiredViewAsType(source, R.id.radioEvaluate01, "field 'radioEvaluate01'", RadioButton.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPhoto, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvPhotoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioEvaluate01 = null;
    target.editContent = null;
    target.tvPhoto = null;
    target.tvSure = null;
    target.recyclerView = null;
    target.radioGroup = null;

    // Detaching listeners stops the views from holding the activity after unbinding.
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
