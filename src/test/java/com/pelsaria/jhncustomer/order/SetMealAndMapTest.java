/*
 * Covers the set-meal order detail and the map that tracks staff on the way, with AMap's route
 * planning replaced by ShadowRouteSearch so it never leaves the process. The shadow keeps the
 * listener the map screen registers and answers each drive-route request on the main looper with
 * whatever route a test put in the static route field, so results arrive only when a test runs
 * idle(). Because route is static it is shared by all tests, and it is reset after each one.
 * mapOfOrderOnTheWay books an order, puts it on the way with staff coordinates and opens the map
 * from the detail's location button, borrowing the helpers of OrderDetailTest and OrderListTest.
 */
package com.pelsaria.jhncustomer.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.dialog.OrderCancelDialogActivity;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderManagerActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderSetMealDetail;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 a set-meal order's detail and cancel; J30 the staff on the map. */
@Config(shadows = SetMealAndMapTest.ShadowRouteSearch.class)
public class SetMealAndMapTest extends OrderTestBase {

    /** Route planning is a remote service that cannot be had here: it answers a failure code, or a route a test gives. */
    @Implements(RouteSearch.class)
    public static class ShadowRouteSearch {
        /**
         * Null means the failure answer; a test sets it before the map opens, since the search
         * runs while the map loads.
         */
        static DriveRouteResult route;
        private RouteSearch.OnRouteSearchListener listener;

        /**
         * Empty body, so the real constructor does not run for shadowed instances.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener l) {
            // Kept so calculateDriveRouteAsyn can answer the screen that asked.
            listener = l;
        }

        @Implementation
        protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
            // Posted rather than called at once, so the answer comes on a later idle(); code 1806
            // goes with no route and 1000 with one, and a missing listener would throw
            // NullPointerException there.
            new Handler(Looper.getMainLooper()).post(() -> listener.onDriveRouteSearched(route, route == null ? 1806 : 1000));
        }
    }

    /**
     * Clears the shared route so a route given by one test cannot leak into the next.
     */
    @After
    public void noRoute() {
        ShadowRouteSearch.route = null;
    }

    @Test
    public void setMealOrderOpensFromTheListAndIsCancelledStraightAway() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "1000.00");
        int address = addAddress(mobile);
        // Booked first, so the newer 401 order sits at row 0.
        int done = bookService(402, address, "178.00", 3);
        server.setOrderStatus(done, 5, null, null);
        int id = bookService(401, address, "380.00", 3);

        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        idle();
        // Tapping a set-meal row opens OrderSetMealDetail rather than the plain detail.
        OrderListTest.row(OrderListTest.list(orders, 0), 0).performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderSetMealDetail.class.getName(), open.getComponent().getClassName());

        OrderSetMealDetail a = Robolectric.buildActivity(OrderSetMealDetail.class, open).setup().get();
        idle();
        assertEquals(a.getString(R.string.order_state1), OrderDetailTest.text(a, R.id.tvState));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        a.findViewById(R.id.tvCancel).performClick();
        idle();
        Intent pick = started(a, OrderCancelDialogActivity.class);
        // The reason result is handed back directly instead of running the picker.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("reason", "重复下单"));
        idle();
        assertEquals(6, server.getOrderStatus(id));
        assertEquals(a.getString(R.string.order_state6), OrderDetailTest.text(a, R.id.tvState));
        // 1000.00 less 178.00 and 380.00 leaves 442.00; cancelling the untaken order refunds the
        // full 380.00, with no compensation, giving 822.00.
        assertEquals("822.00", server.getBalance(mobile));

        // a finished one: again opens the booking of its service (the set meal's id, not the order's)
        OrderSetMealDetail b = Robolectric.buildActivity(OrderSetMealDetail.class,
                new Intent(open).putExtra("id", done)).setup().get();
        idle();
        assertEquals(View.GONE, b.findViewById(R.id.tvAddPrice).getVisibility());
        b.findViewById(R.id.tvAgain).performClick();
        idle();
        Intent again = shadowOf(b).getNextStartedActivity();
        assertEquals(OrderAgainActivity.class.getName(), again.getComponent().getClassName());
        // 402 is the service id that order was booked with.
        assertEquals(402, again.getIntExtra("id", 0));
    }

    /**
     * Longitude comes before latitude here, the order setOrderStatus takes them in.
     */
    private OrderMapActivity mapOfOrderOnTheWay(String mobile, String lng, String lat) {
        login(mobile);
        server.setBalance(mobile, "100.00");
        int id = bookService(101, addAddress(mobile), "50.00", 3);
        server.setOrderStatus(id, 3, lng, lat);
        OrderDetailActivity detail = OrderDetailTest.detail(id);
        detail.findViewById(R.id.tvLocation).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderMapActivity.class.getName(), open.getComponent().getClassName());
        OrderMapActivity map = Robolectric.buildActivity(OrderMapActivity.class, open).setup().get();
        idle();
        return map;
    }

    @Test
    public void staffOnTheMapWithoutARouteShowsTheTwoMarkers() {
        OrderMapActivity map = mapOfOrderOnTheWay(newMobile(), "116.41", "39.92");
        assertTrue(((TextView) map.findViewById(R.id.tvStaff)).getText().length() > 0);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<Marker> markers = aMap.getMapScreenMarkers();
        assertEquals(2, markers.size());
        // LatLng takes latitude first, so ("116.41", "39.92") given as longitude and latitude
        // becomes LatLng(39.92, 116.41).
        assertEquals(new LatLng(39.92, 116.41), markers.get(0).getPosition());
        assertEquals(new LatLng(39.91, 116.40), markers.get(1).getPosition());
        // No route was set, so the shadow answered 1806 with null; nothing is drawn and no info
        // window is open.
        assertEquals(0, aMap.getPolylines().size());
        assertEquals(null, aMap.getInfoWindowMarker());

        // J31 from the map
        map.findViewById(R.id.tvContact).performClick();
        // Contact on the map goes through the same kind of confirm dialog, whose OK starts the
        // dialer.
        OrderDetailTest.dialog().getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(map).getNextStartedActivity().getAction());
    }

    @Test
    public void aRouteIsDrawnWithItsDistance() {
        DriveStep a = new DriveStep();
        a.setDistance(800);
        // Two steps with three points in all; the map draws them as one polyline.
        a.setPolyline(Arrays.asList(new LatLonPoint(39.92, 116.41), new LatLonPoint(39.915, 116.405)));
        DriveStep b = new DriveStep();
        b.setDistance(734.5f);
        b.setPolyline(Arrays.asList(new LatLonPoint(39.91, 116.40)));
        DrivePath path = new DrivePath();
        path.setSteps(Arrays.asList(a, b));
        // Set before the map opens so the first search returns it.
        ShadowRouteSearch.route = new DriveRouteResult();
        ShadowRouteSearch.route.setPaths(Arrays.asList(path));

        OrderMapActivity map = mapOfOrderOnTheWay(newMobile(), "116.41", "39.92");
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertEquals(2, aMap.getMapScreenMarkers().size());
        assertEquals(1, aMap.getPolylines().size());
        View window = aMap.getInfoWindowAdapter().getInfoWindow(aMap.getInfoWindowMarker());
        // The distance is the sum of the steps: 800 + 734.5 = 1534.5 metres, shown as 1.53
        // kilometres.
        assertEquals("距您1.53千米", ((TextView) window.findViewById(R.id.tvDistance)).getText().toString());
    }

    /** 12: on the way (status 3), the location button shows its toast and opens no call dialog. */
    @Test
    public void setMealLocationOnTheWay() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "1000.00");
        int id = bookService(401, addAddress(mobile), "380.00", 3);
        // Going through status 2 before 3 gives the order a taker before the staff coordinates are
        // set.
        server.setOrderStatus(id, 2, null, null);
        server.setOrderStatus(id, 3, "116.41", "39.92");
        OrderSetMealDetail a = Robolectric.buildActivity(OrderSetMealDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSetMealDetail.class).putExtra("id", id)).setup().get();
        idle();
        // Baseline count, so the check below shows whether the location click added a dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.tvLocation).performClick();
        idle();
        assertEquals("轨迹", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
