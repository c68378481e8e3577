/*
 * Connects GoodOrderDetailActivity's bound fields and its onViewClicked handler to views found
 * under a source view, and undoes this in unbind. The constructor looks up each required view by
 * id, casts it to the field's type, and gives tvPay and tvCancel debouncing click listeners that
 * pass the clicked view to onViewClicked. unbind clears the target's fields and the click
 * listeners and may run only once.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class GoodOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private GoodOrderDetailActivity target;

    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View tvPayView;
    private View tvCancelView;

    @UiThread
    public GoodOrderDetailActivity_ViewBinding(GoodOrderDetailActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodOrderDetailActivity_ViewBinding(final GoodOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field, and the method where there is one, in the error
        // raised when a view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodOrderDetailActivity target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvPay = null;
        target.tvCancel = null;
        target.linBottom = null;

        tvPayView.setOnClickListener(null);
        tvPayView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
