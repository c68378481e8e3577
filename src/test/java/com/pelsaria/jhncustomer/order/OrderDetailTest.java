/*
 * Drives the service-order detail screen under Robolectric against the test server, checking what
 * it shows for each order state and how cancelling, calling staff and paying an extra margin
 * change the server's status and balance. Each test logs in a fresh number, books an order and
 * moves it to a state with setOrderStatus. It then opens the detail through detail(), which also
 * runs idle() so the loading request has answered before anything is read. Dialogs are reached
 * through dialog(), which reads only the latest shown one, so each dialog-button click must come
 * right after the step that opened that dialog. The EventBus subscriber on this class records
 * posted event types, but only while the cancel result is being delivered.
 */
package com.pelsaria.jhncustomer.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.ui.dialog.OrderCancelDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.pay.PayMarginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 an order's detail, J28 cancelling it, J31 calling the staff. */
public class OrderDetailTest extends OrderTestBase {

    /**
     * Reads the visible text of a TextView; a ClassCastException means the id names some other
     * kind of view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recently shown dialog is returned, and it must be a MaterialDialog or the cast
     * fails.
     */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static OrderDetailActivity detail(int id) {
        // The order id travels as the int extra "id", which the detail screen reads to load the
        // order.
        Intent intent = new Intent().putExtra("id", id);
        // The component is set to the app's own package and class, so the intent names the detail
        // screen explicitly.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                intent.setClassName("com.pelsaria.jhncustomer", OrderDetailActivity.class.getName())).setup().get();
        // Lets the order's loading request complete so the assertions see the filled-in screen.
        idle();
        return a;
    }

    /**
     * Types of every MessageEvent seen while this test is registered on the bus; checked after the
     * cancel result.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getType());
    }

    @Test
    public void takenOrderShowsStaffIsCalledAndCancelledWithCompensation() {
        String mobile = newMobile();
        login(mobile);
        // The 100.00 starting balance is the base of the balance worked out after the cancel
        // below.
        server.setBalance(mobile, "100.00");
        int id = bookService(101, addAddress(mobile), "50.00", 3);
        // Status 2 is set before the detail opens, so the first load already shows the taken state
        // and its staff.
        server.setOrderStatus(id, 2, null, null);

        OrderDetailActivity a = detail(id);
        assertEquals(a.getString(R.string.order_state2), text(a, R.id.tvState));
        assertTrue(text(a, R.id.tvStaffName).length() > 0);
        assertEquals("无", text(a, R.id.tvRemark));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCancel).getVisibility());

        // J31: confirm → the dialer with the order's number
        a.findViewById(R.id.tvContact).performClick();
        // Confirming the call dialog is what starts the dialer; the contact click alone only asks.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number must be tel: followed by 139 and eight more digits, eleven digits in all.
        assertTrue(dial.getData().toString().matches("tel:139\\d{8}"));
        idle(); // ButterKnife takes the next click once the looper has run

        // J28: taken → the stand-in asks to confirm the compensation first
        a.findViewById(R.id.tvCancel).performClick();
        idle();
        // The compensation notice must quote 10.00 before anything is cancelled.
        assertTrue(dialog().getContentView().getText().toString().contains("10.00"));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // started() skips earlier starts, such as the dialer above, and returns the reason
        // picker's intent.
        Intent pick = started(a, OrderCancelDialogActivity.class);

        OrderCancelDialogActivity reasons = Robolectric.buildActivity(OrderCancelDialogActivity.class, pick).setup().get();
        ListView listView = reasons.findViewById(R.id.listView);
        // The picker offers five preset reasons; clicking the second (position 1) copies its text
        // into the editable reason.
        assertEquals(5, listView.getAdapter().getCount());
        listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
        assertEquals("地址填写错误", ((EditText) reasons.findViewById(R.id.editReason)).getText().toString());
        reasons.findViewById(R.id.tvSure).performClick();
        // With a non-empty reason, confirming finishes the picker with its result.
        assertTrue(reasons.isFinishing());

        // Registered only around the result delivery, and unregistered in finally so a failure
        // leaves no subscriber on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // Hands the picker's result intent back as if the picker returned RESULT_OK, which is
            // what sends the cancel request.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
            idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Worked balance: 100.00 less the 50.00 booking leaves 50.00, and the cancel refunds 50.00
        // less the 10.00 compensation, so 90.00; the status becomes 6.
        assertEquals(6, server.getOrderStatus(id));
        assertEquals("90.00", server.getBalance(mobile));
        assertTrue(events.contains(2));
        assertEquals(a.getString(R.string.order_state6), text(a, R.id.tvState));
        // The remark formats the compensation without decimals, as "10".
        assertEquals(a.getString(R.string.order_cancel_remark, "10"), text(a, R.id.tvCancelRemark));
    }

    @Test
    public void cancelPathsByState() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "100.00");
        int address = addAddress(mobile);
        // waiting for a taker: no compensation, straight to the reasons
        int waiting = bookService(103, address, "6.00", 3);
        OrderDetailActivity a = detail(waiting);
        a.findViewById(R.id.tvCancel).performClick();
        idle();
        Intent pick = started(a, OrderCancelDialogActivity.class);
        // an empty reason is refused by the reason dialog
        OrderCancelDialogActivity reasons = Robolectric.buildActivity(OrderCancelDialogActivity.class, pick).setup().get();
        // Confirming with nothing picked or typed must toast and keep the picker open.
        reasons.findViewById(R.id.tvSure).performClick();
        assertEquals("请选择或输入取消原因", ShadowToast.getTextOfLatestToast());
        assertTrue(!reasons.isFinishing());

        // on the way (3): no cancel button, and the contact of a number-less order toasts
        int onTheWay = bookService(101, address, "50.00", 3);
        server.setOrderStatus(onTheWay, 3, null, null);
        OrderDetailActivity b = detail(onTheWay);
        // In status 3 the cancel button is hidden and the location button shown.
        assertEquals(View.GONE, b.findViewById(R.id.tvCancel).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.tvLocation).getVisibility());
        // Clearing the recorded dialogs and started activities makes the two null checks below see
        // only what this click produced.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // performClick fires even on a GONE view, so this checks that the click handler itself
        // opens neither a dialog nor another screen.
        b.findViewById(R.id.tvCancel).performClick();
        idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(b).getNextStartedActivity());

        // an order of someone else: the error dialog, whose OK closes the screen
        OrderDetailActivity c = detail(999999);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void marginAskedOnTheDetailIsPaidByBalance() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "200.00");
        // 200.00 less the 45.00 booking leaves 155.00 before the margin is paid.
        int id = bookService(301, addAddress(mobile), "45.00", 3);
        server.setOrderStatus(id, 3, null, null);
        // The returned margin-log id must come back as the pay screen's "marginLogId" extra.
        int marginLog = server.createMarginLog(id, "2", "90.00");

        OrderDetailActivity a = detail(id);
        // The pending margin raises a dialog as soon as the detail loads, and the same figures
        // appear in tvAddPrice.
        assertEquals(a.getString(R.string.order_detail_margin_title, 6, "90"), dialog().getContentView().getText().toString());
        assertEquals(a.getString(R.string.order_detail_margin_yet, 6, "90"), text(a, R.id.tvAddPrice));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent payIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(PayMarginActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(marginLog, payIntent.getIntExtra("marginLogId", 0));

        // J54: by balance → paid on the stand-in, event 3, the detail reloads
        PayMarginActivity pay = Robolectric.buildActivity(PayMarginActivity.class, payIntent).setup().get();
        idle();
        pay.findViewById(R.id.tvPay).performClick();
        // Confirms paying the margin from the balance.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // 155.00 less the 90.00 margin leaves 65.00.
        assertEquals("65.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        // The reloaded detail now shows the paid-margin text in place of the pending one.
        assertEquals(a.getString(R.string.order_detail_margin_state01), text(a, R.id.tvAddPrice));

        // paying it again: the stand-in refuses, the dialog's OK posts event 1 and closes the sheet
        PayMarginActivity again = Robolectric.buildActivity(PayMarginActivity.class, payIntent).setup().get();
        idle();
        // A second pay screen for the same margin log; its refused payment must leave the 65.00
        // balance unchanged.
        again.findViewById(R.id.tvPay).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // This second OK is on the error dialog that follows the refusal, not on the confirmation.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(again.isFinishing());
        assertEquals("65.00", server.getBalance(mobile));
    }
}
