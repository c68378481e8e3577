package com.pelsaria.jhncustomer;

import android.os.Looper;

import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.pelsaria.jhncustomer.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port; the app is
 * pointed at it by RetrofitFactory's setting. Requests run on the calling thread, results come through the main
 * looper as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicInteger MOBILES = new AtomicInteger();
    protected static StubServer server;

    /**
     * Screens of earlier tests are never destroyed and stay on the static EventBus, where they would answer this
     * test's events: take them off. ButterKnife takes one click until the main looper runs its re-enabling task;
     * a test that ended before that would leave every later click swallowed.
     */
    @Before
    public void startBackend() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("jhn.base_url", server.getBaseUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Answers reach the main thread only at {@link #release}, as on a slow network: a screen is used before its data
     * came.
     */
    protected static TestScheduler holdReplies() {
        TestScheduler replies = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> replies);
        return replies;
    }

    /** Hands the held answers to the main thread in the order they came; later ones go there at once again. */
    protected static void release(TestScheduler replies) {
        RxAndroidPlugins.reset();
        replies.triggerActions();
        idle();
    }

    /** A mobile number no other test has used, so each test has an account of its own. */
    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + MOBILES.incrementAndGet()) % 100000000L);
    }

    /** The consent and the guide are behind; the next start goes to login or the main screen. */
    protected static void pastConsentAndGuide() {
        SPUtils.getInstance().put("isInit", true);
        SPUtils.getInstance().put("isFirstInstall", false);
    }

    /** Logs in through the app's own API with the stand-in's SMS code and stores the user as LoginActivity does. */
    protected static UserInfo login(String mobile) {
        RetrofitFactory.getUserApi().getCode(mobile).blockingFirst();
        BaseResult<UserInfo> result = RetrofitFactory.getUserApi()
                .loginBySMS(mobile, server.lastSmsCode(mobile)).blockingFirst();
        UserInfo userInfo = result.getData();
        userInfo.setIsLogin(true);
        DbUtils.updateUserInfo(userInfo);
        return userInfo;
    }

    /** Adds an address, default for services and goods, through the app's own API; returns its id. */
    protected static int addAddress(String mobile) {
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

    /**
     * Books a service for tomorrow 10:00 through the app's own API; pay type 3 pays from the balance (status 1),
     * 1 leaves it unpaid (status 7). Returns the order id.
     */
    protected static int bookService(int serverId, int addressId, String amount, int payType) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        BaseResult<OrderPay> result = RetrofitFactory.getOrderApi()
                .getOrderPay(serverId, addressId, amount, payType, day + " 10:00", "", 0).blockingFirst();
        assertTrue(result.getMessage(), result.isSuccess());
        return result.getData().getId();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; for work that finishes on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
