package com.pelsaria.jhncustomer.tour;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.tour.TourDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourListTest extends AppTestBase {

    /** J24: tab 3 lists the tours; a tap opens the tour's detail. */
    @Test
    public void j24ToursTabListsToursAndOpensDetail() {
        login(newMobile());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        tabs.getChildAt(3).performClick();
        idle();
        TourFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TourFragment) fragment = (TourFragment) f;
        }
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        idle();
        assertTrue(list.getAdapter().getItemCount() >= 3);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("太湖一日游", ((TextView) row.findViewById(R.id.tvDes)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) { }
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TourDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", -1));
    }
}
