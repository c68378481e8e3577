package com.pelsaria.jhncustomer.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.mine.order.BaseOrderFragment;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.pay.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 service orders by state and J53 paying a pending one. */
public class OrderListTest extends OrderTestBase {

    static RecyclerView list(OrderManagerActivity activity, int page) {
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager))
                .getAdapter()).getItem(page);
        return f.getView().findViewById(R.id.recyclerView);
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mineTabOpensOrdersByStateAndAnUnpaidOneIsPaidByBalance() {
        String mobile = newMobile();
        login(mobile);
        pastConsentAndGuide();
        server.setBalance(mobile, "100.00");
        int address = Orders.address(mobile);
        int done = Orders.book(address, 101, "50.00", 3);
        server.setOrderStatus(done, 5, null, null);
        int unpaid = Orders.book(address, 103, "6.00", 1);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        tabs.check(tabs.getChildAt(4).getId());
        idle();
        main.findViewById(R.id.tvOrder).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), next.getComponent().getClassName());

        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, next).setup().get();
        idle();
        RecyclerView all = list(orders, 0);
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
        pay.findViewById(R.id.tvPay).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(1, server.getOrderStatus(unpaid));
        assertEquals("44.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(unpaid, detail.getIntExtra("id", 0));
        // EvB 3 reloaded the list: the row is paid now, in status 1 (no buttons)
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tvPay).getVisibility());
        assertEquals(orders.getString(R.string.order_state1),
                ((TextView) row(all, 0).findViewById(R.id.tvState)).getText().toString());
    }
}
