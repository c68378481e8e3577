/*
 * Robolectric tests of the address flows reached from the Mine tab: the newer list and editor, the
 * region picker, the map picker and the older list and editor. Each test logs in through
 * MineSupport and opens a list. It takes the Intent that a click on the list started, builds the
 * editor from it, fills the fields and saves. It then hands the editor's result back to the list
 * with receiveResult and idles. Row assertions come only after that hand-off, and pickers run the
 * same way from inside the editor.
 */
package com.pelsaria.jhncustomer.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.AddressAdapter;
import com.pelsaria.jhncustomer.entity.Address;
import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.ui.mine.AddressDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.ProvinceActivity;
import com.pelsaria.jhncustomer.ui.mine.address.AddressActivity;
import com.pelsaria.jhncustomer.ui.mine.address.AddressAddActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressAddActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends MineSupport {

    /**
     * Needs main on the Mine tab, so openMine must run first. It taps the address entry and builds
     * the newer list from the Intent that tap started, with next() asserting the class.
     */
    private AddressActivityNew openList() {
        clickMine(R.id.tvAddress);
        return start(AddressActivityNew.class, next(main, AddressActivityNew.class));
    }

    /**
     * Reads the adapter's own data list through a cast to AddressAdapterNew. A different adapter
     * on this RecyclerView would throw ClassCastException.
     */
    private static List<AddressNew> rows(AddressActivityNew list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        return ((com.pelsaria.jhncustomer.adapter.AddressAdapterNew) rv.getAdapter()).getData();
    }

    /** Fills either editor's form; the pickers run as the app starts them. */
    private void fill(Activity add, String name) {
        type(add, R.id.editName, name);
        type(add, R.id.editMobile, mobile);
        click(add, R.id.tvProvince);
        pickRegion(add);
        click(add, R.id.tvDetail);
        // The point's name is the contact name plus 路, so 甲 becomes 甲路, which the pick check later
        // reads back as the address.
        pickMapPoint(add, name + "路");
        type(add, R.id.editDoor, "1-101");
    }

    /** Fills the editor the list opened and saves it; the list gets the result. */
    private void addAddress(AddressActivityNew list, String name, boolean serviceDefault, boolean goodDefault) {
        // The caller must already have clicked the empty view or the menu, because this only
        // collects the editor Intent that click started. next() fails if nothing was started.
        Intent request = next(list, AddressAddActivityNew.class);
        AddressAddActivityNew add = start(AddressAddActivityNew.class, request);
        fill(add, name);
        ((CheckBox) add.findViewById(R.id.cbProductAddress)).setChecked(serviceDefault);
        ((CheckBox) add.findViewById(R.id.cbGoodAddress)).setChecked(goodDefault);
        click(add, R.id.tvSave);
        assertTrue(add.isFinishing());
        // Passes the editor's own result code, not a fixed RESULT_OK, so a save that set another
        // code reaches the list as it is.
        shadowOf(list).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    /** J38: from the Mine tab, the empty list's view opens the editor; its checks run in order; saved, the list shows it. */
    @Test
    public void addAddressFromMine() {
        openMine();
        AddressActivityNew list = openList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // An empty list's only row is its empty view. clickEmpty clicks that view's first child,
        // which starts the editor.
        clickEmpty(rv);
        Intent request = next(list, AddressAddActivityNew.class);
        AddressAddActivityNew add = start(AddressAddActivityNew.class, request);
        // Each save with a field missing must toast the hint for the first missing field, in the
        // order name, mobile, province, detail address, door. Every step fills only that field so
        // the next hint shows.
        click(add, R.id.tvSave);
        assertEquals(str(R.string.name_hint), toast());
        type(add, R.id.editName, "张三");
        click(add, R.id.tvSave);
        assertEquals(str(R.string.mobile_hint), toast());
        type(add, R.id.editMobile, mobile);
        click(add, R.id.tvSave);
        assertEquals(str(R.string.province_hint), toast());
        click(add, R.id.tvProvince);
        pickRegion(add);
        click(add, R.id.tvSave);
        assertEquals(str(R.string.detail_address_hint), toast());
        click(add, R.id.tvDetail);
        pickMapPoint(add, "东华门");
        click(add, R.id.tvSave);
        assertEquals(str(R.string.door_hint), toast());
        // With just the door missing, the failed check must keep the editor open.
        assertFalse(add.isFinishing());
        type(add, R.id.editDoor, "1-101");
        click(add, R.id.tvSave);
        assertTrue(add.isFinishing());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle();

        // One row, with the map point's name as address, the typed door as house number and a
        // province name filled in by pickRegion.
        List<AddressNew> rows = rows(list);
        assertEquals(1, rows.size());
        AddressNew a = rows.get(0);
        assertEquals("东华门", a.getAddress());
        assertEquals("1-101", a.getHouse_number());
        assertFalse(a.getProvince_name().isEmpty());
        // Once a row exists the menu entry is visible; the later tests use it to add further
        // addresses.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvBaseMenu).getVisibility());
    }

    /** 7: a province tapped twice before its cities arrive: the cities show, and a city leads to its areas. */
    @Test
    public void provinceTappedTwice() {
        loginFresh();
        ProvinceActivity p = start(ProvinceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProvinceActivity.class));
        RecyclerView rv = p.findViewById(R.id.recyclerView);
        // Two taps on the first province before idle(), so both happen while its cities are still
        // loading.
        row(rv, 0).performClick();
        row(rv, 0).performClick();
        idle();
        // After idling, row 0 is a city; tapping it must leave the picker open because areas
        // follow.
        clickRow(rv, 0);
        assertFalse(p.isFinishing());
        // The area tap finishes the picker; its result must carry different city and area ids.
        clickRow(rv, 0);
        Intent result = shadowOf(p).getResultIntent();
        assertNotEquals(result.getStringExtra("cityID"), result.getStringExtra("areaId"));
    }

    /** J38 defaults and delete, J39 pick: one default of each kind stays; delete removes the row. */
    @Test
    public void defaultsStayUniqueDeleteAndPick() {
        openMine();
        AddressActivityNew list = openList();
        // addAddress expects the editor to be started already, so the first add goes through the
        // empty view.
        clickEmpty(list.findViewById(R.id.recyclerView));
        addAddress(list, "甲", true, true);
        click(list, R.id.tvBaseMenu);
        addAddress(list, "乙", true, false);
        // Newest first: 乙 is row 0 and 甲 is row 1.
        List<AddressNew> rows = rows(list); // newest first
        assertEquals("乙", rows.get(0).getName());
        // 乙 asked for the service default and took it from 甲. 甲 keeps the goods default because 乙
        // asked for none.
        assertEquals(1, rows.get(0).getIs_server_default());
        assertEquals(0, rows.get(1).getIs_server_default());
        assertEquals(1, rows.get(1).getIs_good_default());

        // edit 甲: make it the goods and service default again
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Tapping row 1 opens the editor loaded with 甲's data; only the service box is set, and
        // the goods box stays as loaded.
        clickRow(rv, 1);
        Intent request = next(list, AddressAddActivityNew.class);
        AddressAddActivityNew edit = start(AddressAddActivityNew.class, request);
        assertEquals("甲", text(edit, R.id.editName));
        ((CheckBox) edit.findViewById(R.id.cbProductAddress)).setChecked(true);
        click(edit, R.id.tvSave);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        // These reads reuse the list reference taken before the edit, so they pass only while the
        // adapter keeps the same data list.
        assertEquals(0, rows.get(0).getIs_server_default());
        assertEquals(1, rows.get(1).getIs_server_default());

        // delete 乙
        clickRow(rv, 0);
        request = next(list, AddressAddActivityNew.class);
        AddressAddActivityNew del = start(AddressAddActivityNew.class, request);
        // In an editor opened on an existing row, the menu button deletes, once confirmDialog
        // presses the dialog's positive button.
        click(del, R.id.tvBaseMenu);
        confirmDialog();
        assertEquals("删除成功", toast());
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(del).getResultIntent());
        idle();
        assertEquals(1, rows(list).size());
        assertEquals("甲", rows(list).get(0).getName());

        // J39: a checkout opens the list for a pick; a row tap returns the address
        Intent pickIntent = new Intent(main, AddressActivityNew.class).putExtra("isEdit", false);
        AddressActivityNew pick = start(AddressActivityNew.class, pickIntent);
        assertEquals(View.GONE, pick.findViewById(R.id.tvBaseMenu).getVisibility());
        assertEquals(1, rows(pick).get(0).getIs_server_default());
        clickRow(pick.findViewById(R.id.recyclerView), 0);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        // The result carries the row's id under addressId and its address text under address; 甲路
        // comes from fill.
        assertEquals(rows(pick).get(0).getId(), result.getIntExtra("addressId", -1));
        assertEquals("甲路", result.getStringExtra("address"));
    }

    /** 33: the map picker stopped and closed before the location permission was answered. */
    @Test
    public void mapPickerClosedBeforeLocation() {
        loginFresh();
        // Runs create through destroy without ever answering a permission request; the test passes
        // if no exception is thrown.
        Robolectric.buildActivity(AddressDetailActivity.class).setup().pause().stop().destroy();
    }

    /** J64 (started explicitly): the old book adds with one default flag, an edit moves it, delete removes. */
    @Test
    public void oldAddressBook() throws Exception {
        openMine();
        // The older list is started directly with isEdit true rather than through a Mine entry.
        AddressActivity list = start(AddressActivity.class, new Intent(main, AddressActivity.class).putExtra("isEdit", true));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first address goes through the empty view and the second through the menu, because
        // the empty view is gone once a row exists.
        for (String name : new String[]{"甲", "乙"}) {
            if (name.equals("甲")) {
                clickEmpty(rv);
            } else {
                click(list, R.id.tvBaseMenu);
            }
            Intent request = next(list, AddressAddActivity.class);
            AddressAddActivity add = start(AddressAddActivity.class, request);
            click(add, R.id.tvSave);
            assertEquals(str(R.string.name_hint), toast());
            fill(add, name);
            ((RadioButton) add.findViewById(R.id.radioYes)).setChecked(true);
            click(add, R.id.tvSave);
            assertTrue(add.isFinishing());
            shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
            idle();
        }
        List<Address> rows = ((AddressAdapter) rv.getAdapter()).getData();
        // Newest first: 乙 holds the default and 甲 has lost it.
        assertEquals("乙", rows.get(0).getName());
        assertEquals(1, rows.get(0).getIs_default());
        assertEquals(0, rows.get(1).getIs_default());

        // Row 1 is 甲; setting its flag again must move the default back, read through the same
        // rows reference.
        clickRow(rv, 1);
        Intent request = next(list, AddressAddActivity.class);
        AddressAddActivity edit = start(AddressAddActivity.class, request);
        ((RadioButton) edit.findViewById(R.id.radioYes)).setChecked(true);
        click(edit, R.id.tvSave);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();
        assertEquals(0, rows.get(0).getIs_default());
        assertEquals(1, rows.get(1).getIs_default());

        // Row 0 is 乙, removed through its editor's menu and the confirm dialog.
        clickRow(rv, 0);
        request = next(list, AddressAddActivity.class);
        AddressAddActivity del = start(AddressAddActivity.class, request);
        click(del, R.id.tvBaseMenu);
        confirmDialog();
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(del).getResultIntent());
        idle();
        assertEquals(1, rows.size());
        assertEquals("甲", rows.get(0).getName());

        // a failed refresh stops the spinner
        offline();
        // Offline makes the refresh request fail; pull returning false means the failure stopped
        // the spinner.
        assertFalse(pull((SwipeRefreshLayout) list.findViewById(R.id.swipe)));
    }
}
