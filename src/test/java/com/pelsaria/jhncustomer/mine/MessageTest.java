package com.pelsaria.jhncustomer.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.MessageCenter;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageCenterActivity;
import com.pelsaria.jhncustomer.ui.mine.message.MessageDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageTest extends MineSupport {

    /** A service order paid by balance, for the messages its state changes make. */
    private int paidServiceOrder() {
        server.setBalance(mobile, "500");
        Map<String, String> map = new HashMap<>();
        map.put("name", "张三");
        map.put("mobile", mobile);
        map.put("province_code", "110000");
        map.put("city_code", "110100");
        map.put("area_code", "110101");
        map.put("address", "东华门街道");
        map.put("house_number", "1-101");
        map.put("is_server_default", "1");
        map.put("is_good_default", "1");
        RetrofitFactory.getUserApiNew().addressAdd(map).blockingFirst();
        int addressId = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst().getData().getList().get(0).getId();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        return RetrofitFactory.getOrderApi().getOrderPay(101, addressId, "50.00", 3, day + " 10:00", "", 0)
                .blockingFirst().getData().getId();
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
