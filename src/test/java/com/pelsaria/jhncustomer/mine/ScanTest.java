/*
 * Tests the Mine tab's scan entry. scan() taps the scan button and answers the capture activity
 * with a chosen text under the codedContent extra, so each test decides what the app does with the
 * scanned text. One test pays for a goods order and a tour order, creates price-difference records
 * on the stub server for them, and checks that each record's QR opens the matching pay screen with
 * the record id and a two-decimal price. The other checks rejected and undecodable texts, and a
 * refused camera permission answered through the RxPermissions fragment.
 */
package com.pelsaria.jhncustomer.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodScanPayActivity;
import com.pelsaria.jhncustomer.ui.v2.tour.TourScanPayActivity;
import com.pelsaria.jhncustomer.utils.DesUtils;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends MineSupport {

    /** Taps #tvScan with the camera granted and hands the scanner's text back to the Mine tab. */
    private void scan(String text) {
        clickMine(R.id.tvScan);
        // The camera permission must already be granted; otherwise the tap asks for it and no
        // CaptureActivity is started for next to find.
        Intent capture = next(main, CaptureActivity.class);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("codedContent", text));
        idle();
    }

    /** J51: a goods QR from the stand-in opens the goods scan-pay sheet with its record and amount, a tour QR the tour sheet. */
    @Test
    public void scanPriceDifferenceFromMine() {
        // A fresh login with a balance of 1000 lets the two API calls pay for orders whose ids the
        // price-difference records then refer to.
        loginFresh();
        server.setBalance(mobile, "1000");
        int goodOrder = RetrofitFactory.getGoodApi().getGoodPay(1002, -1, "128.00", "0", 3, 2, "")
                .blockingFirst().getData().getId();
        int tourOrder = RetrofitFactory.getTourApi().getTourPay(1, "139.00", "0", 1, 3, "", new int[0])
                .blockingFirst().getData().getId();
        StubServer.DiffRecord good = server.createPriceDiff("good", goodOrder, "12.5");
        StubServer.DiffRecord tour = server.createPriceDiff("tour", tourOrder, "30");
        openMineAgain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        scan(good.qr);
        Intent pay = next(main, GoodScanPayActivity.class);
        assertEquals(good.id, pay.getIntExtra("id", -1));
        // The records were made with 12.5 and 30; the intents carry them formatted to two
        // decimals, 12.50 and 30.00, and the goods sheet shows the same text in tvAmount.
        assertEquals("12.50", pay.getStringExtra("price"));
        assertEquals("0", pay.getStringExtra("soccer"));
        assertTrue(text(start(GoodScanPayActivity.class, pay), R.id.tvAmount).contains("12.50"));

        scan(tour.qr);
        pay = next(main, TourScanPayActivity.class);
        assertEquals(tour.id, pay.getIntExtra("id", -1));
        assertEquals("30.00", pay.getStringExtra("price"));
    }

    /** J51 rules: empty or foreign text → "二维码无效"; the prefix with text that does not decode opens nothing; camera refused → toast. */
    @Test
    public void invalidCodesAndRefusedCamera() {
        openMine();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan("");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between scans so each assertion reads only that scan's toast, and so
        // the null check further down can show that no toast appeared at all.
        ShadowToast.reset();
        scan("https://example.org/QDjhn");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Text with the right prefix but a body that fails to decode gives neither a toast nor a
        // started activity.
        scan("QDjhn" + "bm90IGRlcw==");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // the app's decoder reads what the stand-in's QR carries
        assertEquals("good:7:3.00", DesUtils.decode("SCAN_DES_KEY", stub.server.ScanCode.qrText("good", 7, "3.00").substring(5)));

        // With the camera denied, the tap goes through RxPermissions, which starts the system
        // request. The test answers it by calling the fragment's onRequestPermissionsResult with
        // the same request code and a denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        clickMine(R.id.tvScan);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        RxPermissionsFragment f = (RxPermissionsFragment) main.getFragmentManager().findFragmentByTag("RxPermissions");
        f.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // idle lets the denial reach the code that shows the refusal toast.
        idle();
        assertEquals("获取相机权限被拒绝", ShadowToast.getTextOfLatestToast());
    }
}
