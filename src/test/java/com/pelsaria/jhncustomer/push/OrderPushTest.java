/*
 * Feeds JPush custom messages to the app as broadcasts and checks the notification each one
 * raises: its channel, its title and text by message type, and the screen its tap opens. push()
 * delivers the JSON, runs idle() and returns the notification under id 1. Each push in a test is
 * checked to leave exactly one notification, so a new push replaces the previous one. tap() reads
 * the intent that a notification's PendingIntent would start. The alias test follows the "alias"
 * flag kept in SPUtils, set when the main screen starts and cleared by logout.
 */
package com.pelsaria.jhncustomer.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelsaria.jhncustomer.order.OrderTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.dialog.BalanceDialogActivity;
import com.pelsaria.jhncustomer.ui.mine.charge.ChargeActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.mine.set.SettingActivity;
import com.pelsaria.jhncustomer.utils.SPUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J63 an order push turned into a notification; N2 the push alias. */
public class OrderPushTest extends OrderTestBase {

    private static Notification push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The package and category limit the broadcast to the app's own receiver, and EXTRA_EXTRA
        // carries the message JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be present, even after earlier pushes in the same test.
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getNotification(1);
    }

    private static Intent tap(Notification n) {
        // Reads the intent saved in the notification's PendingIntent without sending it.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Books through the APIs directly instead of through screens, and returns the new order's id.
     */
    private static int paidOrder(String mobile) {
        server.setBalance(mobile, "100.00");
        Map<String, String> map = new HashMap<>();
        map.put("name", "王五");
        map.put("mobile", mobile);
        map.put("address", "路2号");
        RetrofitFactory.getUserApiNew().addressAdd(map).blockingFirst();
        BaseList<AddressNew> list = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 10).blockingFirst().getData();
        // The booking day is tomorrow: 86400000 ms is 24 hours after now, formatted as yyyy-MM-dd
        // and given a 10:00 time.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // Uses the first address of page 1, the only one this fresh account has.
        return RetrofitFactory.getOrderApi().getOrderPay(101, list.getList().get(0).getId(), "50.00", 3,
                day + " 10:00", "", 0).blockingFirst().getData().getId();
    }

    @Test
    public void pushOfAnAssignedOrderNotifiesAndReloadsItsOpenDetail() {
        String mobile = newMobile();
        login(mobile);
        int id = paidOrder(mobile);
        // Opened before the push so the test can see it reload.
        OrderDetailActivity open = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", id)).setup().get();
        idle();
        // The server moves to status 2 after the screen has loaded, so only a reload can show it.
        server.setOrderStatus(id, 2, null, null);

        Notification n = push("{\"type\":3,\"id\":" + id + ",\"message\":\"x\"}");
        assertEquals("CHANNEL01", n.getChannelId());
        assertEquals("订单已分配", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的订单已经分配成功，点击查看详情", n.extras.getString(Notification.EXTRA_TEXT));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification channel must be created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("CHANNEL01").getImportance());
        // event 1 reloaded the open detail
        assertEquals(open.getString(R.string.order_state2), ((TextView) open.findViewById(R.id.tvState)).getText().toString());

        Intent target = tap(n);
        assertEquals(OrderDetailActivity.class.getName(), target.getComponent().getClassName());
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, target).setup().get();
        idle();
        assertEquals(shown.getString(R.string.order_state2), ((TextView) shown.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void tapTargetsAndTextsByType() {
        String mobile = newMobile();
        login(mobile);
        Notification phoneBooking = push("{\"type\":1,\"id\":5,\"message\":\"m\"}");
        assertEquals("电话预约成功", phoneBooking.extras.getString(Notification.EXTRA_TITLE));
        Intent manager = tap(phoneBooking);
        assertEquals(OrderManagerActivity.class.getName(), manager.getComponent().getClassName());
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, manager).setup().get();
        idle();
        // Type 1 opens the order manager on page 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());

        Notification lowBalance = push("{\"type\":10,\"id\":0,\"message\":\"m\"}");
        assertEquals("余额不足，请充值", lowBalance.extras.getString(Notification.EXTRA_TITLE));
        Intent balance = tap(lowBalance);
        assertEquals(BalanceDialogActivity.class.getName(), balance.getComponent().getClassName());
        BalanceDialogActivity dialog = Robolectric.buildActivity(BalanceDialogActivity.class, balance).setup().get();
        dialog.findViewById(R.id.tvCharge).performClick();
        // The balance dialog's charge button leads on to the charge screen.
        assertEquals(ChargeActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

        // an unknown type keeps the last texts and opens the order's detail
        Notification unknown = push("{\"type\":99,\"id\":7,\"message\":\"m\"}");
        assertEquals("余额不足，请充值", unknown.extras.getString(Notification.EXTRA_TITLE));
        // The unknown type's tap carries its id 7 to the detail screen.
        assertEquals(7, tap(unknown).getIntExtra("id", 0));

        Notification refunded = push("{\"type\":14,\"id\":7,\"message\":\"m\"}");
        assertEquals("您的订单没有匹配到合适的服务人员，已为您退款", refunded.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aliasIsSetWhenTheMainScreenStartsAndClearedAtLogout() {
        login(newMobile());
        pastConsentAndGuide();
        // Cleared first, so reading true afterwards can only come from the main screen's start.
        SPUtils.getInstance().put("alias", false);
        Robolectric.buildActivity(MainActivity2.class).setup();
        idle();
        assertTrue(SPUtils.getInstance().getBoolean("alias", false));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tvLogout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The flag is cleared asynchronously, so the test polls; the default of true keeps a
        // missing key from passing.
        waitFor(() -> !SPUtils.getInstance().getBoolean("alias", true));
        assertTrue(settings.isFinishing());
    }
}
