/*
 * Tests rating a finished service. Orders are booked through the test base and moved to status 5
 * on the server, and the order detail's margin row and evaluate button are checked before the
 * evaluation screen is opened. tile() lays the photo grid out at a fixed size so its view holders
 * exist. pick() plays the picture selector's part by writing small PNGs and passing them to
 * onActivityResult. The test then checks the five-photo limit and the refusal of empty text, and
 * that a submit finishes the screen and sets the order's assess status to 1.
 */
package com.pelsaria.jhncustomer.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.order.EvaluateActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 evaluating a finished service with photos. */
public class EvaluateTest extends OrderTestBase {

    private static View tile(EvaluateActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The grid is measured and laid out at 1080x2000 before a holder is asked for, because
        // findViewHolderForAdapterPosition returns null for items not yet bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks photos as PictureSelector returns them: compressed files under the app's files dir. */
    private static void pick(EvaluateActivity a, int count) throws IOException {
        // The add tile is the last item, so it is found at itemCount - 1; tapping it must start
        // PictureSelectorActivity, which started checks.
        tile(a, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1)
                .findViewById(R.id.imgPhotoAdd).performClick();
        started(a, PictureSelectorActivity.class);
        List<LocalMedia> media = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // nanoTime keeps the names apart within one call. Each file holds a 4x4 bitmap
            // compressed to PNG, and path and compress path both name it.
            File f = new File(a.getFilesDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressPath(f.getPath());
            media.add(m);
        }
        // The list goes straight to onActivityResult under PictureConfig.CHOOSE_REQUEST with
        // RESULT_OK, as the selector would return it.
        a.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    @Test
    public void finishedServiceIsRatedWithPhotos() throws IOException {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "200.00");
        int address = addAddress(mobile);
        int id = bookService(101, address, "50.00", 3);
        // The order under test is moved to status 5; the order detail then offers evaluate for it.
        server.setOrderStatus(id, 5, null, null);
        // J27: a finished order shows 补差价 only when a margin was paid on it
        int margined = bookService(101, address, "50.00", 3);
        server.setOrderStatus(margined, 3, null, null);
        // The second order pays a 25.00 margin at status 3 before it is finished, so its detail
        // shows ¥25, while the first order, with no margin, hides linAddPrice.
        RetrofitFactory.getOrderApi().getMarginPayNew(server.createMarginLog(margined, "1", "25.00"), 3, "25.00").blockingFirst();
        server.setOrderStatus(margined, 5, null, null);
        assertEquals("¥25", OrderDetailTest.text(OrderDetailTest.detail(margined), R.id.tvAddPrice));

        OrderDetailActivity detail = OrderDetailTest.detail(id);
        assertEquals(View.GONE, detail.findViewById(R.id.linAddPrice).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvEvaluate).getVisibility());
        detail.findViewById(R.id.tvEvaluate).performClick();
        idle();
        Intent open = shadowOf(detail).getNextStartedActivity();
        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, open).setup().get();
        idle();

        // up to five photos: the add tile goes away at five, the ✕ brings it back
        pick(a, 5);
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // Five photos fill the grid with no add tile, so the count is 5; after one is deleted
        // there are four photos plus the add tile, still 5, with the add tile at position 4.
        assertEquals(5, grid.getAdapter().getItemCount());
        tile(a, 0).findViewById(R.id.imgPhotoDel).performClick();
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(a, 4).findViewById(R.id.imgPhotoAdd).getVisibility());

        // empty text → toast, nothing sent
        a.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals(a.getString(R.string.evaluate_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((RadioButton) a.findViewById(R.id.radioEvaluate03)).setChecked(true);
        ((EditText) a.findViewById(R.id.editContent)).setText("很好");
        // With a rating and text set, the submit succeeds, the screen finishes, and the server
        // reports assess_status 1 for the order.
        a.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(1, RetrofitFactory.getOrderApi().getOrderDetail(id).blockingFirst().getData().getAssess_status());
    }
}
