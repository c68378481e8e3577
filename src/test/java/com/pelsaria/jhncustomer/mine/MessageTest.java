package com.pelsaria.jhncustomer.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageCenterActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends MineSupport {

    /** A service order paid by balance, for the messages its state changes make. */
    private int paidServiceOrder() {
        server.setBalance(mobile, "500");
        return bookService(101, addAddress(mobile), "50.00", 3);
    }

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
        server.setOrderStatus(order, 2, null, null);
        server.setOrderStatus(order, 3, "116.41", "39.92");
        openMineAgain();
        View badge = main.findViewById(R.id.tvMessageCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        int unread = Integer.parseInt(text(main, R.id.tvMessageCount));
        assertTrue(unread >= 2);

        clickMine(R.id.tvMessage);
        MessageCenterActivity center = start(MessageCenterActivity.class, next(main, MessageCenterActivity.class));
        RecyclerView rv = center.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        List<MessageCenter> rows = ((BaseQuickAdapter<MessageCenter, ?>) rv.getAdapter()).getData();
        assertEquals(unread, rows.size());
        assertTrue(rows.get(0).getContent().contains("已出发"));
        MessageDetailActivity detail = openDetail(center);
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
        assertEquals(101, next(detail, OrderAgainActivity.class).getIntExtra("id", -1));
        click(detail, R.id.tvEvaluate);
        assertEquals(order, next(detail, EvaluateActivity.class).getIntExtra("id", -1));
    }
}
