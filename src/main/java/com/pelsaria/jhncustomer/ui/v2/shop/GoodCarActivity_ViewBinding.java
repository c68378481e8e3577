/*
 * Connects the activity's annotated view fields and its click handler to the views of a layout.
 * The constructor looks up all six views and gives three of them a debouncing click listener that
 * calls onViewClicked. It keeps those three views so that unbind can remove the listeners later.
 * unbind clears the fields and listeners and can run only once; a second call throws.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class GoodCarActivity_ViewBinding implements Unbinder {
    private GoodCarActivity target;

    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View pickUpAddressView;
    private View tvBuyView;
    private View tvSendAddressView;

    @UiThread
    public GoodCarActivity_ViewBinding(GoodCarActivity target) {
        // With no root given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodCarActivity_ViewBinding(final GoodCarActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the quoted field name if the layout lacks the id or the
        // view has the wrong type.
        target.pickUpSwitch = Utils.findRequiredViewAsType(source, R.id.pickUpSwitch, "field 'pickUpSwitch'", SwitchCompat.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvPickUpAddress, "field 'tvPickUpAddress' and method 'onViewClicked'");
        target.tvPickUpAddress = Utils.castView(view, R.id.tvPickUpAddress, "field 'tvPickUpAddress'", TextView.class);
        pickUpAddressView = view;
        // The debouncing listener passes clicks on to onViewClicked, which switches on the view
        // id, so all three views share one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPostageHint = Utils.findRequiredViewAsType(source, R.id.tvPostageHint, "field 'tvPostageHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSendAddress, "field 'tvSendAddress' and method 'onViewClicked'");
        target.tvSendAddress = Utils.castView(view, R.id.tvSendAddress, "field 'tvSendAddress'", TextView.class);
        tvSendAddressView = view;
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
        GoodCarActivity target = this.target;
        // target being null marks a finished unbind, so a second call throws instead of clearing
        // things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickUpSwitch = null;
        target.recyclerView = null;
        target.tvPickUpAddress = null;
        target.tvPostageHint = null;
        target.tvBuy = null;
        target.tvSendAddress = null;

        pickUpAddressView.setOnClickListener(null);
        pickUpAddressView = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        tvSendAddressView.setOnClickListener(null);
        tvSendAddressView = null;
    }
}
