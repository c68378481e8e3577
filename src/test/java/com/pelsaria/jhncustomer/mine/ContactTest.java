/*
 * Robolectric test of the contact list reached from the Mine tab: add, mark urgent, edit and
 * delete. Results are checked in the list's adapter and also by reading contacts back through the
 * app's Retrofit API. Adds and edits go through the editor activity, whose result save() hands
 * back to the list. Deletes happen in the list itself, through a row button and a confirm dialog.
 */
package com.pelsaria.jhncustomer.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ContactAdapter;
import com.pelsaria.jhncustomer.entity.Contact;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.mine.contact.ContactActivity;
import com.pelsaria.jhncustomer.ui.mine.contact.ContactAddActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends MineSupport {

    /**
     * Casts to ContactAdapter and returns its data list.
     */
    private static List<Contact> rows(ContactActivity list) {
        return ((ContactAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /**
     * Clicks save and requires the editor to finish, then delivers RESULT_OK with its Intent to
     * the list and idles. The request must be the Intent the editor was built from.
     */
    private void save(ContactActivity list, Intent request, ContactAddActivity add) {
        click(add, R.id.tvSave);
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle();
    }

    /** J40: add (checks: name, then mobile), add an urgent one, edit the other to urgent, delete. */
    @Test
    public void manageContactsFromMine() throws Exception {
        openMine();
        clickMine(R.id.tvContact);
        ContactActivity list = start(ContactActivity.class, next(main, ContactActivity.class));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // An empty list's empty view starts the editor; later adds use the menu.
        clickEmpty(rv);
        Intent request = next(list, ContactAddActivity.class);
        ContactAddActivity add = start(ContactAddActivity.class, request);
        // Save must check the name first, then the mobile, and stay open while either is missing.
        click(add, R.id.tvSave);
        assertEquals(str(R.string.name_hint), toast());
        type(add, R.id.editName, "李四");
        click(add, R.id.tvSave);
        assertEquals(str(R.string.mobile_hint), toast());
        assertFalse(add.isFinishing());
        type(add, R.id.editMobile, "13800000001");
        save(list, request, add);
        assertEquals(1, rows(list).size());

        click(list, R.id.tvBaseMenu);
        request = next(list, ContactAddActivity.class);
        add = start(ContactAddActivity.class, request);
        type(add, R.id.editName, "王五");
        type(add, R.id.editMobile, "13800000002");
        type(add, R.id.editCardId, "110101199001011234");
        ((RadioButton) add.findViewById(R.id.radioYes)).setChecked(true);
        save(list, request, add);
        List<Contact> rows = rows(list);
        // Newest first, so the urgent 王五 is row 0.
        assertEquals("王五", rows.get(0).getName());
        assertEquals(1, rows.get(0).getIs_urgent());

        // edit 李四 to urgent: only one stays urgent, here and on the server
        row(rv, 1).findViewById(R.id.tvEdit).performClick();
        idle();
        request = next(list, ContactAddActivity.class);
        ContactAddActivity edit = start(ContactAddActivity.class, request);
        assertEquals("李四", text(edit, R.id.editName));
        ((RadioButton) edit.findViewById(R.id.radioYes)).setChecked(true);
        save(list, request, edit);
        // Uses the list reference taken before the edit: 王五 loses the urgent flag when 李四 gains
        // it.
        assertEquals(0, rows.get(0).getIs_urgent());
        assertEquals(1, rows.get(1).getIs_urgent());
        // Fetches page 1, size 10, directly from the API, blocking on the first emission, to check
        // that the stored order and flags match the list.
        List<Contact> stored = RetrofitFactory.getUserApi().getContactList(1, 10).blockingFirst().getData().getList();
        assertEquals(0, stored.get(0).getIs_urgent());
        assertEquals(1, stored.get(1).getIs_urgent());

        // Delete is a row button on 王五 confirmed in a dialog, with no editor involved; afterwards
        // only 李四 remains, both in the list and in the API.
        row(rv, 0).findViewById(R.id.tvDelete).performClick();
        idle();
        confirmDialog();
        assertEquals(1, rows(list).size());
        assertEquals("李四", rows(list).get(0).getName());
        assertEquals(1, RetrofitFactory.getUserApi().getContactList(1, 10).blockingFirst().getData().getList().size());

        // a failed refresh stops the spinner
        offline();
        // Offline makes the refresh fail; pull returning false means the failure stopped the
        // spinner.
        assertFalse(pull((SwipeRefreshLayout) list.findViewById(R.id.swipe)));
    }
}
