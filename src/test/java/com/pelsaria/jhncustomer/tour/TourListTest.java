/*
 * Tests the tours tab of the main screen: the list's paging and load-more row, pull to refresh,
 * opening a tour's detail, and asking again for a page that failed. Both tests open tab 3, find
 * the TourFragment among the fragment manager's fragments and read its recyclerView. Rows only
 * exist once the list has been measured and laid out, so layout runs before any view holder is
 * read.
 */
package com.pelsaria.jhncustomer.tour;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.mine.MineSupport;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourListTest extends AppTestBase {

    /** J24: tab 3 lists the tours, pages to the end and refreshes; a tap opens the tour's detail. */
    @Test
    public void j24ToursTabListsToursAndOpensDetail() throws Exception {
        login(newMobile());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        // Tab index 3 holds the tours; the click and idle let the fragment load page 1.
        tabs.getChildAt(3).performClick();
        idle();
        TourFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TourFragment) fragment = (TourFragment) f;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        layout(list);
        // three tours and the load-more row, whose binding asked for page 2: empty, so the list ends
        assertEquals(4, list.getAdapter().getItemCount());
        // A second layout binds the rows again after page 2's empty reply, so the load-more row
        // reflects it.
        layout(list);
        ViewGroup more = (ViewGroup) list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, more.getChildAt(1).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("太湖一日游", ((TextView) row.findViewById(R.id.tvDes)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvPrice)).getText().toString().contains("139"));
        String date = ((TextView) row.findViewById(R.id.tvDate)).getText().toString();
        assertTrue(date, date.matches("限30人 \\| \\d\\d-\\d\\d截止报名"));

        // pull to refresh reloads page 1
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipe);
        // setRefreshing does not call the refresh listener, so the private mListener field is read
        // by reflection and its onRefresh called directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        // The refresh counts as done once the reply is handled and the spinner turned off.
        assertFalse(swipe.isRefreshing());
        layout(list);
        row = list.findViewHolderForAdapterPosition(0).itemView;
        // Draining intents already started leaves only the one the row tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TourDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row is tour 1, sent as the "id" extra.
        assertEquals(1, next.getIntExtra("id", -1));
    }

    /** 24: a second page that fails is asked for again, the same page, by a tap on the load-more row. */
    @Test
    public void failedPageLoadsAgainOnTap() {
        login(newMobile());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(3).performClick();
        idle();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TourFragment) list = f.getView().findViewById(R.id.recyclerView);
        }
        // While offline, binding the load-more row asks for page 2 and that request fails; tapping
        // the row once back online asks for the same page again.
        MineSupport.offline();
        MineSupport.loadMore(list);
        MineSupport.online();
        MineSupport.loadMore(list).performClick();
        MineSupport.loadMore(list);
        ViewGroup more = (ViewGroup) MineSupport.loadMore(list);
        assertEquals(View.VISIBLE, more.getChildAt(1).getVisibility());
        // Three tours plus the load-more row: the page asked for again added no rows.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    private static void layout(RecyclerView list) {
        // measure(0, 0) passes unspecified specs, and the fixed 1080 by 8000 layout is tall enough
        // for each row to bind.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        idle();
    }
}
