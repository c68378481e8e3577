/*
 * Drives the tour-order screens against the test server, the way a user would. Each test first
 * sets up state through the app's own API: it logs in a fresh mobile, sets a balance and books or
 * pays an order. It then opens activities with Robolectric, taps rows, buttons and dialog actions,
 * and checks both the UI (row texts, visibility, dialogs, toasts, finishing) and the server's
 * record (order status, cancel status, balance). The row helper finds a tab's fragment by its
 * "type" argument and lays its list out so that row views exist. The assertions show tab 0 listing
 * unpaid orders and tab 1 listing paid ones.
 */
package com.pelsaria.jhncustomer.tour;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.BaseTourOrderFragment;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.TourOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourOrderPayActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourScanPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourOrdersTest extends TourTestBase {

    /** Row views of the tab whose fragment was made with the given type, laid out. */
    static View row(FragmentActivity activity, int type, int position) {
        // Checks every fragment the activity's manager holds; if none is a tour-order tab with the
        // wanted type, control falls through to the AssertionError below.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Relies on every BaseTourOrderFragment carrying an arguments bundle; a fragment
            // without one would throw here instead of being skipped.
            if (f instanceof BaseTourOrderFragment && f.getArguments().getInt("type") == type) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // Robolectric does not lay views out by itself, so the list is measured and given
                // a 1080×5000 px frame; without a frame no view holders are bound,
                // findViewHolderForAdapterPosition returns null and itemView throws.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 5000);
                // Lets pending main-thread work run so that the adapter has bound the rows before
                // one is looked up.
                idle();
                // Only positions that fit inside the 5000 px frame have a holder; a row further
                // down would come back null.
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J35 + J60: Mine's tour-order shortcut lists the unpaid order; its pay button opens the sheet, paid by balance. */
    @Test
    public void j35j60PayPendingTourOrderFromMineShortcut() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "2000");
        // Books one person at 1280 on tour 2, so the amount sent is "1280" and the order stays
        // unpaid.
        int orderId = bookUnpaid(2, 1, "1280");
        MainActivity2 main = open(MainActivity2.class, intent(MainActivity2.class));
        ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(4).performClick();
        idle();
        // Empties the queue of activities that main has already started, so that started() below
        // reads the one opened by the shortcut and not an earlier one.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.tvTourOrder).performClick();
        TourOrderActivity orders = open(TourOrderActivity.class, started(main, TourOrderActivity.class));

        View row = row(orders, 0, 0);
        assertEquals("黄山三日游", text(row, R.id.tvTitle));
        // The date is expected in yyyy-MM-dd form.
        assertTrue(text(row, R.id.tvDate).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("¥1280", text(row, R.id.tvPrice));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvPay).getVisibility());
        row.findViewById(R.id.tvPay).performClick();
        Intent payIntent = started(orders, TourOrderPayActivity.class);
        assertEquals(orderId, payIntent.getIntExtra("orderId", -1));

        TourOrderPayActivity pay = open(TourOrderPayActivity.class, payIntent);
        pay.findViewById(R.id.tvPay).performClick();
        idle();
        // Confirms the prompt that asks whether to pay from the balance.
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        assertTrue(pay.isFinishing());
        assertEquals(1, server.getTourOrderStatus(orderId));
        // The booking cost 1280 from a balance of 2000, so 2000 − 1280 leaves "720.00".
        assertEquals("720.00", server.getBalance(mobile));
        // tab 0 announces the payment; "show" opens the paid tab, which lists the order
        MaterialDialog success = dialog();
        assertEquals(orders.getString(R.string.pay_result_success), success.getContentView().getText().toString());
        press(success, DialogAction.NEGATIVE);
        // The paid-orders screen is a new TourOrderActivity started by the first one.
        TourOrderActivity paid = open(TourOrderActivity.class, started(orders, TourOrderActivity.class));
        // The new screen opens on page 1, the paid tab.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) paid.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("黄山三日游", text(row(paid, 1, 0), R.id.tvTitle));
    }

    /** J35: a paid order in tab 1 gets a cancellation request with a reason; the row shows it under review. */
    @Test
    public void j35RequestTourCancellationWithReason() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "200");
        // Pays one place on tour 1 at 139 with pay type 3 straight through the API; the balance of
        // 200 covers it, and the later balance checks show it being taken.
        int orderId = RetrofitFactory.getTourApi().getTourPay(1, "139", "0", 1, 3, "", null).blockingFirst().getData().getId();
        TourOrderActivity orders = open(TourOrderActivity.class, intent(TourOrderActivity.class).putExtra("index", 1));
        View row = row(orders, 1, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvCancel).getVisibility());
        row.findViewById(R.id.tvCancel).performClick();
        idle();
        MaterialDialog input = dialog();
        // Confirming with an empty reason only raises a toast and must leave the order without a
        // cancel record.
        press(input, DialogAction.POSITIVE);
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        assertNull(tourOrders(1).get(0).getTourCancel());

        // The same input dialog stays open and is reused with a reason filled in.
        input.getInputEditText().setText("行程有变");
        press(input, DialogAction.POSITIVE);
        assertEquals("请求已发送", ShadowToast.getTextOfLatestToast());
        // The cancel record now exists with status 1, which the row shows as under review.
        assertEquals(1, tourOrders(1).get(0).getTourCancel().getStatus());
        // The row is fetched again after the list has refreshed, because the earlier view may have
        // been rebound or replaced.
        row = row(orders, 1, 0);
        assertEquals(orders.getString(R.string.tour_order_state_cancel_state_01), text(row, R.id.tvHint));
        assertEquals(View.GONE, row.findViewById(R.id.tvCancel).getVisibility());
        assertEquals(orderId, tourOrders(1).get(0).getId());
    }

    /** J61: the price difference of a paid tour order, opened as the scan opens it, is paid by balance. */
    @Test
    public void j61PayTourPriceDifferenceFromScan() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "200");
        int orderId = RetrofitFactory.getTourApi().getTourPay(1, "139", "0", 1, 3, "", null).blockingFirst().getData().getId();
        // Adds a price-difference record of 25.5 for the paid order; its id and amount feed the
        // intent below.
        StubServer.DiffRecord diff = server.createPriceDiff("tour", orderId, "25.5");
        // as MineFragmentNew's scan result starts it for "tour:<id>:<amount>"
        Intent scan = intent(TourScanPayActivity.class).putExtra("id", diff.id).putExtra("count", 0)
                .putExtra("price", diff.amount).putExtra("soccer", "0").putExtra("remark", "");
        // The title is read from the decor view, which searches the whole window.
        TourScanPayActivity pay = open(TourScanPayActivity.class, scan);
        assertEquals("旅游订单补差", text(pay.getWindow().getDecorView(), R.id.tvPaySureTitle));
        pay.findViewById(R.id.tvPay).performClick();
        idle();
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // 200 − 139 for the order leaves 61, and 61 − 25.5 for the difference leaves "35.50".
        assertEquals("35.50", server.getBalance(mobile));

        // the same record again: the stand-in refuses, the sheet shows its message and closes on OK
        TourScanPayActivity again = open(TourScanPayActivity.class, scan);
        again.findViewById(R.id.tvPay).performClick();
        idle();
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        MaterialDialog refused = dialog();
        assertEquals("该补差已支付", refused.getContentView().getText().toString());
        // The screen stays open while the refusal is shown and finishes only once OK is pressed.
        assertFalse(again.isFinishing());
        press(refused, DialogAction.POSITIVE);
        assertTrue(again.isFinishing());
        // The refused payment took nothing from the balance.
        assertEquals("35.50", server.getBalance(mobile));
    }

    /** Refusals show the server's message; OK closes the screen (an unknown tour; a cancel already requested). */
    @Test
    public void refusalsShowServerMessageAndClose() {
        String mobile = newMobile();
        login(mobile);
        // No tour has id 999, so the detail screen shows the server's refusal at once.
        TourDetailActivity detail = open(TourDetailActivity.class, intent(TourDetailActivity.class).putExtra("id", 999));
        assertEquals("线路不存在", dialog().getContentView().getText().toString());
        // dialog() returns the latest dialog again, which is the same refusal as above.
        press(dialog(), DialogAction.POSITIVE);
        assertTrue(detail.isFinishing());

        server.setBalance(mobile, "200");
        int orderId = RetrofitFactory.getTourApi().getTourPay(1, "139", "0", 1, 3, "", null).blockingFirst().getData().getId();
        TourOrderActivity orders = open(TourOrderActivity.class, intent(TourOrderActivity.class).putExtra("index", 1));
        View row = row(orders, 1, 0);
        // Sends a cancellation through the API after the row is shown, so the request the UI sends
        // next is a second one and is refused.
        RetrofitFactory.getTourApi().tourOrderCancel(orderId, "另有安排").blockingFirst(); // sent elsewhere meanwhile
        row.findViewById(R.id.tvCancel).performClick();
        idle();
        MaterialDialog input = dialog();
        input.getInputEditText().setText("行程有变");
        press(input, DialogAction.POSITIVE);
        MaterialDialog refused = dialog();
        assertEquals("已提交过取消申请", refused.getContentView().getText().toString());
        press(refused, DialogAction.POSITIVE);
        // Pressing OK on the refusal closes the whole orders screen.
        assertTrue(orders.isFinishing());
    }
}
