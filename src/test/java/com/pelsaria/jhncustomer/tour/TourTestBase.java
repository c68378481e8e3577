/*
 * Holds the helpers the tour tests share on top of AppTestBase: opening activities and reading the
 * intents they start, working MaterialDialogs, and calling the tour and user APIs directly to set
 * up or read server state. Every UI helper ends with idle() so that queued main-thread work has
 * run before the test asserts. The API helpers block on the first emission and unwrap its data, so
 * a failing call shows up as an exception in the test itself.
 */
package com.pelsaria.jhncustomer.tour;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.entity.OrderPay;
import com.pelsaria.jhncustomer.entity.TourDetail;
import com.pelsaria.jhncustomer.entity.TourOrderList;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tour tests: dialogs, contacts and tour orders through the app's own API. */
abstract class TourTestBase extends AppTestBase {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and a visible window before
        // idle() drains the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the given one started for a result, checked to be of the given type. */
    static Intent started(Activity from, Class<?> type) {
        // Reads and removes the next intent from the shadow's queue of started activities; if
        // there is none, next is null and the following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static MaterialDialog dialog() {
        // Returns whatever dialog was shown last; the cast fails if it is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        // Taps the button for the given action and idles, so that its callbacks and any network
        // result have been handled before returning.
        dialog.getActionButton(action).performClick();
        idle();
    }

    static int addContact(String name, String mobile) {
        Map<String, String> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("mobile", mobile);
        // The card number is a fixed value sent with every contact.
        fields.put("cardID", "110101199001011234");
        RetrofitFactory.getUserApi().contactAdd(fields).blockingFirst();
        // Returns the id of the first entry on the first page of up to 100 contacts, so the result
        // is the added contact only if the server lists it first.
        return RetrofitFactory.getUserApi().getContactList(1, 100).blockingFirst().getData().getList().get(0).getId();
    }

    static TourDetail tour(int id) {
        return RetrofitFactory.getTourApi().getTourDetail(id).blockingFirst().getData();
    }

    static List<TourOrderList> tourOrders(int state) {
        // Reads only the first page of up to 10 orders for the given state.
        return RetrofitFactory.getTourApi().getTourOrderList(state, 1, 10).blockingFirst().getData().getList();
    }

    /** Books through the app's API with Alipay, which the stand-in leaves unpaid; returns the order id. */
    static int bookUnpaid(int tourId, int num, String unitPrice) {
        // Multiplies with BigDecimal and prints without an exponent: unit price "1280" for 2
        // people gives "2560".
        String amount = new java.math.BigDecimal(unitPrice).multiply(new java.math.BigDecimal(num)).toPlainString();
        OrderPay pay = RetrofitFactory.getTourApi().getTourPay(tourId, amount, "0", num, 2, "", null).blockingFirst().getData();
        return pay.getId();
    }
}
