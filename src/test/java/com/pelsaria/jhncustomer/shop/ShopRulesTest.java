/*
 * Covers the shop's edge rules: points-only goods, a points shortage refused by the server, the
 * balance check that disables balance pay, and the default goods address. It also covers the
 * cart's purchase limit and empty states, pay sheets started without extras, and a WeChat payment
 * sent before the balance reply. openGood builds and loads a detail, buyNow starts its pay sheet,
 * and payConfirmed clicks pay and accepts the confirmation. opens and paysAsSent return "" on
 * success or a short note naming the failing sheet. A test can therefore join several results and
 * report every failing sheet in one assert.
 */
package com.pelsaria.jhncustomer.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodCarActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodCarPayActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodOrderPayActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodPayActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodScanPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.schedulers.TestScheduler;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShopRulesTest extends ShopTestSupport {

    private static GoodDetailActivity openGood(int id) {
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class,
                intent(GoodDetailActivity.class).putExtra("id", id)).setup().get();
        idle();
        return d;
    }

    private static GoodPayActivity buyNow(GoodDetailActivity d) {
        click(d, R.id.tvBuy);
        return startNext(d, GoodPayActivity.class);
    }

    private static boolean visible(android.app.Activity a, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as not visible.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void payConfirmed(android.app.Activity pay) {
        click(pay, R.id.tvPay);
        // Expects the click to raise a confirmation dialog, which latestDialog then returns.
        press(latestDialog(), DialogAction.POSITIVE);
    }

    /** Points-only goods: only the points radio and pickup are offered; short points are refused, then paid in points (buy now and cart). */
    @Test
    public void pointsOnlyGoods() {
        String mobile = newMobile();
        login(mobile);
        // 100 points is less than the good's 300, so the first attempt must be refused.
        server.setPoints(mobile, 100);
        GoodDetailActivity d = openGood(3001);
        GoodPayActivity pay = buyNow(d);
        assertEquals("300积分", text(pay, R.id.tvAmount));
        assertTrue(((RadioButton) pay.findViewById(R.id.radioPaySoccer)).isChecked());
        assertFalse(visible(pay, R.id.radioPayBalance) || visible(pay, R.id.radioPayAlipay) || visible(pay, R.id.radioPayWeChat));
        assertFalse(visible(pay, R.id.radioSendPostage));
        assertTrue(((RadioButton) pay.findViewById(R.id.radioSendPickUp)).isChecked());
        // The server refuses; the refusal dialog mentions the shortage, pressing it finishes the
        // sheet, and the points stay at 100.
        payConfirmed(pay);
        MaterialDialog refused = latestDialog();
        assertTrue(refused.getContentView().getText().toString().contains("积分不足"));
        press(refused, DialogAction.POSITIVE);
        assertTrue(pay.isFinishing());
        assertEquals(100, server.getPoints(mobile));

        // With 500 points the pay goes through: 500 − 300 = 200 points, and the balance stays at
        // 0.00.
        server.setPoints(mobile, 500);
        payConfirmed(buyNow(d));
        assertEquals(200, server.getPoints(mobile));
        assertEquals("0.00", server.getBalance(mobile));

        // cart of points goods: 0 yuan + 100 points, pickup forced, paid in points
        RetrofitFactory.getGoodApi().carModify(3002, 2).blockingFirst();
        RetrofitFactory.getGoodApi().carModify(3002, 1).blockingFirst();
        GoodCarActivity car = Robolectric.buildActivity(GoodCarActivity.class, intent(GoodCarActivity.class)).setup().get();
        idle();
        assertEquals("合计0元 + 100积分，满99元可配送", text(car, R.id.tvPostageHint));
        // A zero-yuan total still leaves buy clickable, because a line is checked.
        assertTrue(car.findViewById(R.id.tvBuy).isClickable());
        click(car, R.id.tvBuy);
        GoodCarPayActivity carPay = startNext(car, GoodCarPayActivity.class);
        assertTrue(((RadioButton) carPay.findViewById(R.id.radioPaySoccer)).isChecked());
        assertFalse(visible(carPay, R.id.radioPayBalance));
        // Paid in points with no confirmation: 200 − 100 = 100, and the paid line leaves the cart,
        // emptying it.
        click(carPay, R.id.tvPay);
        assertEquals(100, server.getPoints(mobile));
        assertEquals(0, RetrofitFactory.getGoodApi().getGoodCarList().blockingFirst().getData().getList().size());
    }

    /** The balance gate, cash plus points short of points, delivery to the default goods address, and J57 from the detail. */
    @Test
    public void balanceGatePointsShortageAndDelivery() {
        String mobile = newMobile();
        login(mobile);
        // Passing true here makes this address the default goods address that the detail passes to
        // its pay sheet.
        addAddress("李四", true);
        server.setBalance(mobile, "200");

        // 39.9 + 10 points without points: pickup only (below 99), refused by the server
        GoodPayActivity eggs = buyNow(openGood(1003));
        assertEquals("¥39.9+10积分", text(eggs, R.id.tvAmount));
        assertFalse(visible(eggs, R.id.radioSendPostage));
        payConfirmed(eggs);
        MaterialDialog refused = latestDialog();
        assertTrue(refused.getContentView().getText().toString().contains("积分不足"));
        assertEquals("200.00", server.getBalance(mobile));

        // delivery to the default goods address the detail passes on
        GoodPayActivity oil = buyNow(openGood(1002));
        assertTrue(text(oil, R.id.tvSendAddress).contains("幸福路1号"));
        payConfirmed(oil);
        // 200 − 128 = 72.00.
        assertEquals("72.00", server.getBalance(mobile));
        int paid = RetrofitFactory.getGoodApi().getGoodOrderList(1, 1, 10).blockingFirst().getData().getList().get(0).getId();
        GoodOrderDetailActivity shown = Robolectric.buildActivity(GoodOrderDetailActivity.class,
                intent(GoodOrderDetailActivity.class).putExtra("id", paid).putExtra("type", 1)).setup().get();
        idle();
        assertEquals("李四", text(shown, R.id.tvName));

        // a pending order paid from its detail: balance 72 < 128 disables the balance radio
        int pending = RetrofitFactory.getGoodApi().getGoodPay(1002, -1, "128", "0", 2, 2, "").blockingFirst().getData().getId();
        GoodOrderDetailActivity d = Robolectric.buildActivity(GoodOrderDetailActivity.class,
                intent(GoodOrderDetailActivity.class).putExtra("id", pending).putExtra("type", 0)).setup().get();
        idle();
        click(d, R.id.tvPay);
        GoodOrderPayActivity pay = startNext(d, GoodOrderPayActivity.class);
        assertEquals("128", pay.getIntent().getStringExtra("price"));
        RadioButton balance = pay.findViewById(R.id.radioPayBalance);
        // A balance of 72 is less than the price of 128, so the balance radio is disabled and
        // relabelled, and Alipay is checked instead.
        assertFalse(balance.isEnabled());
        assertEquals(str(R.string.balance_not), balance.getText().toString());
        assertTrue(((RadioButton) pay.findViewById(R.id.radioPayAlipay)).isChecked());
    }

    /** Cart edge cases: the purchase limit on "add again", nothing checked, removing the last line. */
    @Test
    public void cartLimitUncheckAndRemove() {
        login(newMobile());
        GoodDetailActivity d = openGood(1003);
        // The first add puts the eggs in the cart, and every later add needs the dialog; the third
        // add would exceed the limit of 2, so it toasts and the count stays 2.
        click(d, R.id.tvCarAdd);
        click(d, R.id.tvCarAdd);
        press(latestDialog(), DialogAction.POSITIVE);
        click(d, R.id.tvCarAdd);
        press(latestDialog(), DialogAction.POSITIVE);
        assertTrue(toast().contains("限购 2 件"));
        assertEquals("2", text(d, R.id.tvNumber));

        click(d, R.id.ivCar);
        GoodCarActivity car = startNext(d, GoodCarActivity.class);
        RecyclerView rv = car.findViewById(R.id.recyclerView);
        // Unchecking the only line leaves nothing to buy, so buy stops being clickable.
        rowIn(rv, "土鸡蛋").findViewById(R.id.checkbox).performClick();
        idle();
        assertFalse(car.findViewById(R.id.tvBuy).isClickable());
        // Clearing the last line, once confirmed, empties the server cart, finishes the cart
        // screen and hides the detail's badge.
        rowIn(rv, "土鸡蛋").findViewById(R.id.tvClear).performClick();
        idle();
        press(latestDialog(), DialogAction.POSITIVE);
        assertEquals(0, RetrofitFactory.getGoodApi().getGoodCarList().blockingFirst().getData().getList().size());
        assertTrue(car.isFinishing());
        assertEquals(View.GONE, d.findViewById(R.id.tvNumber).getVisibility());
    }

    /** A failure (exception, or the sheet closed) of opening the sheet the given activity started, else "". */
    public static String opens(Activity from, Class<? extends Activity> sheet) {
        try {
            // A sheet that finishes during its own setup counts as a failure, as does any
            // RuntimeException thrown while starting it.
            return startNext(from, sheet).isFinishing() ? sheet.getSimpleName() + " closed " : "";
        } catch (RuntimeException e) {
            return sheet.getSimpleName() + " " + e + " ";
        }
    }

    /** The pay sheets' start overloads that take only a context put no amounts; each sheet still opens. */
    @Test
    public void paySheetsOpenWithoutExtras() {
        login(newMobile());
        // A plain Activity serves as the context the start overloads launch from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodPayActivity.start(from);
        String failed = opens(from, GoodPayActivity.class);
        GoodCarPayActivity.start(from);
        failed += opens(from, GoodCarPayActivity.class);
        GoodOrderPayActivity.start(from);
        failed += opens(from, GoodOrderPayActivity.class);
        GoodScanPayActivity.start(from);
        assertEquals("", failed + opens(from, GoodScanPayActivity.class));
    }

    /**
     * WeChat picked and paid before the balance reply, which moves the choice to Alipay, has come: the answer is
     * taken as WeChat's (absent here), so the sheet stays open; as Alipay's it would close as failed. "" or the sheet.
     */
    public static String paysAsSent(Class<? extends Activity> sheet, Intent intent) throws InterruptedException {
        // Replies are held, so the balance answer reaches the sheet only after both the WeChat
        // click and the pay click.
        TestScheduler replies = holdReplies();
        Activity pay = Robolectric.buildActivity(sheet, intent).setup().get();
        pay.findViewById(R.id.radioPayWeChat).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        release(replies);
        // Up to 10 rounds of idle and a 20 ms sleep, about 200 ms in all, give asynchronous work
        // time to finish the sheet; a finished sheet is reported by name.
        for (int i = 0; i < 10 && !pay.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        return pay.isFinishing() ? sheet.getSimpleName() + " " : "";
    }

    /** The goods pay sheets answer a WeChat payment made before their balance reply as WeChat's. */
    @Test
    public void weChatPaidBeforeBalanceReply() throws InterruptedException {
        String mobile = newMobile();
        login(mobile);
        RetrofitFactory.getGoodApi().carModify(1001, 2).blockingFirst();
        // This order is created before the account is funded, so it stays pending; the 128 that
        // follows is then spent on the paid order, leaving 0, which is less than every sheet's
        // price.
        int pending = RetrofitFactory.getGoodApi().getGoodPay(1002, -1, "128", "0", 2, 2, "").blockingFirst().getData().getId();
        server.setBalance(mobile, "128");
        int paid = RetrofitFactory.getGoodApi().getGoodPay(1002, -1, "128", "0", 3, 2, "").blockingFirst().getData().getId();
        StubServer.DiffRecord diff = server.createPriceDiff("good", paid, "12.50");
        // Each of the four calls must return "", so any sheet that closed shows up by name in the
        // failed assert.
        assertEquals("", paysAsSent(GoodPayActivity.class, intent(GoodPayActivity.class).putExtra("goodId", 1002)
                        .putExtra("price", "128").putExtra("soccer", "0").putExtra("postage", "999"))
                + paysAsSent(GoodCarPayActivity.class, intent(GoodCarPayActivity.class).putExtra("ids", new int[]{1001})
                        .putExtra("nums", new int[]{1}).putExtra("price", "59").putExtra("soccer", "0").putExtra("postage", "999"))
                + paysAsSent(GoodOrderPayActivity.class, intent(GoodOrderPayActivity.class).putExtra("orderId", pending)
                        .putExtra("price", "128").putExtra("soccer", "0"))
                + paysAsSent(GoodScanPayActivity.class, intent(GoodScanPayActivity.class).putExtra("id", diff.id)
                        .putExtra("price", "12.50").putExtra("soccer", "0")));
    }
}
