/*
 * Connects HomeFragmentNew's annotated fields to views in the inflated layout and routes taps on
 * tvLocation and tvCustomer to onViewClicked through debouncing listeners. The constructor does
 * the binding; unbind clears the fields and listeners and may run only once, since a second call
 * throws IllegalStateException.
 */
package com.pelsaria.jhncustomer.ui.v2.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class HomeFragmentNew_ViewBinding implements Unbinder {
    private HomeFragmentNew target;

    private View tvLocationView;
    private View tvCustomerView;

    @UiThread
    public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing from the
        // layout, so a renamed id fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        // The view is kept so that unbind can remove its listener.
        tvLocationView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap opens one dialog or
        // starts one fix.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCustomer, "field 'tvCustomer' and method 'onViewClicked'");
        target.tvCustomer = Utils.castView(view, R.id.tvCustomer, "field 'tvCustomer'", TextView.class);
        tvCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails the check above.
        this.target = null;

        target.tvLocation = null;
        target.tvCustomer = null;
        target.recyclerView = null;
        target.swipe = null;

        // Removing the listeners drops their references to the fragment.
        tvLocationView.setOnClickListener(null);
        tvLocationView = null;
        tvCustomerView.setOnClickListener(null);
        tvCustomerView = null;
    }
}
