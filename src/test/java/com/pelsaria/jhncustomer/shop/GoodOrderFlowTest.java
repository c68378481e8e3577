/*
 * Drives the goods-order screens end to end against the StubServer held in `server`, and checks
 * both what the UI shows and the balances and records on the server. Each test logs in a fresh
 * mobile number, funds it, and creates its orders through `order`, which calls the goods API
 * directly so every screen starts from a known order. The screens are then reached through the
 * Mine tab from `mineTab`, or built straight from an intent. Results are read back with `detail`
 * or the order list. `shown` picks the visible copy of a view id when several rows or pages hold
 * it.
 */
package com.pelsaria.jhncustomer.shop;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.GoodOrderDetail;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodOrderPayActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodScanPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodOrderFlowTest extends ShopTestSupport {

    /** A goods order for one good, made through the app's API: payType 3 pays it, 2 (Alipay) leaves it unpaid. */
    private static int order(int goodId, String amount, String points, int payType) {
        // blockingFirst waits for the API's first reply, so the order exists on the server before
        // the caller goes on; the returned id is what the later screens receive as an extra.
        return RetrofitFactory.getGoodApi().getGoodPay(goodId, -1, amount, points, payType, 2, "")
                .blockingFirst().getData().getId();
    }

    private static MainActivity2 mineTab() {
        // setup() takes the activity through create, start and resume; the click on the radio
        // group's fifth child is what these tests use as the Mine tab, and the idle lets the
        // click's work run before the caller looks.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(4).performClick();
        idle();
        return main;
    }

    private static View shown(View root, int id) {
        // Returns the first match that is on screen, so hidden rows or pages carrying the same id
        // are skipped; if none is shown the test fails here rather than on a later null.
        for (View v : all(root, id)) if (v.isShown()) return v;
        throw new AssertionError("no shown view " + id);
    }

    private static GoodOrderDetail detail(int id) {
        return RetrofitFactory.getGoodApi().getGoodOrderDetail(id).blockingFirst().getData();
    }

    /** J33 + J57: the Mine tab's shortcut lists goods orders by state; a pending one is paid from the list. */
    @Test
    public void goodsOrdersListedAndPendingOnePaid() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "500");
        // payType 2 leaves this order unpaid, so it appears in the list with a pay button at its
        // amount of 128.
        int pending = order(1002, "128", "0", 2);
        MainActivity2 main = mineTab();
        main.findViewById(R.id.tvGoodOrder).performClick();
        idle();
        GoodOrderActivity orders = startNext(main, GoodOrderActivity.class);
        View root = orders.getWindow().getDecorView();
        assertEquals("¥128", ((android.widget.TextView) shown(root, R.id.tvAmount)).getText().toString());

        // tvPay is looked up among shown views because the order list can hold more than one copy
        // of the row layout.
        shown(root, R.id.tvPay).performClick();
        idle();
        GoodOrderPayActivity pay = startNext(orders, GoodOrderPayActivity.class);
        assertEquals(pending, pay.getIntent().getIntExtra("orderId", 0));
        assertEquals("¥128", text(pay, R.id.tvAmount));
        click(pay, R.id.tvPay);
        press(latestDialog(), DialogAction.POSITIVE);
        // 500 minus the order's 128 leaves the 372.00 expected after paying by balance.
        assertEquals("372.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        // getGoodOrderList(1, 1, 10) now returns the order just paid as its first entry, which
        // shows the server moved it out of the pending state.
        assertEquals(pending, RetrofitFactory.getGoodApi().getGoodOrderList(1, 1, 10).blockingFirst().getData().getList().get(0).getId());

        // EvB 3: tab 0 reloads (now empty) and shows "pay success", whose "show" opens the order as paid
        assertTrue(all(root, R.id.tvPay).stream().noneMatch(View::isShown));
        // NEGATIVE is the dialog's "show" button, per the comment above; pressing it starts the
        // detail, which must be this order opened with type 1.
        press(latestDialog(), DialogAction.NEGATIVE);
        GoodOrderDetailActivity shownOrder = startNext(orders, GoodOrderDetailActivity.class);
        assertEquals(pending, shownOrder.getIntent().getIntExtra("id", 0));
        assertEquals(1, shownOrder.getIntent().getIntExtra("type", 0));
        assertEquals("待发货", text(shownOrder, R.id.tvState));
    }

    /** J34: a paid order's detail; a cancellation request needs a reason, then shows as under review. */
    @Test
    public void goodsOrderDetailRequestsCancellation() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "500");
        // payType 3 pays at once from the 500 balance, so the detail opens a paid order that still
        // offers its cancel button.
        int id = order(1002, "128", "0", 3);
        GoodOrderDetailActivity d = Robolectric.buildActivity(GoodOrderDetailActivity.class,
                intent(GoodOrderDetailActivity.class).putExtra("id", id).putExtra("type", 1)).setup().get();
        idle();
        assertEquals("到店自提", text(d, R.id.tvName));
        assertEquals("¥128", text(d, R.id.tvAmount));
        assertEquals("共1件", text(d, R.id.tvCount));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvCancel).getVisibility());

        click(d, R.id.tvCancel);
        MaterialDialog ask = latestDialog();
        assertEquals(View.VISIBLE, ask.getActionButton(DialogAction.POSITIVE).getVisibility());
        // Confirming with no reason only toasts, and the server record stays without a
        // cancellation, which detail(id) confirms.
        press(ask, DialogAction.POSITIVE);
        assertEquals("请输入取消原因", toast());
        assertNull(detail(id).getGoodCancel());

        click(d, R.id.tvCancel);
        ask = latestDialog();
        ask.getInputEditText().setText("不想要了");
        // With a reason typed, the request is sent, the bottom bar hides, and the server stores
        // the cancellation with status 1.
        press(ask, DialogAction.POSITIVE);
        assertEquals("请求已发送", toast());
        assertEquals("取消审核中", text(d, R.id.tvCancelState));
        assertEquals(View.GONE, d.findViewById(R.id.linBottom).getVisibility());
        assertEquals(1, detail(id).getGoodCancel().getStatus());

        // A new detail re-reads the order from the server, so it proves that the reason was stored
        // and that the cancel button stays hidden while the request is under review.
        GoodOrderDetailActivity again = Robolectric.buildActivity(GoodOrderDetailActivity.class,
                intent(GoodOrderDetailActivity.class).putExtra("id", id).putExtra("type", 1)).setup().get();
        idle();
        assertEquals("不想要了", text(again, R.id.tvCancelReason));
        assertEquals(View.GONE, again.findViewById(R.id.tvCancel).getVisibility());
    }

    /** J58: the Mine tab's scan of a price-difference code opens its payment; paid by balance it shows on the order. */
    @Test
    public void scannedPriceDifferencePaidByBalance() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "500");
        int id = order(1002, "128", "0", 3);
        // createPriceDiff adds a 12.50 price difference to the paid order and returns the
        // difference's id and the QR content that the scan result will carry.
        StubServer.DiffRecord diff = server.createPriceDiff("good", id, "12.50");
        MainActivity2 main = mineTab();
        // The camera permission is granted first so that the scan click starts the scanner for a
        // result instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.tvScan).performClick();
        idle();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scanner's result is fed back by hand, with the QR content under "codedContent",
        // which is the key the Mine tab reads the scanned code from.
        shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("codedContent", diff.qr));
        idle();
        GoodScanPayActivity pay = startNext(main, GoodScanPayActivity.class);
        assertEquals(diff.id, pay.getIntent().getIntExtra("id", 0));
        assertEquals("商品订单补差", text(pay, R.id.tvPaySureTitle));
        click(pay, R.id.tvPay);
        press(latestDialog(), DialogAction.POSITIVE);
        // 500 minus 128 for the order minus 12.50 for the difference leaves 359.50.
        assertEquals("359.50", server.getBalance(mobile));
        assertTrue(pay.isFinishing());

        GoodOrderDetailActivity d = Robolectric.buildActivity(GoodOrderDetailActivity.class,
                intent(GoodOrderDetailActivity.class).putExtra("id", id).putExtra("type", 1)).setup().get();
        idle();
        assertEquals("¥12.50", text(d, R.id.tvDiffPrice));
    }
}
