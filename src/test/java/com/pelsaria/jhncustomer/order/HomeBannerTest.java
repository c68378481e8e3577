/*
 * Checks that the home banner for an order in progress links to both its map and its detail. An
 * order is booked and set to status 3, then the main screen is built and its banner laid out at a
 * fixed size so the page views exist. The location view must open the order map, and the nearest
 * ancestor with a click listener must open the order detail, both carrying the order id.
 */
package com.pelsaria.jhncustomer.order;

import android.view.View;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** J27 and J30 reached from the home banner of current orders. */
public class HomeBannerTest extends OrderTestBase {

    @Test
    public void bannerOfAnOrderOnTheWayOpensTheMapAndTheDetail() {
        String mobile = newMobile();
        login(mobile);
        pastConsentAndGuide();
        server.setBalance(mobile, "100.00");
        int id = bookService(101, addAddress(mobile), "50.00", 3);
        server.setOrderStatus(id, 3, null, null);

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle();
        View banner = main.findViewById(R.id.banner);
        // Measuring and laying out the banner first makes its page views exist, so findViewById
        // can reach tvLocation.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 600);
        View location = banner.findViewById(R.id.tvLocation);
        assertEquals(View.VISIBLE, location.getVisibility());
        location.performClick();
        assertEquals(id, started(main, OrderMapActivity.class).getIntExtra("id", 0));
        // Walks up from the location view to the first ancestor that has a click listener, the
        // view whose click opens the order detail.
        View page = (View) location.getParent();
        while (!page.hasOnClickListeners()) page = (View) page.getParent();
        page.performClick();
        assertEquals(id, started(main, OrderDetailActivity.class).getIntExtra("id", 0));
    }
}
