/*
 * Binds the order-detail screen's views to fields of OrderDetailActivity and connects five of them
 * to the activity's onViewClicked handler, then undoes all of it in unbind. The constructor looks
 * up each view by resource id under a root view and stores it directly in the activity's fields.
 * The clickable views are also kept in this object so their listeners can be removed later. unbind
 * is meant to run once after construction, and a second call throws.
 */
package com.pelsaria.jhncustomer.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, which is how a repeated
     * unbind is detected.
     */
    private OrderDetailActivity target;

    /**
     * Clickable views are held here, apart from the activity's fields, so unbind can still reach
     * them to clear their listeners after it has nulled the activity's fields.
     */
    private View tvAgainView;
    private View tvLocationView;
    private View tvContactView;
    private View tvEvaluateView;
    private View tvCancelView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has another type, and the
        // description string names the field in the error. A layout change that drops or retypes
        // any of these ids therefore breaks the screen as soon as it binds.
        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvRules2 = Utils.findRequiredViewAsType(source, R.id.tvRules2, "field 'tvRules2'", TextView.class);
        target.tvAppDate = Utils.findRequiredViewAsType(source, R.id.tvAppDate, "field 'tvAppDate'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
        target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tvAddPrice, "field 'tvAddPrice'", TextView.class);
        target.tvStaffTitle = Utils.findRequiredViewAsType(source, R.id.tvStaffTitle, "field 'tvStaffTitle'", TextView.class);
        target.ivStaff = Utils.findRequiredViewAsType(source, R.id.ivStaff, "field 'ivStaff'", ImageView.class);
        target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tvStaffName, "field 'tvStaffName'", TextView.class);
        // The view is first fetched as a plain View so that one reference can serve both as the
        // typed field and as the click source. The description names both uses for the error
        // message.
        tvAgainView = Utils.findRequiredView(source, R.id.tvAgain, "field 'tvAgain' and method 'onViewClicked'");
        target.tvAgain = Utils.castView(tvAgainView, R.id.tvAgain, "field 'tvAgain'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
        // dispatched, so a fast double tap does not run the handler twice.
        tvAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views route to the same onViewClicked, which has to tell them
                // apart by the clicked view's id.
                target.onViewClicked(p0);
            }
        });
        tvLocationView = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(tvLocationView, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        tvLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvContactView = Utils.findRequiredView(source, R.id.tvContact, "field 'tvContact' and method 'onViewClicked'");
        target.tvContact = Utils.castView(tvContactView, R.id.tvContact, "field 'tvContact'", TextView.class);
        tvContactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        tvEvaluateView = Utils.findRequiredView(source, R.id.tvEvaluate, "field 'tvEvaluate' and method 'onViewClicked'");
        target.tvEvaluate = Utils.castView(tvEvaluateView, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
        tvEvaluateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linStaff = Utils.findRequiredViewAsType(source, R.id.linStaff, "field 'linStaff'", LinearLayout.class);
        tvCancelView = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(tvCancelView, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvStartDateTitle = Utils.findRequiredViewAsType(source, R.id.tvStartDateTitle, "field 'tvStartDateTitle'", TextView.class);
        target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tvEndDateTitle, "field 'tvEndDateTitle'", TextView.class);
        target.tvAddPriceTitle = Utils.findRequiredViewAsType(source, R.id.tvAddPriceTitle, "field 'tvAddPriceTitle'", TextView.class);
        target.tvRulesTitle2 = Utils.findRequiredViewAsType(source, R.id.tvRulesTitle2, "field 'tvRulesTitle2'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        target.tvDiscountRules2 = Utils.findRequiredViewAsType(source, R.id.tvDiscountRules2, "field 'tvDiscountRules2'", TextView.class);
        target.linAddPrice = Utils.findRequiredViewAsType(source, R.id.linAddPrice, "field 'linAddPrice'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.tvCancelRemark = Utils.findRequiredViewAsType(source, R.id.tvCancelRemark, "field 'tvCancelRemark'", TextView.class);
        target.tvExpectDateTitle = Utils.findRequiredViewAsType(source, R.id.tvExpectDateTitle, "field 'tvExpectDateTitle'", TextView.class);
        target.tvExpectDate = Utils.findRequiredViewAsType(source, R.id.tvExpectDate, "field 'tvExpectDate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Clearing the reference before the fields makes the null check a guard: a second call
        // finds null and throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Activity code
        // that reads these fields after unbind gets null.
        target.ivProduct = null;
        target.tvProductName = null;
        target.tvOrderNum = null;
        target.tvPrice = null;
        target.tvRules2 = null;
        target.tvAppDate = null;
        target.tvAddress = null;
        target.tvState = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.tvAddPrice = null;
        target.tvStaffTitle = null;
        target.ivStaff = null;
        target.tvStaffName = null;
        target.tvAgain = null;
        target.tvLocation = null;
        target.tvContact = null;
        target.tvEvaluate = null;
        target.linStaff = null;
        target.tvCancel = null;
        target.tvStartDateTitle = null;
        target.tvEndDateTitle = null;
        target.tvAddPriceTitle = null;
        target.tvRulesTitle2 = null;
        target.tvDiscount = null;
        target.tvDiscountRules2 = null;
        target.linAddPrice = null;
        target.tvRemark = null;
        target.tvCancelRemark = null;
        target.tvExpectDateTitle = null;
        target.tvExpectDate = null;

        // Each anonymous listener captures the activity through target, so removing the listeners
        // stops the views from keeping the activity reachable.
        tvAgainView.setOnClickListener(null);
        tvAgainView = null;
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        tvContactView.setOnClickListener(null);
        tvContactView = null;
        tvEvaluateView.setOnClickListener(null);
        tvEvaluateView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
