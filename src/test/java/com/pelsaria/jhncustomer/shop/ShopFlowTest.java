/*
 * Exercises the shop from listing to paid order: the shop tab's goods list, a good's detail with
 * its cart badge and buy button, the cart's totals and postage rule, the address picker and the
 * pay sheets. Each test logs in fresh and seeds the cart or balance through the goods API or
 * StubServer. It then clicks through activities started one from another, collecting each new one
 * with startNext. Server state is checked with blocking API calls such as cartNum. Dialogs raised
 * after paying are asserted on the screens still open underneath, and ResultAtFinish captures a
 * pay sheet's result code at the moment a MessageEvent is posted.
 */
package com.pelsaria.jhncustomer.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.GoodCar;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.ui.v2.mine.order.good.GoodOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodCarActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodCarPayActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodDetailActivity;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShopFlowTest extends ShopTestSupport {

    private static GoodDetailActivity openGood(int id) {
        // The good's id travels as the "id" extra; the idle that follows lets the detail's load
        // finish before callers read prices or the badge.
        GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class,
                intent(GoodDetailActivity.class).putExtra("id", id)).setup().get();
        idle();
        return d;
    }

    private static int cartNum(int goodId) {
        // Walks the cart lines and returns the quantity of the first line for goodId, or 0 when
        // the good is not in the cart.
        GoodCar car = RetrofitFactory.getGoodApi().getGoodCarList().blockingFirst().getData();
        for (int i = 0; i < car.getList().size(); i++)
            if (car.getList().get(i).getGood_id() == goodId) return car.getList().get(i).getNum();
        return 0;
    }

    /** J20: the shop tab lists goods by group with the price by pay mode and the tags; a tap opens the good. */
    @Test
    public void shopTabListsGoodsAndOpensOne() {
        login(newMobile());
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        // The radio group's third child switches to the shop tab; the idle lets its goods list
        // load.
        tabs.getChildAt(2).performClick();
        idle();
        View root = main.getWindow().getDecorView();
        // Rows are found by the good's name, so the checks do not depend on the order of the list.
        View rice = row(root, R.id.iv_goods_item, "五常大米");
        TextView price = rice.findViewById(R.id.tvGoodPrice);
        assertEquals("¥59", price.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, which carries the discount tag;
        // the oil row below has none.
        assertNotNull(price.getCompoundDrawables()[0]);   // discount tag
        // The price text follows the pay mode: cash plus points here, points only on the next
        // line.
        assertEquals("¥39.9+10积分", text(row(root, R.id.iv_goods_item, "土鸡蛋"), R.id.tvGoodPrice));
        assertEquals("300积分", text(row(root, R.id.iv_goods_item, "保温杯"), R.id.tvGoodPrice));
        TextView oil = row(root, R.id.iv_goods_item, "花生油").findViewById(R.id.tvGoodPrice);
        assertEquals("¥128", oil.getText().toString());
        assertNull(oil.getCompoundDrawables()[0]);
        assertEquals("限购5件", text(rice, R.id.tvGoodLimit));

        // The rice row belongs to good 1001, which the started detail must receive as its "id"
        // extra.
        rice.performClick();
        GoodDetailActivity detail = startNext(main, GoodDetailActivity.class);
        assertEquals(1001, detail.getIntent().getIntExtra("id", 0));
    }

    /** J21: sections, badge, empty-cart toast, add, "already in cart" dialog, cart icon, buy now. */
    @Test
    public void goodDetailAddsToCartAndBuys() {
        login(newMobile());
        GoodDetailActivity d = openGood(1002);
        assertEquals(5, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("¥128", text(d, R.id.tvPrice));
        // The badge is hidden while the cart is empty, and the cart icon then only toasts and
        // starts nothing.
        assertEquals(View.GONE, d.findViewById(R.id.tvNumber).getVisibility());
        click(d, R.id.ivCar);
        assertEquals(str(R.string.good_car_empty), toast());
        assertNull(org.robolectric.Shadows.shadowOf(d).getNextStartedActivity());

        click(d, R.id.tvCarAdd);
        assertEquals("1", text(d, R.id.tvNumber));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvNumber).getVisibility());
        // A second add of the same good raises a confirmation dialog; POSITIVE adds one more,
        // taking the line to 2 on both the badge and the server.
        click(d, R.id.tvCarAdd);
        MaterialDialog again = latestDialog();
        assertEquals(str(R.string.car_add_again_hint), again.getContentView().getText().toString());
        press(again, DialogAction.POSITIVE);
        assertEquals("2", text(d, R.id.tvNumber));
        assertEquals(2, cartNum(1002));
        // the badge counts every line of the cart: a third good's detail shows 3 and its cart icon opens the cart
        RetrofitFactory.getGoodApi().carModify(1001, 2).blockingFirst();
        GoodDetailActivity third = openGood(1003);
        assertEquals("3", text(third, R.id.tvNumber));
        click(third, R.id.ivCar);
        startNext(third, GoodCarActivity.class);

        // The first detail's cart icon opens the cart as well, now that the cart has lines.
        click(d, R.id.ivCar);
        startNext(d, GoodCarActivity.class);

        // Buy now hands the good's id, price and points ("soccer") to GoodPayActivity as extras,
        // and the sheet shows the same ¥128.
        click(d, R.id.tvBuy);
        GoodPayActivity pay = startNext(d, GoodPayActivity.class);
        Intent i = pay.getIntent();
        assertEquals(1002, i.getIntExtra("goodId", 0));
        assertEquals("128", i.getStringExtra("price"));
        assertEquals("0", i.getStringExtra("soccer"));
        assertEquals("¥128", text(pay, R.id.tvAmount));
    }

    /** J22 + J56: cart totals, postage threshold and pickup switch, address check and picker, checkout, pay. */
    @Test
    public void cartRecomputesChecksOutAndPays() {
        String mobile = newMobile();
        login(mobile);
        // Saves one address, which the picker below lists under this name.
        addAddress("张三", false);
        server.setBalance(mobile, "500");
        RetrofitFactory.getGoodApi().carModify(1001, 2).blockingFirst();
        RetrofitFactory.getGoodApi().carModify(1003, 2).blockingFirst();
        GoodDetailActivity d = openGood(1001);
        click(d, R.id.ivCar);
        // The cart is opened from a live detail so that the detail can receive the badge update
        // asserted further down.
        GoodCarActivity car = startNext(d, GoodCarActivity.class);
        RecyclerView rv = car.findViewById(R.id.recyclerView);
        SwitchCompat pickUp = car.findViewById(R.id.pickUpSwitch);

        // 59 + 39.9 and 10 points: below 99, pickup is forced
        assertEquals("合计98.9元 + 10积分，满99元可配送", text(car, R.id.tvPostageHint));
        // Below the threshold the switch is checked and not clickable, so delivery cannot be
        // chosen.
        assertTrue(pickUp.isChecked());
        assertFalse(pickUp.isClickable());
        assertEquals(View.VISIBLE, car.findViewById(R.id.tvPickUpAddress).getVisibility());

        // A second rice makes 2 × 59 + 39.9 = 157.9, which is over 99, so delivery becomes the
        // default and the switch becomes clickable.
        rowIn(rv, "五常大米").findViewById(R.id.ivAdd).performClick();
        idle();
        assertEquals("2", text(rowIn(rv, "五常大米"), R.id.tvCount));
        assertEquals(2, cartNum(1001));
        assertEquals("合计157.9元 + 10积分，已满99元包邮", text(car, R.id.tvPostageHint));
        assertFalse(pickUp.isChecked());
        assertTrue(pickUp.isClickable());
        // 2 rice plus 1 egg gives the 3 on the detail's badge.
        assertEquals("3", text(d, R.id.tvNumber));   // EvB 7 sets the detail's badge to the cart count

        // Unchecking the eggs removes them from the total: 2 × 59 = 118, with no points part.
        rowIn(rv, "土鸡蛋").findViewById(R.id.checkbox).performClick();
        idle();
        assertEquals("合计118元，已满99元包邮", text(car, R.id.tvPostageHint));
        // One rice fewer gives 59, under 99, so pickup is forced again; the add that follows
        // brings the total back to 118 for checkout.
        rowIn(rv, "五常大米").findViewById(R.id.ivDel).performClick();
        idle();
        assertEquals("合计59元，满99元可配送", text(car, R.id.tvPostageHint));
        assertTrue(pickUp.isChecked());
        rowIn(rv, "五常大米").findViewById(R.id.ivAdd).performClick();
        idle();

        // delivery without an address
        click(car, R.id.tvBuy);
        assertEquals(str(R.string.send_address_hint), toast());
        assertNull(org.robolectric.Shadows.shadowOf(car).getNextStartedActivity());

        click(car, R.id.tvSendAddress);
        AddressActivityNew pick = startNext(car, AddressActivityNew.class);
        RecyclerView addresses = pick.findViewById(R.id.recyclerView);
        // Tapping the address row finishes the picker; returnResult hands its result to the cart,
        // whose address line then shows the street.
        rowIn(addresses, "张三").performClick();
        idle();
        assertTrue(pick.isFinishing());
        returnResult(car, pick);
        assertTrue(text(car, R.id.tvSendAddress).contains("幸福路1号"));

        click(car, R.id.tvBuy);
        // Only checked lines go to the pay sheet: ids {1001} with nums {2}, amount ¥118, delivery
        // preselected.
        GoodCarPayActivity pay = startNext(car, GoodCarPayActivity.class);
        assertArrayEquals(new int[]{1001}, pay.getIntent().getIntArrayExtra("ids"));
        assertArrayEquals(new int[]{2}, pay.getIntent().getIntArrayExtra("nums"));
        assertEquals("¥118", text(pay, R.id.tvAmount));
        assertTrue(((android.widget.RadioButton) pay.findViewById(R.id.radioSendPostage)).isChecked());
        // Built before paying because it only sees events posted after it registers.
        ResultAtFinish seen = new ResultAtFinish(pay);
        click(pay, R.id.tvPay);                          // balance, no confirmation here
        // 500 − 118 = 382.00; the sheet has set RESULT_OK both when the pay event arrived and
        // after finishing, and exactly one order exists.
        assertEquals("382.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(pay).getResultCode());
        assertEquals(Integer.valueOf(Activity.RESULT_OK), seen.code);
        assertEquals(1, RetrofitFactory.getGoodApi().getGoodOrderList(1, 1, 10).blockingFirst().getData().getList().size());

        // EvB 8: "pay success"; OK reloads the cart, which keeps the unchecked eggs only
        MaterialDialog ok = latestDialog();
        assertEquals(str(R.string.pay_result_success), ok.getContentView().getText().toString());
        // After OK the cart reloads with only the unchecked eggs, so the paid rice line has left
        // the cart.
        press(ok, DialogAction.POSITIVE);
        assertEquals(1, rv.getAdapter().getItemCount());
        rowIn(rv, "土鸡蛋");
        // Passing the pay sheet's RESULT_OK back to the cart makes the cart finish as well.
        returnResult(car, pay);
        assertTrue(car.isFinishing());
    }

    /** J21: buy and the cart icon do nothing while the good is still loading. */
    @Test
    public void detailButtonsWaitForTheGood() {
        login(newMobile());
        // Each button gets its own fresh detail so the two checks do not affect each other.
        for (int button : new int[]{R.id.tvBuy, R.id.ivCar}) {
            // Server replies are held until release, so the click lands before the good has
            // loaded; after release the price shows, yet the early click has started nothing.
            TestScheduler replies = holdReplies();
            GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class,
                    intent(GoodDetailActivity.class).putExtra("id", 1002)).setup().get();
            d.findViewById(button).performClick();
            release(replies);
            assertNull(org.robolectric.Shadows.shadowOf(d).getNextStartedActivity());
            assertEquals("¥128", text(d, R.id.tvPrice));
        }
    }

    /** The result code a sheet had when a pay event reached it finished: what its caller gets. */
    public static class ResultAtFinish {
        /**
         * The pay sheet whose finishing state and result code are read when an event arrives.
         */
        private final Activity sheet;
        /**
         * Stays null until the first event that arrives while the sheet is finishing; later events
         * keep that first value.
         */
        public Integer code;

        public ResultAtFinish(Activity sheet) {
            this.sheet = sheet;
            // Registers on the default bus as soon as it is built, and nothing here unregisters
            // it.
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEvent event) {
            // Records the result code only while the sheet is finishing, which is the code its
            // caller will receive.
            if (code == null && sheet.isFinishing()) code = org.robolectric.Shadows.shadowOf(sheet).getResultCode();
        }
    }

    /** J23 + J55: buy one good now: delivery or pickup by the postage rule, the address check, pay by balance. */
    @Test
    public void buyNowByBalance() {
        String mobile = newMobile();
        login(mobile);
        server.setBalance(mobile, "500");
        // Good 1002 costs 128, which is over 99, so the sheet preselects delivery, and paying
        // without an address only toasts.
        GoodDetailActivity d = openGood(1002);
        click(d, R.id.tvBuy);
        GoodPayActivity pay = startNext(d, GoodPayActivity.class);
        assertTrue(((android.widget.RadioButton) pay.findViewById(R.id.radioSendPostage)).isChecked());
        click(pay, R.id.tvPay);
        assertEquals(str(R.string.send_address_hint), toast());

        ((android.widget.RadioButton) pay.findViewById(R.id.radioSendPickUp)).performClick();
        // Switching to pickup shows the store address and lets pay go on to the balance
        // confirmation.
        idle();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tvPickUpAddress).getVisibility());
        click(pay, R.id.tvPay);
        MaterialDialog confirm = latestDialog();
        assertEquals(str(R.string.balance_hint), confirm.getContentView().getText().toString());
        press(confirm, DialogAction.POSITIVE);
        // 500 − 128 = 372.00.
        assertEquals("372.00", server.getBalance(mobile));
        assertTrue(pay.isFinishing());
        assertEquals(1, RetrofitFactory.getGoodApi().getGoodOrderList(1, 1, 10).blockingFirst().getData().getList().size());

        // EvB 3 on the detail: "pay success", whose "show" opens the goods orders at tab 1
        MaterialDialog ok = latestDialog();
        assertEquals(str(R.string.pay_result_success), ok.getContentView().getText().toString());
        // NEGATIVE is the "show" button; it opens the goods orders with index 1.
        press(ok, DialogAction.NEGATIVE);
        GoodOrderActivity orders = startNext(d, GoodOrderActivity.class);
        assertEquals(1, orders.getIntent().getIntExtra("index", 0));
    }
}
