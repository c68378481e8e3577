/*
 * Binds AddressActivityNew's menu label, list and refresh layout by view id and routes clicks on
 * the label to onViewClicked. The one-argument constructor searches the activity window's decor
 * view, and unbind then clears the fields and the click listener; it may be called only once.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.address;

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

public class AddressActivityNew_ViewBinding implements Unbinder {
    private AddressActivityNew target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View tvBaseMenuView;

    @UiThread
    public AddressActivityNew_ViewBinding(AddressActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivityNew_ViewBinding(final AddressActivityNew target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tvBaseMenu, "field 'tvBaseMenu' and method 'onViewClicked'");
        target.tvBaseMenu = Utils.castView(view, R.id.tvBaseMenu, "field 'tvBaseMenu'", TextView.class);
        tvBaseMenuView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // opens one editor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivityNew target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBaseMenu = null;
        target.recyclerView = null;
        target.swipe = null;

        tvBaseMenuView.setOnClickListener(null);
        tvBaseMenuView = null;
    }
}
