/*
 * Tests the profile screen that a new account meets after its first login, together with the
 * pickers it starts and the switch-user path. start() goes through the splash screen to
 * MainActivity2, follows it to the profile screen and stops main underneath, keeping main in a
 * field for later checks. Pickers started for a result are built with runPicker and their result
 * is handed back with giveBack; dialog lists are worked through Screens.tapRow. The tests check
 * the fields on screen, the toasts raised by validation, what the server stores, and the local
 * database.
 */
package com.pelsaria.jhncustomer.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.pelsaria.jhncustomer.ui.Screens.follow;
import static com.pelsaria.jhncustomer.ui.Screens.followScreen;
import static com.pelsaria.jhncustomer.ui.Screens.latestDialog;
import static com.pelsaria.jhncustomer.ui.Screens.press;
import static com.pelsaria.jhncustomer.ui.Screens.tapRow;
import static com.pelsaria.jhncustomer.ui.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05 completing the profile after the first login, with its pickers, and switching user. */
public class InformationPerfectActivityTest extends AppTestBase {

    /**
     * Set by start() and read by the switch-user test, which checks that main finishes as well.
     */
    private MainActivity2 main;

    /**
     * A new account logged in; MainActivity2 opens the profile screen because the profile is incomplete, and is
     * stopped under it while its location question is still unanswered.
     */
    private InformationPerfectActivity start(String mobile) {
        pastConsentAndGuide();
        login(mobile);
        // followScreen hands back main's controller, which this method needs later to stop it.
        ActivityController<MainActivity2> covered = followScreen(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity2.class);
        main = covered.get();
        idle();
        // Main opens the profile screen by itself because the new account's profile is incomplete.
        InformationPerfectActivity profile = follow(main, InformationPerfectActivity.class);
        // Pausing and stopping main puts it under the profile screen, as on a device.
        covered.pause().stop();
        return profile;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickItem(int position) {
        MaterialDialog d = latestDialog();
        // Taps a row of the latest dialog's list; the caller must have opened that dialog just
        // before.
        tapRow(d.getRecyclerView(), position);
        idle();
    }

    /** Runs the picker the profile screen started for a result and hands its result back. */
    private static <T extends Activity> T runPicker(InformationPerfectActivity profile, Class<T> picker) {
        // Takes the next activity the profile screen started for a result and asserts its class
        // before building it from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(picker, started.intent).setup().get();
    }

    private static void giveBack(InformationPerfectActivity profile, Activity picker, int requestCode) {
        // The picker must have finished with RESULT_OK; its result intent is then delivered to the
        // profile screen as if the picker had returned.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(profile).receiveResult(new Intent(profile, picker.getClass()), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void completeProfileWithPickersIsSentThenUserIsReReadAndMainOpens() throws Exception {
        String mobile = newMobile();
        InformationPerfectActivity profile = start(mobile);
        assertEquals(mobile, text(profile, R.id.tvMobile));

        click(profile, R.id.ivIcon);
        // Tapping the avatar starts the gallery picker with PictureConfig.CHOOSE_REQUEST.
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        // Writes a real 8×8 PNG to a temporary file so that the upload on save has an image to
        // send.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCompressPath(png.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands back a one-item selection in the library's own result format, with the same path
        // as both original and compressed file.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();

        ((EditText) profile.findViewById(R.id.tvName)).setText("王五");
        click(profile, R.id.tvSex);
        // Row 1 of the sex list shows the second label and is sent as sex 1, as the checks after
        // saving show.
        pickItem(1);
        assertEquals("女", text(profile, R.id.tvSex));

        click(profile, R.id.tvBirthday);
        DatePickerDialog dpd = (DatePickerDialog) profile.getFragmentManager().findFragmentByTag("TAG_DATE");
        // The birthday picker may not go past the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), dpd.getMaxDate().get(Calendar.YEAR));
        // Months are zero-based in this callback, so 1950, 8, 5 is shown as "1950-09-05".
        profile.onDateSet(dpd, 1950, 8, 5);
        assertEquals("1950-09-05", text(profile, R.id.tvBirthday));

        click(profile, R.id.tvProvince);
        ProvinceActivity province = runPicker(profile, ProvinceActivity.class);
        idle();
        RecyclerView regions = province.findViewById(R.id.recyclerView);
        // Taps the first row three times, once for each region level, to reach an area; the three
        // chosen names are later expected joined as the province field.
        for (int level = 0; level < 3; level++) {
            tapRow(regions, 0);
            idle();
        }
        giveBack(profile, province, 950);

        click(profile, R.id.tvAddress);
        AddressDetailActivity address = runPicker(profile, AddressDetailActivity.class);
        WebView web = address.findViewById(R.id.webView);
        // Feeds the callback URL to the WebView's client as if the page had navigated to it; its
        // latng, name and addr parameters become the result, and the latitude 31.23 and longitude
        // 121.47 are checked after saving.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://callback?latng=31.23,121.47&name=%E5%B9%B8%E7%A6%8F%E5%B0%8F%E5%8C%BA&addr=%E5%B9%B8%E7%A6%8F%E8%B7%AF1%E5%8F%B7");
        giveBack(profile, address, 835);
        assertEquals("幸福小区", text(profile, R.id.tvAddress));
        ((EditText) profile.findViewById(R.id.tvDoor)).setText("3-201");

        click(profile, R.id.tvSave);
        // Saving closes the profile screen and starts a new MainActivity2.
        assertTrue(profile.isFinishing());
        MainActivity2 after = follow(profile, MainActivity2.class);
        idle();
        // The new main screen loads data into its list, so the adapter is not empty.
        assertTrue(((RecyclerView) after.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        UserInfo stored = DbUtils.getUserInfo();
        // The local user stays logged in and is marked as complete after saving.
        assertTrue(stored.getIsLogin());
        assertEquals(1, stored.getInformation_perfect());
        UserInfo sent = RetrofitFactory.getUserApi().getUserInfo().blockingFirst().getData();
        assertEquals("王五", sent.getName());
        assertEquals(1, sent.getSex());
        assertEquals("1950-09-05", sent.getBirthdate());
        // The avatar was uploaded, so the server returns an address under its own /uploads/ path.
        assertTrue(sent.getAvatar(), sent.getAvatar().startsWith("http://127.0.0.1:" + server.getPort() + "/uploads/"));
        assertFalse(sent.getProvince_code().isEmpty());
        assertFalse(sent.getArea_code().isEmpty());
        assertEquals(text(profile, R.id.tvProvince), sent.getProvince_name() + sent.getCity_name() + sent.getArea_name());
        assertEquals("幸福小区", sent.getAddress());
        assertEquals("31.23", sent.getAddress_latitude());
        assertEquals("121.47", sent.getAddress_longitude());
        assertEquals("3-201", sent.getHouse_number());
    }

    @Test
    public void nameSexMobileAreCheckedInThatOrderAndBackIsIgnored() {
        String mobile = newMobile();
        InformationPerfectActivity profile = start(mobile);
        // Saving with nothing filled in asks for the name first.
        click(profile, R.id.tvSave);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.name_hint2), toast());
        ((EditText) profile.findViewById(R.id.tvName)).setText("赵六");
        click(profile, R.id.tvSave);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sex_hint), toast());
        click(profile, R.id.tvSex);
        pickItem(0);
        ((EditText) profile.findViewById(R.id.tvMobile)).setText("");
        click(profile, R.id.tvSave);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobile_hint2), toast());
        // No save went through, so the server still has no name.
        assertTrue(TextUtils.isEmpty(RetrofitFactory.getUserApi().getUserInfo().blockingFirst().getData().getName()));

        profile.onBackPressed();
        // Back does nothing on this screen: it neither finishes nor lets the user skip the
        // profile.
        assertFalse(profile.isFinishing());
    }

    @Test
    public void educationAndMedicalListsFillTheirFieldsAndMedicalIsStored() {
        InformationPerfectActivity profile = start(newMobile());
        click(profile, R.id.tvRecord);
        pickItem(1);
        assertFalse(text(profile, R.id.tvRecord).isEmpty());

        click(profile, R.id.tvMedical);
        MaterialDialog medical = latestDialog();
        // The medical list allows several choices; rows 0 and 2 are ticked before confirming.
        tapRow(medical.getRecyclerView(), 0);
        tapRow(medical.getRecyclerView(), 2);
        press(medical, DialogAction.POSITIVE);
        idle();
        // The chosen names are shown joined by "、", so two ticks give two parts.
        String[] names = text(profile, R.id.tvMedical).split("、");
        assertEquals(2, names.length);

        // Opens the app's SQLite file read-only to check that the medical list was stored locally.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("jhn_customer.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT NAME FROM MEDICAL", null)) {
            // More than two rows are needed so that index 2 exists; the names shown must equal
            // rows 0 and 2 in the order the table returns them.
            assertTrue(c.getCount() > 2);
            List<String> stored = new ArrayList<>();
            while (c.moveToNext()) stored.add(c.getString(0));
            assertEquals(names[0], stored.get(0));
            assertEquals(names[1], stored.get(2));
        }
    }

    @Test
    public void switchUserEmptiesTheUserAndMainOpensLogin() {
        InformationPerfectActivity profile = start(newMobile());
        click(profile, R.id.tvSwitchUser);
        // Confirms the switch-user prompt.
        press(latestDialog(), DialogAction.POSITIVE);
        idle();
        assertTrue(profile.isFinishing());
        // The local user is emptied, so nobody is logged in.
        assertFalse(DbUtils.getUserInfo().getIsLogin());
        // Switching user also finishes the MainActivity2 stopped underneath, and main then opens
        // the login screen.
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
    }
}
