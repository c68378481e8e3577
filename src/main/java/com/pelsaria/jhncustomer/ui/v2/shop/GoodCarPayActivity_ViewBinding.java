/*
 * Binds each annotated view of GoodCarPayActivity by id from a source view, casting it to the
 * field's type. It wires tvPay, ivClose and tvSendAddress to onViewClicked through debounced click
 * listeners. The one-argument constructor searches the window's decor view. unbind clears every
 * bound field and listener and works once; a second call throws.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsaria.jhncustomer.R;

public class GoodCarPayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private GoodCarPayActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners; the other views
     * need no reference here.
     */
    private View tvPayView;
    private View ivCloseView;
    private View tvSendAddressView;

    @UiThread
    public GoodCarPayActivity_ViewBinding(GoodCarPayActivity target) {
        // Searches the whole window content, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodCarPayActivity_ViewBinding(final GoodCarPayActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tvPay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType finds and casts in one step, failing with the description if the
        // view has another type.
        target.radioGroupPay = Utils.findRequiredViewAsType(source, R.id.radioGroupPay, "field 'radioGroupPay'", RadioGroup.class);
        // divider is a plain View, so no cast is needed.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.radioPayBalance = Utils.findRequiredViewAsType(source, R.id.radioPayBalance, "field 'radioPayBalance'", RadioButton.class);
        target.radioPayAlipay = Utils.findRequiredViewAsType(source, R.id.radioPayAlipay, "field 'radioPayAlipay'", RadioButton.class);
        target.radioPayWeChat = Utils.findRequiredViewAsType(source, R.id.radioPayWeChat, "field 'radioPayWeChat'", RadioButton.class);
        target.radioPaySoccer = Utils.findRequiredViewAsType(source, R.id.radioPaySoccer, "field 'radioPaySoccer'", RadioButton.class);
        target.tvPickUpAddress = Utils.findRequiredViewAsType(source, R.id.tvPickUpAddress, "field 'tvPickUpAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSendAddress, "field 'tvSendAddress' and method 'onViewClicked'");
        target.tvSendAddress = Utils.castView(view, R.id.tvSendAddress, "field 'tvSendAddress'", TextView.class);
        tvSendAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.radioSendPostage = Utils.findRequiredViewAsType(source, R.id.radioSendPostage, "field 'radioSendPostage'", RadioButton.class);
        target.radioSendPickUp = Utils.findRequiredViewAsType(source, R.id.radioSendPickUp, "field 'radioSendPickUp'", RadioButton.class);
        target.radioGroupSend = Utils.findRequiredViewAsType(source, R.id.radioGroupSend, "field 'radioGroupSend'", RadioGroup.class);
        target.tvSendHint = Utils.findRequiredViewAsType(source, R.id.tvSendHint, "field 'tvSendHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodCarPayActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its view references after unbinding.
        target.tvPay = null;
        target.radioGroupPay = null;
        target.divider = null;
        target.tvAmount = null;
        target.ivClose = null;
        target.radioPayBalance = null;
        target.radioPayAlipay = null;
        target.radioPayWeChat = null;
        target.radioPaySoccer = null;
        target.tvPickUpAddress = null;
        target.tvSendAddress = null;
        target.radioSendPostage = null;
        target.radioSendPickUp = null;
        target.radioGroupSend = null;
        target.tvSendHint = null;

        // Listeners are removed so the views no longer call back into the activity.
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvSendAddressView.setOnClickListener(null);
        tvSendAddressView = null;
    }
}
