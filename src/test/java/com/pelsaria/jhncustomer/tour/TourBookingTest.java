/*
 * Tests booking a tour from its detail screen through the pay sheets, against the server the base
 * class provides and its tour, contact, balance and points records. Each test logs in with a fresh
 * number, prepares data through helpers such as addContact, bookUnpaid and setBalance, drives the
 * screens by clicking views and pressing dialog buttons, and then checks both the screen and what
 * the server stored. Intents a screen starts are read with started and opened by hand with open,
 * so each move from detail to pay sheet is an explicit step. Stock checks compare against the
 * tour's mstock read before the step, because places taken by earlier tests stay taken.
 */
package com.pelsaria.jhncustomer.tour;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.TourOrderList;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.shop.ShopFlowTest;
import com.pelsaria.jhncustomer.shop.ShopRulesTest;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.TourOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourOrderPayActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourPayActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourScanPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.TestScheduler;
import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourBookingTest extends TourTestBase {

    /**
     * Opens the detail of the given tour by passing its id as the "id" extra, the same extra the
     * list's row tap sends.
     */
    private static TourDetailActivity detail(int tourId) {
        return open(TourDetailActivity.class, intent(TourDetailActivity.class).putExtra("id", tourId));
    }

    private static void click(Activity activity, int id) {
        // idle after the click lets replies and posted work finish before the test reads the
        // screen.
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
        // Places already taken are read first, because other tests share this tour and may have
        // booked in it.
        int taken = tour(1).getMstock();
        TourDetailActivity detail = detail(1);
        RecyclerView.Adapter rows = ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter();
        // The adapter is expected to hold five rows; row 1 is the title row checked below.
        assertEquals(5, rows.getItemCount());
        // The title row is created and bound straight from the adapter, so its views can be read
        // whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = rows.createViewHolder(detail.findViewById(R.id.recyclerView), rows.getItemViewType(1));
        rows.bindViewHolder(holder, 1);
        View title = holder.itemView;
        assertEquals("太湖一日游", ((TextView) title.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("¥168", ((TextView) title.findViewById(R.id.tvPrice)).getText().toString());
        assertTrue(((TextView) title.findViewById(R.id.tvDiscountPrice)).getText().toString().contains("139"));
        assertEquals("限30人，已报名" + taken + "人，每人限购4份", ((TextView) title.findViewById(R.id.tvLimit)).getText().toString());
        assertEquals("1", text(detail, R.id.tvCount));
        assertTrue(text(detail, R.id.tvAmount), text(detail, R.id.tvAmount).contains("139"));
        // One tap takes the count from 1 to 2, and the amount follows as 2 × 139 = 278.
        click(detail, R.id.ivAdd);
        assertEquals("2", text(detail, R.id.tvCount));
        assertTrue(text(detail, R.id.tvAmount).contains("278"));

        click(detail, R.id.tvBook);
        // The picker lists one item per contact, so the two contacts just added give two items.
        MaterialDialog picker = dialog();
        assertEquals(2, picker.getItems().size());
        picker.setSelectedIndices(new Integer[]{0, 1});
        press(picker, DialogAction.POSITIVE);

        Intent pay = started(detail, TourPayActivity.class);
        assertEquals(1, pay.getIntExtra("id", -1));
        assertEquals(2, pay.getIntExtra("count", 0));
        // The pay intent carries the amount as a string, 278 for two places at 139, and zero
        // points in "soccer".
        assertEquals(278.0, Double.parseDouble(pay.getStringExtra("price")), 0.001);
        assertEquals(0.0, Double.parseDouble(pay.getStringExtra("soccer")), 0.001);
        int[] ids = pay.getIntArrayExtra("contactIds");
        // Sorting first keeps the check independent of the order in which the picker returns the
        // contacts.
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
        // ResultAtFinish records the result code the sheet has when it finishes, checked next to
        // the shadow's code below.
        ShopFlowTest.ResultAtFinish seen = new ShopFlowTest.ResultAtFinish(pay);
        click(pay, R.id.tvPay);
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(Integer.valueOf(Activity.RESULT_OK), seen.code);
        // A balance of 500 minus one place at 139 leaves 361.00, so exactly one place was charged.
        assertEquals("361.00", server.getBalance(mobile));
        assertEquals(taken + 1, tour(1).getMstock());
        TourOrderList order = tourOrders(1).get(0);
        // The new order is read back from the server with one place and, on the next line, the
        // single contact picked.
        assertEquals(1, order.getTour().getTour_num());
        assertEquals(Arrays.asList(contact), server.getTourOrderContacts(order.getId()));

        // The detail shows "pay success"; "show" opens the paid tab; the OK result closes the detail.
        MaterialDialog success = dialog();
        assertEquals(detail.getString(R.string.pay_result_success), success.getContentView().getText().toString());
        // The success dialog's negative button is the one that opens the order list on its paid
        // tab, index 1.
        press(success, DialogAction.NEGATIVE);
        Intent orders = started(detail, TourOrderActivity.class);
        assertEquals(1, orders.getIntExtra("index", 0));
        // The detail started the sheet for a result; handing it RESULT_OK is what makes the detail
        // finish.
        shadowOf(detail).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    /** Quantity: the per-order limit, the minimum of one, and the places left each stop the count with a toast. */
    @Test
    public void quantityStopsAtLimitMinimumAndStock() {
        login(newMobile());
        TourDetailActivity detail = detail(1); // stock 30, limit 4
        // Three taps take the count from 1 to 4, the per-order limit; the next tap is refused with
        // the limit toast and the count stays at 4.
        for (int i = 0; i < 3; i++) click(detail, R.id.ivAdd);
        assertEquals("4", text(detail, R.id.tvCount));
        click(detail, R.id.ivAdd);
        assertEquals("已达到限购数量", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(detail, R.id.tvCount));
        // Three removes bring the count back to 1, and one more is refused with the minimum toast.
        for (int i = 0; i < 3; i++) click(detail, R.id.ivDel);
        click(detail, R.id.ivDel);
        assertEquals("已达到最低够买数量", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail, R.id.tvCount));

        // One place left: the first place is already counted, a second is refused; none left: booking is off.
        List<Integer> held = new ArrayList<>();
        // Places left are stock minus those taken; the loop books unpaid orders of at most four
        // places, each time keeping one back, until one is left. With 30 left: seven orders of 4
        // and one of 1 book 29 places.
        int left = tour(1).getStock() - tour(1).getMstock();
        while (left > 1) {
            int n = Math.min(4, left - 1);
            held.add(bookUnpaid(1, n, "139"));
            left -= n;
        }
        // A fresh detail is opened so it reads the stock as it now stands.
        detail = detail(1);
        click(detail, R.id.ivAdd);
        assertEquals("名额已报满", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(detail, R.id.tvCount));
        // Booking the last place leaves none, so the next detail opens with tvBook disabled.
        held.add(bookUnpaid(1, 1, "139"));
        detail = detail(1);
        assertFalse(detail.findViewById(R.id.tvBook).isEnabled());
        for (int id : held) server.setTourOrderStatus(id, 3); // closing the unpaid orders frees the places
    }

    /** Add and remove do nothing while the tour is still loading; then the count starts at one. */
    @Test
    public void buttonsWaitForTheTour() {
        login(newMobile());
        for (int button : new int[]{R.id.ivAdd, R.id.ivDel}) {
            // holdReplies returns a scheduler that keeps the server's replies waiting until
            // release runs them, so the click below lands before the tour has loaded.
            TestScheduler replies = holdReplies();
            TourDetailActivity detail = Robolectric.buildActivity(TourDetailActivity.class,
                    intent(TourDetailActivity.class).putExtra("id", 1)).setup().get();
            detail.findViewById(button).performClick();
            release(replies);
            // The early click changed nothing: once the reply is released the count is 1 and the
            // amount shows one place at 139.
            assertEquals("1", text(detail, R.id.tvCount));
            assertTrue(text(detail, R.id.tvAmount).contains("139"));
        }
    }

    /** Participants: more than the count is refused; with no contacts the dialog books without any, from either button. */
    @Test
    public void participantsNoMoreThanCountOrNoneWithoutContacts() {
        login(newMobile());
        // A fresh account has no contacts yet, so booking shows the empty-list message instead of
        // a picker.
        TourDetailActivity detail = detail(2);
        click(detail, R.id.tvBook);
        MaterialDialog empty = dialog();
        assertTrue(empty.getContentView().getText().toString().startsWith("当前联系列表为空"));
        press(empty, DialogAction.POSITIVE);
        // Either button of the empty dialog starts the pay sheet, with no contact ids and a count
        // of 1.
        assertNull(started(detail, TourPayActivity.class).getIntArrayExtra("contactIds"));
        click(detail, R.id.tvBook);
        press(dialog(), DialogAction.NEGATIVE);
        Intent pay = started(detail, TourPayActivity.class);
        assertNull(pay.getIntArrayExtra("contactIds"));
        assertEquals(1, pay.getIntExtra("count", 0));

        // With two contacts and a count of 1, picking both means more participants than places, so
        // the toast appears and nothing is started.
        addContact("赵六", "13800000004");
        addContact("孙七", "13800000005");
        click(detail, R.id.tvBook);
        MaterialDialog picker = dialog();
        picker.setSelectedIndices(new Integer[]{0, 1});
        press(picker, DialogAction.POSITIVE);
        assertEquals("报名人数不能大于购买数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Pay sheet: a low balance turns balance off for Alipay; a points tour is paid by points, refused without them. */
    @Test
    public void paySheetBalanceGateAndPoints() {
        String mobile = newMobile();
        login(mobile);
        // A fresh account's balance does not cover 1280, so the balance option is disabled with
        // the balance_not text and Alipay is checked instead.
        Intent cash = intent(TourPayActivity.class).putExtra("id", 2).putExtra("count", 1)
                .putExtra("price", "1280.0").putExtra("soccer", "0.0").putExtra("remark", "");
        TourPayActivity pay = open(TourPayActivity.class, cash);
        RadioButton balance = pay.findViewById(R.id.radioPayBalance);
        assertFalse(balance.isEnabled());
        assertEquals(pay.getString(R.string.balance_not), balance.getText().toString());
        assertTrue(((RadioButton) pay.findViewById(R.id.radioPayAlipay)).isChecked());

        // points only (tour 3: 100 points a place): without points the stand-in's refusal closes the sheet
        Intent points = intent(TourPayActivity.class).putExtra("id", 3).putExtra("count", 1)
                .putExtra("price", "0.0").putExtra("soccer", "100.0").putExtra("remark", "");
        pay = open(TourPayActivity.class, points);
        // A points-only tour hides the balance option and checks points as the pay method.
        assertEquals(View.GONE, pay.findViewById(R.id.radioPayBalance).getVisibility());
        assertTrue(((RadioButton) pay.findViewById(R.id.radioPaySoccer)).isChecked());
        click(pay, R.id.tvPay);
        press(dialog(), DialogAction.POSITIVE); // balance_hint
        // With no points the server refuses the payment, and confirming the refusal closes the
        // sheet.
        MaterialDialog refused = dialog();
        assertTrue(refused.getContentView().getText().toString().startsWith("积分不足"));
        press(refused, DialogAction.POSITIVE);
        assertTrue(pay.isFinishing());

        // 150 points cover one place at 100, leaving 50 points, and one more place is taken.
        server.setPoints(mobile, 150);
        int taken = tour(3).getMstock();
        pay = open(TourPayActivity.class, points);
        click(pay, R.id.tvPay);
        press(dialog(), DialogAction.POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(50, server.getPoints(mobile));
        assertEquals(taken + 1, tour(3).getMstock());
        // The order records the 100 points it used as its integral.
        assertEquals("100", tourOrders(1).get(0).getIntegral());
    }

    /** The tour pay sheets' start overloads that take only a context put no amounts; each sheet still opens. */
    @Test
    public void paySheetsOpenWithoutExtras() {
        login(newMobile());
        // A plain Activity serves only as the context the start overloads need.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TourPayActivity.start(from);
        // Each opens result is appended to failed, and the test passes only when all three
        // together are empty, so every sheet that fails is reported at once.
        String failed = ShopRulesTest.opens(from, TourPayActivity.class);
        TourOrderPayActivity.start(from);
        failed += ShopRulesTest.opens(from, TourOrderPayActivity.class);
        TourScanPayActivity.start(from);
        assertEquals("", failed + ShopRulesTest.opens(from, TourScanPayActivity.class));
    }

    /** The tour pay sheets answer a WeChat payment made before their balance reply as WeChat's (see ShopRulesTest). */
    @Test
    public void weChatPaidBeforeBalanceReply() throws InterruptedException {
        String mobile = newMobile();
        login(mobile);
        // The unpaid booking gives TourOrderPayActivity an order to pay.
        int pending = bookUnpaid(2, 1, "1280");
        server.setBalance(mobile, "1280");
        // A second booking is paid straight through the API; its id is needed for the price
        // difference that TourScanPayActivity pays.
        int paid = RetrofitFactory.getTourApi().getTourPay(2, "1280", "0", 1, 3, "", null).blockingFirst().getData().getId();
        StubServer.DiffRecord diff = server.createPriceDiff("tour", paid, "25.5");
        // The three paysAsSent results are concatenated, so one empty string means all three
        // sheets passed.
        assertEquals("", ShopRulesTest.paysAsSent(TourPayActivity.class, intent(TourPayActivity.class).putExtra("id", 2)
                        .putExtra("count", 1).putExtra("price", "1280.0").putExtra("soccer", "0.0"))
                + ShopRulesTest.paysAsSent(TourOrderPayActivity.class, intent(TourOrderPayActivity.class)
                        .putExtra("orderId", pending).putExtra("price", "1280").putExtra("soccer", "0"))
                + ShopRulesTest.paysAsSent(TourScanPayActivity.class, intent(TourScanPayActivity.class)
                        .putExtra("id", diff.id).putExtra("price", diff.amount).putExtra("soccer", "0")));
    }
}
