/*
 * Binds the detail screen's views to its fields and routes taps on the book, minus, count and plus
 * views to onViewClicked. The constructor looks up each view by id in the source view and casts
 * it; a missing view or a wrong type throws at once and names the field. The four clickable views
 * are kept so that unbind can remove their listeners. unbind also nulls every bound field and may
 * run only once; a second call throws.
 */
package com.pelsaria.jhncustomer.ui.v2.tour;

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

public class TourDetailActivity_ViewBinding implements Unbinder {
    private TourDetailActivity target;

    private View viewTvBook;
    private View viewIvDel;
    private View viewTvCount;
    private View viewIvAdd;

    @UiThread
    public TourDetailActivity_ViewBinding(TourDetailActivity target) {
        // Without a source view, the search covers the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TourDetailActivity_ViewBinding(final TourDetailActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tvBook, "field 'tvBook' and method 'onViewClicked'");
        target.tvBook = Utils.castView(view, R.id.tvBook, "field 'tvBook'", TextView.class);
        viewTvBook = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread has moved
        // on, then calls onViewClicked with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDel, "field 'ivDel' and method 'onViewClicked'");
        target.ivDel = Utils.castView(view, R.id.ivDel, "field 'ivDel'", TextView.class);
        viewIvDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCount, "field 'tvCount' and method 'onViewClicked'");
        target.tvCount = Utils.castView(view, R.id.tvCount, "field 'tvCount'", TextView.class);
        viewTvCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", TextView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TourDetailActivity target = this.target;
        // Clearing target first makes any later call to unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe = null;
        target.tvBook = null;
        target.ivDel = null;
        target.tvCount = null;
        target.ivAdd = null;
        target.tvAmount = null;

        // The listeners are removed so the views no longer hold a reference back to the activity
        // through the captured target.
        viewTvBook.setOnClickListener(null);
        viewTvBook = null;
        viewIvDel.setOnClickListener(null);
        viewIvDel = null;
        viewTvCount.setOnClickListener(null);
        viewTvCount = null;
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
    }
}
