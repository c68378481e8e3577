package com.pelsaria.jhncustomer.tour;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.TourOrderList;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.TourOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourPayActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourBookingTest extends TourTestBase {

    private static TourDetailActivity detail(int tourId) {
        return open(TourDetailActivity.class, intent(TourDetailActivity.class).putExtra("id", tourId));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J25: the detail shows price and count; two places are booked for the two contacts picked. */
    @Test
    public void j25BookTourWithPickedParticipants() {
        login(newMobile());
        int a = addContact("张三", "13800000001");
        int b = addContact("李四", "13800000002");
        TourDetailActivity detail = detail(1);
        assertEquals("1", text(detail, R.id.tvCount));
        assertTrue(text(detail, R.id.tvAmount), text(detail, R.id.tvAmount).contains("139"));
        click(detail, R.id.ivAdd);
        assertEquals("2", text(detail, R.id.tvCount));
        assertTrue(text(detail, R.id.tvAmount).contains("278"));

        click(detail, R.id.tvBook);
        MaterialDialog picker = dialog();
        assertEquals(2, picker.getItems().size());
        picker.setSelectedIndices(new Integer[]{0, 1});
        press(picker, DialogAction.POSITIVE);

        Intent pay = started(detail, TourPayActivity.class);
        assertEquals(1, pay.getIntExtra("id", -1));
        assertEquals(2, pay.getIntExtra("count", 0));
        assertEquals(278.0, Double.parseDouble(pay.getStringExtra("price")), 0.001);
        assertEquals(0.0, Double.parseDouble(pay.getStringExtra("soccer")), 0.001);
        int[] ids = pay.getIntArrayExtra("contactIds");
        Arrays.sort(ids);
        assertArrayEquals(new int[]{Math.min(a, b), Math.max(a, b)}, ids);
    }

    /** J59: the booking is paid by balance; the stand-in records it paid with its participant and holds the place. */
    @Test
    public void j59PayNewTourBookingByBalance() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "500");
        int contact = addContact("王五", "13800000003");
        int taken = tour(1).getMstock();
        TourDetailActivity detail = detail(1);
        click(detail, R.id.tvBook);
        MaterialDialog picker = dialog();
        picker.setSelectedIndices(new Integer[]{0});
        press(picker, DialogAction.POSITIVE);
        Intent payIntent = started(detail, TourPayActivity.class);

        TourPayActivity pay = open(TourPayActivity.class, payIntent);
        click(pay, R.id.tvPay);
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("361.00", server.getBalance(mobile));
        assertEquals(taken + 1, tour(1).getMstock());
        TourOrderList order = tourOrders(1).get(0);
        assertEquals(1, order.getTour().getTour_num());
        assertEquals(Arrays.asList(contact), server.getTourOrderContacts(order.getId()));

        // The detail shows "pay success"; "show" opens the paid tab; the OK result closes the detail.
        MaterialDialog success = dialog();
        assertEquals(detail.getString(R.string.pay_result_success), success.getContentView().getText().toString());
        press(success, DialogAction.NEGATIVE);
        Intent orders = started(detail, TourOrderActivity.class);
        assertEquals(1, orders.getIntExtra("index", 0));
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }
}
