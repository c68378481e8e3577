/*
 * Drives the home screens through Robolectric. Each test logs a fresh mobile in, books orders or
 * sets values on the shared server object, builds an activity and calls idle(). It then finds
 * views by text or id, clicks them and checks the intent each click starts through Fx.started.
 * Intents are read in the order they were started, so every click is followed by its own
 * Fx.started check before the next click. Lists are laid out with Fx.layout before any row or text
 * lookup, because only bound rows can be found.
 */
package com.pelsaria.jhncustomer.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.amap.api.location.AMapLocation;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.MainActivity;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.HomeAdapterNew;
import com.pelsaria.jhncustomer.entity.HomeGood;
import com.pelsaria.jhncustomer.entity.HomeMultipleItem;
import com.pelsaria.jhncustomer.entity.HomeTour;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.home.HomeFragment;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.home.ProductDetailActivity;
import com.pelsaria.jhncustomer.ui.home.RecentOrderActivity;
import com.pelsaria.jhncustomer.ui.home.setmeal.SetMealActivity;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderSetMealDetail;
import com.pelsaria.jhncustomer.ui.v2.home.AdActivity;
import com.pelsaria.jhncustomer.ui.v2.home.HomeFragmentNew;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08–J13: the home tab of MainActivity2 and the old MainActivity's home, against the stand-in. */
public class HomeTest extends AppTestBase {

    /**
     * Set by home() so later steps of the same test can set a balance or book orders for the user
     * who is logged in.
     */
    private String mobile;

    /**
     * The stored user is given information_perfect = 1 and written back through DbUtils before
     * MainActivity2 is built, so the activity reads the updated record during setup rather than
     * the one login returned.
     */
    private MainActivity2 home() {
        pastConsentAndGuide();
        mobile = newMobile();
        UserInfo user = login(mobile);
        user.setInformation_perfect(1);
        DbUtils.updateUserInfo(user);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        return main;
    }

    /**
     * Scans the activity's fragments for the HomeFragmentNew instance and fails with an
     * AssertionError instead of returning null, so a missing home tab is reported here and not as
     * a later NullPointerException.
     */
    private static HomeFragmentNew fragment(MainActivity2 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentNew) {
                return (HomeFragmentNew) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition only finds rows that are
     * bound. The argument is an adapter position: callers in j08 pass the data index plus one, so
     * data index 0 is adapter position 1.
     */
    private static View row(RecyclerView rv, int adapterPosition) {
        Fx.layout(rv);
        return rv.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /**
     * The latest dialog must be a MaterialDialog that is still showing. Idling after the click
     * lets the intent the button starts be queued before the caller reads it with Fx.started.
     */
    private static void clickPositive() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /**
     * In one pass, checks the feed's price labels and column widths, checks that a good and a tour
     * open their detail screens with the item's id, checks that a refresh shows a newly booked
     * order, and checks the location label after a fix and after a failure.
     */
    @Test
    public void j08FeedPricesTapsRefreshAndLocation() throws Exception {
        MainActivity2 main = home();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        HomeAdapterNew adapter = (HomeAdapterNew) rv.getAdapter();
        Fx.layout(rv);
        // goods in two columns, tours at full width; prices by pay mode: cash, cash + points, points
        TextView cash = Fx.text(rv, "¥59");
        TextView mixed = Fx.text(rv, "¥39.9+10积分");
        TextView points = Fx.text(rv, "300积分");
        assertNotNull(cash);
        assertNotNull(mixed);
        assertNotNull(points);
        assertNotNull(Fx.text(rv, main.getString(R.string.good_list)));
        assertNotNull(Fx.text(rv, main.getString(R.string.tour_list)));
        // Finds the first data index of item type 2 and of item type 3; the casts below to
        // HomeGood and HomeTour show that type 2 holds goods and type 3 holds tours.
        int goodAt = -1;
        int tourAt = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (goodAt < 0 && adapter.getData().get(i).getItemType() == 2) goodAt = i;
            if (tourAt < 0 && adapter.getData().get(i).getItemType() == 3) tourAt = i;
        }
        View goodRow = row(rv, goodAt + 1);
        View tourRow = row(rv, tourAt + 1);
        // A good row must be half the inner width (list width minus both paddings), within 2
        // pixels for rounding: on the 1080-wide layout with no padding, 2 × 540 = 1080. The tour
        // row must be twice a good row, so it spans the full width.
        assertEquals(rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight(), 2 * goodRow.getWidth(), 2);
        assertEquals(2 * goodRow.getWidth(), tourRow.getWidth(), 2);

        goodRow.performClick();
        Intent good = Fx.started(main, GoodDetailActivity.class);
        assertEquals(((HomeGood) adapter.getData().get(goodAt).getData()).getId(), good.getIntExtra("id", -1));
        tourRow.performClick();
        Intent tour = Fx.started(main, TourDetailActivity.class);
        assertEquals(((HomeTour) adapter.getData().get(tourAt).getData()).getId(), tour.getIntExtra("id", -1));

        // pull to refresh picks up an order booked meanwhile
        TextView current = main.findViewById(R.id.tvCurrentOrder);
        assertEquals(main.getString(R.string.current_no_order), current.getText().toString());
        // The balance is raised before booking because the booking draws from it; BackendTest
        // shows 50.00 booked on 100.00 leaving 50.0.
        server.setBalance(mobile, "100.00");
        bookService(101, addAddress(mobile), "50.00", 3);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        // Reflection reaches each declared field of listener type on the SwipeRefreshLayout and
        // calls its onRefresh directly, as a pull gesture would.
        for (Field f : SwipeRefreshLayout.class.getDeclaredFields()) {
            if (f.getType() == SwipeRefreshLayout.OnRefreshListener.class) {
                f.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
            }
        }
        idle();
        assertEquals(main.getString(R.string.current_order), current.getText().toString());
        // After the refresh the spinner must be stopped as well as the label changed.
        assertFalse(swipe.isRefreshing());

        // the location label: city + district on a fix, the failure text otherwise
        TextView label = main.findViewById(R.id.tvLocation);
        // City and district are joined with no separator, so 北京市 and 东城区 give 北京市东城区. The listener
        // is called directly on the fragment's mLocationListener field.
        AMapLocation fix = new AMapLocation("");
        fix.setCity("北京市");
        fix.setDistrict("东城区");
        fragment(main).mLocationListener.onLocationChanged(fix);
        assertEquals("北京市东城区", label.getText().toString());
        AMapLocation failed = new AMapLocation("");
        // A location carrying this error code leaves the label as a single space, which replaces
        // the earlier city text.
        failed.setErrorCode(12);
        fragment(main).mLocationListener.onLocationChanged(failed);
        assertEquals(" ", label.getText().toString());
    }

    /**
     * Two tours priced 120 share one holder: the first has a discount price of 99 and the second a
     * discount price of 120. The left compound drawable of tvDes must be present after the first
     * bind and cleared by the second, so a reused row keeps no tag from the previous tour.
     */
    @Test
    public void j08TourRowReusedForAnUndiscountedTourLosesTheTag() {
        java.util.List<HomeMultipleItem> items = new java.util.ArrayList<>();
        for (String discount : new String[]{"99", "120"}) {
            items.add(new HomeMultipleItem(3, new Gson().fromJson("{\"name\":\"游\",\"end_time\":\"2030-01-01 00:00:00\","
                    + "\"price\":\"120\",\"discount_price\":\"" + discount + "\"}", HomeTour.class)));
        }
        HomeAdapterNew adapter = new HomeAdapterNew(items);
        // A FrameLayout on a built Activity gives onCreateViewHolder a parent with an activity
        // context; 3 is the tour view type used for both items.
        BaseViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(Robolectric.buildActivity(android.app.Activity.class).setup().get()), 3);
        TextView name = holder.getView(R.id.tvDes);
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(name.getCompoundDrawables()[0]);
        adapter.onBindViewHolder(holder, 1);
        assertNull(name.getCompoundDrawables()[0]);
    }

    @Test
    public void j09BannerStatesAndTheirButtons() {
        // Books six orders for one user and moves three of them to statuses 2, 3 and 5 with
        // server.setOrderStatus. The banner then holds a page for each order, and each page is
        // found by its service name.
        pastConsentAndGuide();
        String m = newMobile();
        login(m);
        server.setBalance(m, "1000.00");
        int addressId = addAddress(m);
        int waiting = bookService(101, addressId, "50.00", 3);
        int taken = bookService(102, addressId, "268.00", 3);
        server.setOrderStatus(taken, 2, null, null);
        int onTheWay = bookService(103, addressId, "6.00", 3);
        server.setOrderStatus(onTheWay, 3, null, null);
        int done = bookService(201, addressId, "99.00", 3);
        server.setOrderStatus(done, 5, null, null);
        int unpaid = bookService(202, addressId, "128.00", 1);
        int meal = bookService(401, addressId, "380.00", 3);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        // Drops intents queued while the activity was set up, so the first Fx.started below reads
        // the intent from the banner click.
        shadowOf(main).clearNextStartedActivities();
        // The banner's first child is a ViewPager. Raising its offscreen limit to 10 keeps every
        // page attached, so Fx.text can reach pages that are not on screen.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        ((androidx.viewpager.widget.ViewPager) pager).setOffscreenPageLimit(10);
        Fx.layout(main.findViewById(R.id.recyclerView));

        View p1 = page(pager, "日常保洁");
        assertState(p1, main.getString(R.string.order_state1));
        p1.performClick();
        assertEquals(waiting, Fx.started(main, OrderDetailActivity.class).getIntExtra("id", -1));
        // The order booked with id 401 opens OrderSetMealDetail rather than OrderDetailActivity.
        page(pager, "新居焕新套餐").performClick();
        assertEquals(meal, Fx.started(main, OrderSetMealDetail.class).getIntExtra("id", -1));

        View p2 = page(pager, "深度保洁");
        assertState(p2, main.getString(R.string.order_state2), R.id.tvContact);
        p2.findViewById(R.id.tvContact).performClick();
        // Contact asks for confirmation first; the dial intent's data must be longer than "tel:"
        // alone, so a number is present.
        clickPositive();
        Intent dial = Fx.started(main, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().length() > "tel:".length());

        View p3 = page(pager, "擦玻璃");
        assertState(p3, main.getString(R.string.order_state3), R.id.tvLocation, R.id.tvContact);
        p3.findViewById(R.id.tvLocation).performClick();
        assertEquals(onTheWay, Fx.started(main, OrderMapActivity.class).getIntExtra("id", -1));

        View p5 = page(pager, "空调清洗");
        assertState(p5, main.getString(R.string.order_state5), R.id.tvAgain, R.id.tvEvaluate);
        p5.findViewById(R.id.tvAgain).performClick();
        // Order again carries the service id 201, while evaluate carries the order id in done.
        assertEquals(201, Fx.started(main, OrderAgainActivity.class).getIntExtra("id", -1));
        p5.findViewById(R.id.tvEvaluate).performClick();
        assertEquals(done, Fx.started(main, EvaluateActivity.class).getIntExtra("id", -1));

        // The order booked with pay mode 1 shows state 8 with no buttons; its id only has to be
        // positive, since its page is found by name.
        assertState(page(pager, "油烟机清洗"), main.getString(R.string.order_state8));
        assertTrue(unpaid > 0);

        main.findViewById(R.id.tvRecentOrder).performClick();
        Fx.started(main, RecentOrderActivity.class);
    }

    /**
     * Climbs from the matching text view up to the pager's direct child, so the returned view is
     * the whole page and a click reaches the page's own listener.
     */
    private static View page(ViewGroup pager, String serviceName) {
        View v = Fx.text(pager, serviceName);
        assertNotNull("no banner page for " + serviceName, v);
        while (v.getParent() != pager) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * For each of the four action views, visibility must be VISIBLE exactly when its id is listed;
     * for example, passing only R.id.tvContact requires tvContact to be shown and tvAgain,
     * tvLocation and tvEvaluate not to be. The resource entry name labels a failing check.
     */
    private static void assertState(View page, String state, int... visible) {
        assertEquals(state, ((TextView) page.findViewById(R.id.tvState)).getText().toString());
        for (int id : new int[]{R.id.tvAgain, R.id.tvLocation, R.id.tvContact, R.id.tvEvaluate}) {
            boolean shown = false;
            for (int v : visible) shown |= v == id;
            assertEquals(page.getResources().getResourceEntryName(id), shown, page.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void j10CallCustomerServiceOrToastWithoutNumber() {
        MainActivity2 main = home();
        main.findViewById(R.id.tvCustomer).performClick();
        clickPositive();
        Intent dial = Fx.started(main, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the home data loaded for the logged-in user.
        assertEquals("tel:400-000-0000", dial.getDataString());

        // no number when the home data could not be loaded
        UserInfo user = DbUtils.getUserInfo();
        // A token the server rejects makes the second home fail to load, so it has no number to
        // call.
        user.setToken("expired");
        DbUtils.updateUserInfo(user);
        MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        Dialog before = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tvCustomer).performClick();
        assertEquals("电话不可用", ShadowToast.getTextOfLatestToast());
        // Compares identities: the latest dialog is still the one from before, so the click opened
        // no confirmation dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
        // the 401 logs out half a second later; let it land within this test
        waitFor(() -> DbUtils.getUserInfo().getToken() == null);
    }

    @Test
    public void j11PopUpAdOpensItsTarget() {
        // setPop is reset in finally so the ad setting is cleared even when an assertion fails.
        try {
            server.setPop(1, "static/ad.png", HomeFragment.TYPE_TOUR, 1);
            MainActivity2 main = home();
            Intent ad = Fx.started(main, AdActivity.class);
            assertEquals(1, ad.getIntExtra("id", -1));
            // Fx.open starts AdActivity from the exact intent the home built. Tapping the image
            // must then open the tour detail with id 1 and finish AdActivity.
            AdActivity adActivity = Fx.open(ad, AdActivity.class);
            adActivity.findViewById(R.id.ivAd).performClick();
            assertEquals(1, Fx.started(adActivity, TourDetailActivity.class).getIntExtra("id", -1));
            assertTrue(adActivity.isFinishing());
        } finally {
            server.setPop(0, "", 0, 0);
        }
        // pop_status 0: no ad
        MainActivity2 main = home();
        // Drains every intent the second home started. An intent with no component is let through,
        // and none may target AdActivity.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(AdActivity.class.getName()));
        }
    }

    @Test
    public void j12RecentOrders() {
        pastConsentAndGuide();
        String m = newMobile();
        login(m);
        RecentOrderActivity recent = Robolectric.buildActivity(RecentOrderActivity.class).setup().get();
        idle();
        RecyclerView rv = recent.findViewById(R.id.recyclerView);
        Fx.layout(rv);
        // With no data, the list's first child holds the adapter's empty view, whose first child
        // is clicked later to load the list again once an order exists.
        View empty = ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());

        server.setBalance(m, "100.00");
        int id = bookService(101, addAddress(m), "50.00", 3);
        server.setOrderStatus(id, 5, null, null);
        empty.performClick();
        idle();
        // After the reload, adapter position 0 is the booked order, since this list has no header
        // before it.
        View row = row(rv, 0);
        assertEquals("日常保洁", ((TextView) row.findViewById(R.id.tvGoodName)).getText().toString());
        row.performClick();
        assertEquals(id, Fx.started(recent, OrderDetailActivity.class).getIntExtra("id", -1));
        row.findViewById(R.id.tvEvaluate).performClick();
        assertEquals(id, Fx.started(recent, EvaluateActivity.class).getIntExtra("id", -1));
        row.findViewById(R.id.tvAgain).performClick();
        // Order again carries the service id 101, not the order id.
        assertEquals(101, Fx.started(recent, OrderAgainActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void j13OldHomeGridOpensServiceOrSetMeals() {
        pastConsentAndGuide();
        UserInfo user = login(newMobile());
        user.setInformation_perfect(1);
        DbUtils.updateUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        Fx.layout(grid);
        View service = Fx.text(grid, "日常保洁");
        assertNotNull(service);
        // The grid's row, not the label, carries the click listener, so the click goes to the row
        // that holds the text.
        rowOf(grid, service).performClick();
        assertEquals(101, Fx.started(main, ProductDetailActivity.class).getIntExtra("id", -1));
        rowOf(grid, Fx.text(grid, "套餐")).performClick();
        // The started intent is replayed through Fx.open, and the set-meal list must then contain
        // the set meal booked as 401 in j09.
        SetMealActivity meals = Fx.open(Fx.started(main, SetMealActivity.class), SetMealActivity.class);
        idle();
        RecyclerView list = meals.findViewById(R.id.recyclerView);
        Fx.layout(list);
        assertNotNull(Fx.text(list, "新居焕新套餐"));
    }

    /**
     * Walks parents up to the direct child of the list; the view passed in must lie under rv.
     */
    private static View rowOf(RecyclerView rv, View inside) {
        View v = inside;
        while (v.getParent() != rv) {
            v = (View) v.getParent();
        }
        return v;
    }
}
