package com.pelsaria.jhncustomer.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home and booking tests. */
public final class Fx {
    private Fx() {
    }

    /** Adds a default service address through the app's API; returns its id. */
    public static int address(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("name", "张三");
        map.put("mobile", mobile);
        map.put("province_code", "110000");
        map.put("city_code", "110100");
        map.put("area_code", "110101");
        map.put("address", "东华门街道");
        map.put("address_longitude", "116.40");
        map.put("address_latitude", "39.91");
        map.put("house_number", "1-101");
        map.put("is_server_default", "1");
        map.put("is_good_default", "1");
        assertTrue(RetrofitFactory.getUserApiNew().addressAdd(map).blockingFirst().isSuccess());
        List<AddressNew> list = RetrofitFactory.getUserApiNew().getAddressList(1, 1, 50).blockingFirst().getData().getList();
        return list.get(list.size() - 1).getId();
    }

    public static String day(int plusDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }

    /** Books a service through the app's API (pay_type 3 pays from the balance, 1 leaves it unpaid). */
    public static int order(int serverId, int addressId, String amount, int payType) {
        BaseResult<OrderPay> r = RetrofitFactory.getOrderApi()
                .getOrderPay(serverId, addressId, amount, payType, day(1) + " 10:00", "", 0).blockingFirst();
        assertTrue(r.getMessage(), r.isSuccess());
        return r.getData().getId();
    }

    /** Lays the view tree out on a tall screen so lists bind all their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    /** The first view under root showing exactly this text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The intent the activity started last, checked for its target (null: not checked). */
    public static Intent started(Activity from, Class<?> target) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        if (target != null) {
            assertEquals(target.getName(), i.getComponent().getClassName());
        }
        return i;
    }

    /** Starts the activity from the intent the app built, as the system would. */
    public static <T extends Activity> T open(Intent intent, Class<T> target) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }
}
