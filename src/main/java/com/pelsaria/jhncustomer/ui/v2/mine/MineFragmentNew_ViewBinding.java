/*
 * Connects MineFragmentNew's view fields to the views in its inflated layout and sends clicks back
 * to it. The constructor finds each id in source and assigns it to the matching target field. For
 * the sixteen clickable ids, it also keeps its own reference and sets a DebouncingOnClickListener
 * that calls target.onViewClicked. unbind undoes all of this: it nulls every target field, removes
 * each listener and drops the stored views. It can run only once.
 */
package com.pelsaria.jhncustomer.ui.v2.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class MineFragmentNew_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. It becomes null after unbind, which is how a
   * second call is detected.
   */
  private MineFragmentNew target;

  /**
   * Clickable views are also kept here because unbind nulls the target's fields first and still
   * needs these references to remove the listeners.
   */
  private View tvMessageView;
  private View tvScanView;
  private View ivIconView;
  private View tvUserNameView;
  private View tvChargeView;
  private View tvOrderView;
  private View tvContactView;
  private View tvAddressView;
  private View tvCodeView;
  private View tvShareView;
  private View tvSettingView;
  private View tvSoccerDetailView;
  private View tvProductOrderView;
  private View tvGoodOrderView;
  private View tvTourOrderView;
  private View tvSignView;

  /**
   * Finds views and sets listeners, so it must run on the main thread after the layout has been
   * inflated into source.
   */
  @UiThread
  public MineFragmentNew_ViewBinding(final MineFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Reused for each clickable id, so the stored reference, the target field and the listener all
    // point to the same view.
    View view;
    // A clickable id is looked up once as a plain View and then cast for the field, so one lookup
    // serves both the field and the listener. The description names the method as well, since a
    // missing view breaks both.
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap does not open two screens. doClick passes the tapped view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", TextView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIcon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = Utils.castView(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBalance only displays a value, so it gets just the field: no stored reference and no
    // listener.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCharge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tvContact, "field 'tvContact'", TextView.class);
    tvContactView = view;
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
    // tvCode both shows the invite code and, when tapped, starts the share flow that reads that
    // same text.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge and the points text only display values and are assigned without listeners;
    // tvTitle at the top is handled the same way.
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    target.tvSoccer = Utils.findRequiredViewAsType(source, R.id.tvSoccer, "field 'tvSoccer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSoccerDetail, "field 'tvSoccerDetail' and method 'onViewClicked'");
    target.tvSoccerDetail = Utils.castView(view, R.id.tvSoccerDetail, "field 'tvSoccerDetail'", TextView.class);
    tvSoccerDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductOrder, "field 'tvProductOrder' and method 'onViewClicked'");
    target.tvProductOrder = Utils.castView(view, R.id.tvProductOrder, "field 'tvProductOrder'", TextView.class);
    tvProductOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoodOrder, "field 'tvGoodOrder' and method 'onViewClicked'");
    target.tvGoodOrder = Utils.castView(view, R.id.tvGoodOrder, "field 'tvGoodOrder'", TextView.class);
    tvGoodOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTourOrder, "field 'tvTourOrder' and method 'onViewClicked'");
    target.tvTourOrder = Utils.castView(view, R.id.tvTourOrder, "field 'tvTourOrder'", TextView.class);
    tvTourOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last clickable id. Each of the sixteen follows the same find, cast, store and
    // listen steps, and each stored view needs a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tvSign, "field 'tvSign'", TextView.class);
    tvSignView = view;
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
    MineFragmentNew target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the fragment.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment object
    // lives on. The fragment must not use these fields again until it is bound anew.
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvScan = null;
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvBalance = null;
    target.tvCharge = null;
    target.tvOrder = null;
    target.tvContact = null;
    target.tvAddress = null;
    target.tvCode = null;
    target.tvShare = null;
    target.tvSetting = null;
    target.tvMessageCount = null;
    target.tvSoccer = null;
    target.tvSoccerDetail = null;
    target.tvProductOrder = null;
    target.tvGoodOrder = null;
    target.tvTourOrder = null;
    target.tvSign = null;

    // Each listener is removed from its view because every anonymous listener holds a reference to
    // the target fragment.
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvSoccerDetailView.setOnClickListener(null);
    tvSoccerDetailView = null;
    tvProductOrderView.setOnClickListener(null);
    tvProductOrderView = null;
    tvGoodOrderView.setOnClickListener(null);
    tvGoodOrderView = null;
    tvTourOrderView.setOnClickListener(null);
    tvTourOrderView = null;
    // Pairs with the last listener set in the constructor. A clickable id added there needs its
    // own clear and null here, or its view and listener stay referenced.
    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
