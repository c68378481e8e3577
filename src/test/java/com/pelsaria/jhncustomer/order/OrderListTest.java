/*
 * Exercises the order manager screen: its pager of filtered lists, the buttons each row shows for
 * its order state, the taps that open other screens, paying a pending order, and page loads that
 * fail. list() reaches a page's RecyclerView through the pager adapter, and row() forces a layout
 * so view holders exist. Rows are fetched again after a reload, because the holders read earlier
 * may have been rebound. visible() checks all five row buttons at once, so each state is compared
 * against the whole set rather than against one button. Other tests in this package reuse list()
 * and row(), so both are static and package-visible.
 */
package com.pelsaria.jhncustomer.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.mine.MineSupport;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.pay.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 service orders by state and J53 paying a pending one. */
public class OrderListTest extends OrderTestBase {

    /**
     * getItem must hand back the fragment already attached to the pager, since its view is read
     * straight away; a fresh instance would have no view.
     */
    static RecyclerView list(OrderManagerActivity activity, int page) {
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager))
                .getAdapter()).getItem(page);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Without measuring and laying out the RecyclerView no view holders are bound and
     * findViewHolderForAdapterPosition returns null; the 1080 by 4000 size leaves room for every
     * row these tests create.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Throws NullPointerException if the position is not among the bound rows.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mineTabOpensOrdersByStateAndAnUnpaidOneIsPaidByBalance() {
        String mobile = newMobile();
        login(mobile);
        pastConsentAndGuide();
        server.setBalance(mobile, "100.00");
        int address = addAddress(mobile);
        // The last argument 3 pays from the balance: 100.00 less 50.00 leaves 50.00 for the later
        // payment.
        int done = bookService(101, address, "50.00", 3);
        server.setOrderStatus(done, 5, null, null);
        // The last argument 1 leaves this 6.00 order unpaid, and as the newest it sits at position
        // 0.
        int unpaid = bookService(103, address, "6.00", 1);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        // Selecting the fifth tab shows the page that holds the tvOrder entry.
        tabs.check(tabs.getChildAt(4).getId());
        idle();
        main.findViewById(R.id.tvOrder).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());

        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, next).setup().get();
        idle();
        RecyclerView all = list(orders, 0);
        // Both orders are on the first page, newest first.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size());
        View unpaidRow = row(all, 0);
        assertEquals(View.VISIBLE, unpaidRow.findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.GONE, unpaidRow.findViewById(R.id.tvEvaluate).getVisibility());
        View doneRow = row(all, 1);
        assertEquals(View.GONE, doneRow.findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, doneRow.findViewById(R.id.tvEvaluate).getVisibility());
        assertEquals(View.VISIBLE, doneRow.findViewById(R.id.tvAgain).getVisibility());

        // J53: the unpaid row's pay button, the balance confirmation, then paid on the stand-in
        unpaidRow.findViewById(R.id.tvPay).performClick();
        Intent payIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, payIntent).setup().get();
        idle();
        assertEquals("6.00元", ((TextView) pay.findViewById(R.id.tvAmount)).getText().toString());
        // WeChat: the request goes to the WeChat app and the order stays unpaid meanwhile
        pay.findViewById(R.id.radioPayWeChat).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        idle();
        assertEquals(7, server.getOrderStatus(unpaid));
        assertFalse(pay.isFinishing());
        // Switching to the balance makes the next pay click ask for confirmation, confirmed on the
        // following line.
        pay.findViewById(R.id.radioPayBalance).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, server.getOrderStatus(unpaid));
        // The 50.00 left after the first order, less this 6.00, gives 44.00, and the order moves
        // to status 1.
        assertEquals("44.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        // After paying, the pay screen opens the detail of the same order by its "id" extra.
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getIntExtra("id", 0));
        // EvB 3 reloaded the list: the row is paid now, in status 1 (no buttons)
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tvPay).getVisibility());
        assertEquals(orders.getString(R.string.order_state1),
                ((TextView) row(all, 0).findViewById(R.id.tvState)).getText().toString());
    }

    /** 14: the pay screen opened without extras (no price) shows and keeps the balance way. */
    @Test
    public void payOrderWithoutExtras() {
        login(newMobile());
        // Collects errors RxJava could not deliver; the list prints as "[]" only when there were
        // none.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // the app sets none: these would end it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds an intent with no extras, and that intent is then launched unchanged.
        PayOrderActivity.start(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, open).setup().get();
        idle();
        assertEquals("[]", crashes.toString());
        // The balance option must stay enabled even though no price was given.
        assertTrue(pay.findViewById(R.id.radioPayBalance).isEnabled());
    }

    /**
     * Fails, naming the button by its resource name, when any of the five buttons is visible
     * without being listed in shown, or listed but gone.
     */
    private static void visible(View row, int... shown) {
        int[] all = {R.id.tvPay, R.id.tvContact, R.id.tvLocation, R.id.tvAgain, R.id.tvEvaluate};
        for (int id : all) {
            boolean expected = false;
            // An id counts as expected if it appears anywhere in shown, so listing it twice
            // changes nothing.
            for (int v : shown) expected |= v == id;
            assertEquals(row.getResources().getResourceEntryName(id), expected ? View.VISIBLE : View.GONE,
                    row.findViewById(id).getVisibility());
        }
    }

    @Test
    public void tabsFilterByStateAndRowButtonsFollowTheState() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "1000.00");
        int address = addAddress(mobile);
        // Seven orders with the same service and price; only the last is booked unpaid.
        int[] ids = new int[7];
        for (int i = 0; i < 7; i++) {
            ids[i] = bookService(101, address, "50.00", i == 6 ? 1 : 3);
        }
        // ids[0] stays 1; 2, 3, 4, 5 by the staff side; ids[5] cancelled; ids[6] unpaid
        for (int s = 2; s <= 5; s++) server.setOrderStatus(ids[s - 1], s, null, null);
        // Cancelled through the API, with blockingFirst waiting for the reply before the screen
        // loads.
        RetrofitFactory.getOrderApi().orderCancel(ids[5], "不需要了").blockingFirst();

        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        idle();
        RecyclerView all = list(orders, 0);
        assertEquals(7, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size());
        // newest first: unpaid, cancelled, 5, 4, 3, 2, 1
        visible(row(all, 0), R.id.tvPay);
        visible(row(all, 1), R.id.tvAgain);
        visible(row(all, 2), R.id.tvAgain, R.id.tvEvaluate);
        visible(row(all, 3), R.id.tvContact);
        visible(row(all, 4), R.id.tvLocation, R.id.tvContact);
        visible(row(all, 5), R.id.tvContact);
        visible(row(all, 6));

        row(all, 4).findViewById(R.id.tvLocation).performClick();
        // The map receives the order id of that row, ids[2].
        assertEquals(ids[2], started(orders, OrderMapActivity.class).getIntExtra("id", 0));
        row(all, 1).findViewById(R.id.tvAgain).performClick();
        // Again passes the service id 101, not the order id.
        assertEquals(101, started(orders, OrderAgainActivity.class).getIntExtra("id", 0));
        row(all, 2).findViewById(R.id.tvEvaluate).performClick();
        // Evaluate passes the adapter position of its row, here 2.
        assertEquals(2, started(orders, EvaluateActivity.class).getIntExtra("position", 0));
        row(all, 5).findViewById(R.id.tvContact).performClick();
        // Contact asks with a dialog first instead of dialing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // a paid row opens its detail, an unpaid one nothing
        row(all, 6).performClick();
        assertEquals(ids[0], started(orders, OrderDetailActivity.class).getIntExtra("id", 0));
        row(all, 0).performClick();
        assertNull(shadowOf(orders).getNextStartedActivity());

        // pages in the code's order 0, 5, 1, 2, 3, 4 under the titles 全部 待支付 待服务 服务中 已完成 已取消
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Expected list sizes per page; the filtered pages hold 1 + 2 + 2 + 1 + 1, which adds up
        // to the 7 on page 0.
        int[] counts = {7, 1, 2, 2, 1, 1};
        for (int p = 1; p < 6; p++) {
            // Moving without animation and then idling lets that page's fragment load its list
            // before it is counted.
            pager.setCurrentItem(p, false);
            idle();
            // Each page title must equal the entry at the same index of the order_state array.
            assertEquals(orders.getResources().getStringArray(R.array.order_state)[p], pager.getAdapter().getPageTitle(p));
            assertEquals(counts[p], ((BaseQuickAdapter<?, ?>) list(orders, p).getAdapter()).getData().size());
        }
        // the unpaid tab: the row tap does nothing, pay opens the sheet
        row(list(orders, 1), 0).performClick();
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    /** 34: a failed second page is asked for again by a tap on the load-more row; a failed refresh stops the spinner. */
    @Test
    public void orderPagesThatFail() throws Exception {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "1000.00");
        int address = addAddress(mobile);
        // Eleven orders, one more than the first page holds, so a second page is needed.
        for (int i = 0; i < 11; i++) {
            bookService(101, address, "50.00", 3);
        }
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        idle();
        RecyclerView all = list(orders, 0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData();
        // The first page stops at ten rows.
        assertEquals(10, rows.size());
        MineSupport.offline();
        MineSupport.loadMore(all);
        MineSupport.online();
        MineSupport.loadMore(all).performClick();
        MineSupport.loadMore(all);
        // The eleventh row lands in the same data list captured in rows, so the earlier reference
        // sees it.
        assertEquals(11, rows.size());
        MineSupport.offline();
        assertFalse(MineSupport.pull((SwipeRefreshLayout) all.getParent()));
    }
}
