/*
 * Drives the profile screen end to end under Robolectric, starting from the Mine tab's avatar. An
 * avatar is fed back through the picture selector's result. Then one required field at a time is
 * emptied and save is tapped, checking each refusal toast in turn before the field is filled
 * again. The final save must finish the activity. The profile is then read back both from the
 * server API and from the local DbUtils store, to confirm the edits reached both.
 */
package com.pelsaria.jhncustomer.mine;

import android.app.Activity;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.UserInfoActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends MineSupport {

    /** J37: from the Mine tab's avatar; the checks in the code's order; avatar upload, region and map pickers; saved and stored. */
    @Test
    public void editProfileFromMine() throws Exception {
        openMine();
        clickMine(R.id.ivIcon);
        // next returns the intent the Mine tab launched and start builds the activity from it, so
        // the avatar click on the Mine tab has to come first.
        UserInfoActivity info = start(UserInfoActivity.class, next(main, UserInfoActivity.class));
        assertEquals(mobile, text(info, R.id.tvMobile));

        // The decoded bytes go into a temp .png so the upload has a real file to send; path and
        // compress path both name it.
        File png = File.createTempFile("avatar", ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCompressPath(png.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        click(info, R.id.tvUpload);
        // Tapping upload starts the gallery, and the picked list is delivered as the result of
        // that same intent so the screen's result handler receives it.
        android.content.Intent gallery = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();

        // Each block empties one field, taps save and expects that field's hint as the toast, then
        // refills it so the next save can get past this check to a later one.
        type(info, R.id.tvName, "");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.name_hint2), toast());
        type(info, R.id.tvName, "赵六");
        ((TextView) info.findViewById(R.id.tvBirthday)).setText("");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.birthday_hint), toast());
        ((TextView) info.findViewById(R.id.tvBirthday)).setText("1950-05-01");
        type(info, R.id.tvSpace, "");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.spaces_hint), toast());
        type(info, R.id.tvSpace, "90");
        ((TextView) info.findViewById(R.id.tvProvince)).setText("");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.province_hint), toast());
        // Province and address are filled through pickRegion and pickMapPoint rather than setText,
        // so the address saved is the one the map picker returned, 和平里, as checked below.
        click(info, R.id.tvProvince);
        pickRegion(info);
        ((TextView) info.findViewById(R.id.tvAddress)).setText("");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.detail_address_hint), toast());
        click(info, R.id.tvAddress);
        pickMapPoint(info, "和平里");
        type(info, R.id.tvDoor, "");
        click(info, R.id.tvSave);
        assertEquals(str(R.string.door_hint), toast());
        // Still open after the six refusals, so none of those saves finished the screen.
        assertFalse(info.isFinishing());
        type(info, R.id.tvDoor, "3-302");
        ((TextView) info.findViewById(R.id.tvSex)).setText("女");
        click(info, R.id.tvSave);
        waitFor(info::isFinishing);

        // blockingFirst waits for the server's reply, so the check sees what the save sent, not
        // the screen's own fields.
        UserInfo stored = RetrofitFactory.getUserApi().getUserInfo().blockingFirst().getData();
        assertEquals("赵六", stored.getName());
        assertEquals(1, stored.getSex());
        assertEquals("和平里", stored.getAddress());
        assertEquals("3-302", stored.getHouse_number());
        // The avatar URL doubles as the failure message; it must contain /uploads/, showing the
        // picked file went through the upload.
        assertTrue(stored.getAvatar(), stored.getAvatar().contains("/uploads/"));
        // The locally stored user must carry the new name too, and saving must leave its login
        // flag set.
        assertEquals("赵六", DbUtils.getUserInfo().getName());
        assertTrue(DbUtils.getUserInfo().getIsLogin());
    }
}
