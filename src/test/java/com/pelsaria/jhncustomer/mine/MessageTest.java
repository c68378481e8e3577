/*
 * Robolectric tests of the message center. Tests create a balance-paid service order and move it
 * through statuses on the server so that messages exist. They then check the unread badge on the
 * Mine tab, the message list, and the detail screen whose buttons depend on the order's status.
 * The second test forces paging: it fails a load-more request while offline, retries it by tapping
 * the load-more row, and checks that a failed refresh stops the spinner.
 */
package com.pelsaria.jhncustomer.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageCenterActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageTest extends MineSupport {

    /** A service order paid by balance, for the messages its state changes make. */
    private int paidServiceOrder() {
        server.setBalance(mobile, "500");
        return bookService(101, addAddress(mobile), "50.00", 3);
    }

    /**
     * Opens row 0, the newest message, and builds the detail activity the tap started.
     */
    private MessageDetailActivity openDetail(MessageCenterActivity center) {
        RecyclerView rv = center.findViewById(R.id.recyclerView);
        clickRow(rv, 0);
        return start(MessageDetailActivity.class, next(center, MessageDetailActivity.class));
    }

    /** J43 with J36's badge: unread count on the Mine tab; the list; a row opens the detail with its buttons by status. */
    @Test
    public void messagesFromMine() {
        loginFresh();
        int order = paidServiceOrder();
        // Two status changes, the second with a coordinate pair; the check below expects them to
        // leave at least 2 unread messages.
        server.setOrderStatus(order, 2, null, null);
        server.setOrderStatus(order, 3, "116.41", "39.92");
        openMineAgain();
        View badge = main.findViewById(R.id.tvMessageCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge text is the unread count, and the list below must hold exactly that many rows.
        int unread = Integer.parseInt(text(main, R.id.tvMessageCount));
        assertTrue(unread >= 2);

        clickMine(R.id.tvMessage);
        MessageCenterActivity center = start(MessageCenterActivity.class, next(main, MessageCenterActivity.class));
        RecyclerView rv = center.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        List<MessageCenter> rows = ((BaseQuickAdapter<MessageCenter, ?>) rv.getAdapter()).getData();
        assertEquals(unread, rows.size());
        // Row 0 must be the message from the latest status change.
        assertTrue(rows.get(0).getContent().contains("已出发"));
        MessageDetailActivity detail = openDetail(center);
        // Opening the detail must mark row 0 as read and pass the order id on.
        assertEquals(1, rows.get(0).getIs_read());
        assertEquals(order, detail.getIntent().getIntExtra("orderId", -1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvLocation).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvContact).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvAgain).getVisibility());
        click(detail, R.id.tvLocation);
        assertEquals(order, next(detail, OrderMapActivity.class).getIntExtra("id", -1));

        // done, not yet assessed: again and evaluate show
        server.setOrderStatus(order, 4, null, null);
        server.setOrderStatus(order, 5, null, null);
        detail = openDetail(center);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvAgain).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvEvaluate).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvLocation).getVisibility());
        click(detail, R.id.tvAgain);
        // The reorder screen gets the service id 101 and the evaluate screen gets the order id.
        assertEquals(101, next(detail, OrderAgainActivity.class).getIntExtra("id", -1));
        click(detail, R.id.tvEvaluate);
        assertEquals(order, next(detail, EvaluateActivity.class).getIntExtra("id", -1));
    }

    /** 9: a failed second page is asked for again by a tap on the load-more row; a failed refresh stops the spinner. */
    @Test
    public void messagePagesThatFail() throws Exception {
        loginFresh();
        server.setBalance(mobile, "500");
        int address = addAddress(mobile);
        // Six bookings create enough messages to need more than the first page of 10.
        for (int i = 0; i < 6; i++) {
            bookService(101, address, "50.00", 3);
        }
        // The expected total is read from the API with a page size of 50.
        int total = RetrofitFactory.getUserApi().getMessageList(1, 50).blockingFirst().getData().getList().size();
        MessageCenterActivity center = start(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        RecyclerView rv = center.findViewById(R.id.recyclerView);
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertEquals(10, rows.size());
        // The load-more request made while offline fails. Once online, tapping the load-more row
        // asks again, and the second loadMore lays the list out after the new rows arrive.
        offline();
        loadMore(rv);
        online();
        loadMore(rv).performClick();
        loadMore(rv);
        assertEquals(total, rows.size());
        offline();
        // The refresh request fails offline; pull returning false means the spinner stopped.
        assertFalse(pull((SwipeRefreshLayout) center.findViewById(R.id.swipe)));
    }
}
