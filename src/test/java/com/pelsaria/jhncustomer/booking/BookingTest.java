/*
 * Drives the services flow of the app under Robolectric against the test server: the services tab,
 * product search, booking a single service or a set meal, and paying for it. Each test makes a
 * fresh logged-in account with user(). Screens are opened from intents captured from the app's own
 * start methods, so their extras are exactly what the app builds. Child screens (address, time and
 * remark pickers, the pay screen) are opened from the intent their caller started and clicked
 * through, and their result is handed back with result(). Balance, order status and dispatch type
 * are then checked directly on the server.
 */
package com.pelsaria.jhncustomer.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelsaria.jhncustomer.AppTestBase;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.shop.ShopFlowTest;
import com.pelsaria.jhncustomer.shop.ShopRulesTest;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.OrderDetail;
import com.pelsaria.jhncustomer.entity.ProductDate;
import com.pelsaria.jhncustomer.entity.ProductTimeMultiple;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.home.Fx;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.MainActivity2;
import com.pelsaria.jhncustomer.ui.home.OrderAgainActivity;
import com.pelsaria.jhncustomer.ui.home.ProductDetailActivity;
import com.pelsaria.jhncustomer.ui.home.ProductTimeActivity;
import com.pelsaria.jhncustomer.ui.home.RemarkActivity;
import com.pelsaria.jhncustomer.ui.home.setmeal.SetMealActivity;
import com.pelsaria.jhncustomer.ui.home.setmeal.SetMealDetailActivity;
import com.pelsaria.jhncustomer.ui.mine.order.OrderDetailActivity;
import com.pelsaria.jhncustomer.ui.pay.PayActivity;
import com.pelsaria.jhncustomer.ui.pay.PayOrderActivity;
import com.pelsaria.jhncustomer.ui.v2.mine.address.AddressActivityNew;
import com.pelsaria.jhncustomer.ui.v2.product.ProductSearchActivity;
import com.pelsaria.jhncustomer.utils.DbUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14–J19 and J52: services tab, search, booking a service or set meal, paying it. */
public class BookingTest extends AppTestBase {

    /**
     * The account made by user(); tests use it to seed that account's balance and addresses on the
     * server.
     */
    private String mobile;

    private void user() {
        // Lets screens open directly, without the consent and guide screens first.
        pastConsentAndGuide();
        mobile = newMobile();
        UserInfo user = login(mobile);
        // login() has already stored the user, so after information_perfect is set the user must
        // be stored again.
        user.setInformation_perfect(1);
        DbUtils.updateUserInfo(user);
    }

    /** A tap; the idle lets ButterKnife's debouncer take the next tap. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static View row(RecyclerView rv, int position) {
        // A view holder exists only for laid-out positions; without the layout the lookup gives
        // null and itemView throws.
        Fx.layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The services tab's tile (#iv_goods_item) named so. */
    private static View tile(View v, String name) {
        // Depth-first search: a view matches when it has the tile id and its name text equals the
        // wanted name; otherwise the children are searched in order, the first match wins, and
        // null means no tile has that name.
        if (v.getId() == R.id.iv_goods_item && name.contentEquals(((TextView) v.findViewById(R.id.tvProductName)).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View t = tile(((android.view.ViewGroup) v).getChildAt(i), name);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Runs the app's own start method from a plain activity and returns the intent it built. */
    private static Intent via(java.util.function.Consumer<Activity> start) {
        // A bare Activity is the launcher, and getNextStartedActivity takes the intent the start
        // method asked for without opening the target screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The callee's result handed back to the caller, as the system does once the callee finishes. */
    private static void result(Activity caller, Intent request, Activity callee) {
        // Only a finished callee returns its result, so this fails fast if a picker stayed open.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static void pickAddress(Activity caller) {
        click(caller.findViewById(R.id.tvAddress));
        Intent request = Fx.started(caller, AddressActivityNew.class);
        // The address screen must be opened to pick, not to edit; the default of true makes a
        // missing extra fail this check too.
        assertFalse(request.getBooleanExtra("isEdit", true));
        AddressActivityNew picker = Fx.open(request, AddressActivityNew.class);
        idle();
        // Tapping the first row picks that address and closes the picker, which result() then
        // checks.
        click(row(picker.findViewById(R.id.recyclerView), 0));
        result(caller, request, picker);
    }

    /** P3: tomorrow at 10:00. */
    private static void pickTime(Activity caller) {
        click(caller.findViewById(R.id.tvTime));
        Intent request = Fx.started(caller, ProductTimeActivity.class);
        ProductTimeActivity picker = Fx.open(request, ProductTimeActivity.class);
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        List<ProductTimeMultiple> cells = ((BaseQuickAdapter<ProductTimeMultiple, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < cells.size(); i++) {
            ProductTimeMultiple c = cells.get(i);
            // Type 2 cells hold dates; tomorrow's date is tapped first, and choosing a date alone
            // must not close the picker.
            if (c.getItemType() == 2 && Fx.day(1).equals(((ProductDate) c.getData()).getData())) {
                click(row(rv, i));
            }
        }
        assertFalse(picker.isFinishing());
        for (int i = 0; i < cells.size(); i++) {
            ProductTimeMultiple c = cells.get(i);
            // Type 4 cells hold times; tapping 10:00 completes the choice, so by the next step the
            // picker must have finished.
            if (c.getItemType() == 4 && "10:00".equals(((ProductDate) c.getData()).getTime())) {
                click(row(rv, i));
            }
        }
        result(caller, request, picker);
        // The caller shows the date and the time joined by one space, for example tomorrow's date
        // followed by " 10:00".
        assertEquals(Fx.day(1) + " 10:00", ((TextView) caller.findViewById(R.id.tvTime)).getText().toString());
    }

    private static void remark(Activity caller, String text) {
        click(caller.findViewById(R.id.tvRemark));
        Intent request = Fx.started(caller, RemarkActivity.class);
        RemarkActivity remark = Fx.open(request, RemarkActivity.class);
        ((EditText) remark.findViewById(R.id.editContent)).setText(text);
        // Submitting returns the typed text to the caller and finishes the remark screen.
        click(remark.findViewById(R.id.tvSubmit));
        result(caller, request, remark);
    }

    /** 派单方式 → 手动派单, shown on the row. */
    private static void handDispatch(Activity caller) {
        click(caller.findViewById(R.id.tvDispatch));
        // The dispatch choice is a MaterialDialog list: its recycler has no children until laid
        // out, and row 1 is hand dispatch.
        MaterialDialog dispatch = (MaterialDialog) ShadowDialog.getLatestDialog();
        Fx.layout(dispatch.getRecyclerView());
        click(dispatch.getRecyclerView().getChildAt(1));
        assertEquals(caller.getString(R.string.dispatch_type_hand), ((TextView) caller.findViewById(R.id.tvDispatch)).getText().toString());
    }

    /** Pays the booking by balance through PayActivity's confirm dialog; returns the order it made. */
    private static int payByBalance(Intent payIntent) {
        PayActivity pay = Fx.open(payIntent, PayActivity.class);
        idle();
        click(pay.findViewById(R.id.tvPay));
        // A balance payment asks for confirmation first; only the positive button goes on to
        // create and pay the order.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        idle();
        // The pay screen then opens the new order's detail screen, and its id extra is the order
        // id, or -1 if that extra is absent.
        return Fx.started(pay, OrderDetailActivity.class).getIntExtra("id", -1);
    }

    @Test
    public void j14ServiceTabOpensServiceAndSetMeals() {
        user();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ((RadioButton) ((android.widget.RadioGroup) main.findViewById(R.id.radioGroup)).getChildAt(1)).setChecked(true);
        idle();
        View root = main.findViewById(R.id.frame);
        Fx.layout(root);
        assertNotNull(Fx.text(root, "家电清洗"));
        click(tile(root, "空调清洗"));
        // 201 and 4 are the ids the test server gives these two tiles.
        assertEquals(201, Fx.started(main, ProductDetailActivity.class).getIntExtra("id", -1));
        Fx.layout(root);
        View mealTile = tile(root, "套餐");
        click(mealTile);
        assertEquals(4, Fx.started(main, SetMealActivity.class).getIntExtra("id", -1));
        // The search box on the services page opens the search screen.
        click(main.findViewById(R.id.tvSearch));
        Fx.started(main, ProductSearchActivity.class);
    }

    @Test
    public void j15SearchEmptyClearCancel() {
        user();
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.tvContent);
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Typing alone runs the search, and the idle lets the reply arrive. A term with no hits
        // shows one empty view, and the latest toast goes into the failure message.
        input.setText("没有这个服务");
        idle();
        assertEquals("" + ShadowToast.getTextOfLatestToast(), 1, adapter.getEmptyViewCount());
        input.setText("保洁");
        idle();
        // Two services on the server match this term, and the clear icon appears once text is
        // present.
        assertEquals(2, adapter.getData().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ivClear).getVisibility());
        click(row(rv, 0));
        assertEquals(101, Fx.started(search, ProductDetailActivity.class).getIntExtra("id", -1));
        // Clearing empties the text and the list together and hides the clear icon again.
        click(search.findViewById(R.id.ivClear));
        assertEquals("", input.getText().toString());
        assertEquals(0, adapter.getData().size());
        assertEquals(View.GONE, search.findViewById(R.id.ivClear).getVisibility());
        // Cancel closes the search screen.
        click(search.findViewById(R.id.tvCancel));
        assertTrue(search.isFinishing());
    }

    /** J15: a term with results, then one without: the earlier rows go and the empty view shows. */
    @Test
    public void j15SearchAgainWithoutResults() {
        user();
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.tvContent);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();
        input.setText("保洁");
        idle();
        assertEquals(2, adapter.getData().size());
        // The second search must replace the list, not keep the two rows the first one gave.
        input.setText("没有这个服务");
        idle();
        assertEquals(0, adapter.getData().size());
        assertEquals(1, adapter.getEmptyViewCount());
    }

    @Test
    public void j16j52BookServiceAndPayByBalance() {
        user();
        // A balance of 100.00 covers the 50 price, so the balance option is expected to be enabled
        // later.
        server.setBalance(mobile, "100.00");
        ProductDetailActivity detail = Fx.open(via(a -> ProductDetailActivity.start(a, 101)), ProductDetailActivity.class);
        idle();
        assertEquals("日常保洁", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals("两小时日常保洁，含客厅、卧室、厨房、卫生间。", ((TextView) detail.findViewById(R.id.tvStandard)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvDiscount).getVisibility());

        // the checks: address first, then time
        click(detail.findViewById(R.id.tvBuy));
        // With nothing chosen, buying stops at the address prompt before the time is checked.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // The address is added only now, so it is the picker's only row and row 0 picks it.
        addAddress(mobile);
        pickAddress(detail);
        click(detail.findViewById(R.id.tvBuy));
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        pickTime(detail);
        remark(detail, "带鞋套");
        handDispatch(detail);

        click(detail.findViewById(R.id.tvBuy));
        Intent payIntent = Fx.started(detail, PayActivity.class);
        assertEquals(101, payIntent.getIntExtra("serverId", -1));
        // The detail screen passes the price as shown, "50"; dispatchType 1 is the hand dispatch
        // chosen above.
        assertEquals("50", payIntent.getStringExtra("price"));
        assertEquals(1, payIntent.getIntExtra("dispatchType", -1));

        // J52: balance 100 covers 50; the confirm dialog, then the order is created and paid
        PayActivity pay = Fx.open(payIntent, PayActivity.class);
        idle();
        assertTrue(pay.findViewById(R.id.radioPayBalance).isEnabled());
        // Probe collects every MessageEvent type posted while paying, and is taken off in the
        // finally block even if a step fails.
        Probe probe = new Probe();
        EventBus.getDefault().register(probe);
        try {
            click(pay.findViewById(R.id.tvPay));
            // The first tap only opens the confirm dialog, so the balance is still untouched.
            assertEquals("100.00", server.getBalance(mobile));
            MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
            click(confirm.getActionButton(DialogAction.POSITIVE));
            idle();
        } finally {
            EventBus.getDefault().unregister(probe);
        }
        // 100.00 minus 50 leaves 50.00, and event type 3 must have been posted.
        assertEquals("50.00", server.getBalance(mobile));
        assertTrue(probe.types.contains(3));
        int orderId = Fx.started(pay, OrderDetailActivity.class).getIntExtra("id", -1);
        // Status 1 is a balance-paid order, the same status bookService gets with pay type 3.
        assertEquals(1, server.getOrderStatus(orderId));
        // Read back through the app's API, the order carries the remark and the appointment time
        // picked on the detail screen.
        OrderDetail order = RetrofitFactory.getOrderApi().getOrderDetail(orderId).blockingFirst().getData();
        assertEquals("带鞋套", order.getRemark());
        assertEquals(Fx.day(1) + " 10:00", order.getAppointment_time());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Handing PayActivity's RESULT_OK back to the detail screen must make it finish too.
        result(detail, payIntent, pay);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void j16TimePickerOpenedWithoutDatesOffersToday() {
        user();
        // Started without a dates extra, the picker falls back to today: cell 1 is today's date
        // and cell 2 has type 3.
        ProductTimeActivity picker = Fx.open(via(ProductTimeActivity::start), ProductTimeActivity.class);
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        List<ProductTimeMultiple> cells = ((BaseQuickAdapter<ProductTimeMultiple, ?>) rv.getAdapter()).getData();
        assertEquals(Fx.day(0), ((ProductDate) cells.get(1).getData()).getData());
        assertEquals(3, cells.get(2).getItemType());
    }

    /**
     * Public with a public subscriber method, so EventBus can find and call it; it records types
     * only while registered.
     */
    public static class Probe {
        final List<Integer> types = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void j52BalanceGateAndUnpaidWeChat() {
        user();
        // 20.00 cannot cover 50, so the balance option is disabled and relabelled, and Alipay is
        // checked instead.
        server.setBalance(mobile, "20.00");
        int addressId = addAddress(mobile);
        PayActivity pay = Fx.open(via(a -> PayActivity.start(a, 101, addressId, "50", Fx.day(1) + " 09:00", "", 0, 1)), PayActivity.class);
        idle();
        RadioButton balance = pay.findViewById(R.id.radioPayBalance);
        assertFalse(balance.isEnabled());
        assertEquals(pay.getString(R.string.balance_not), balance.getText().toString());
        assertTrue(((RadioButton) pay.findViewById(R.id.radioPayAlipay)).isChecked());

        ((RadioButton) pay.findViewById(R.id.radioPayWeChat)).setChecked(true);
        // Paying by WeChat leaves the balance unchanged and adds exactly one entry to the order
        // list queried with 5, and the pay screen stays open.
        click(pay.findViewById(R.id.tvPay));
        idle();
        assertEquals("20.00", server.getBalance(mobile));
        List<?> unpaid = RetrofitFactory.getOrderApi().getOrderList(5, 1, 10).blockingFirst().getData().getList();
        assertEquals(1, unpaid.size());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void j17OrderAgain() {
        user();
        server.setBalance(mobile, "100.00");
        addAddress(mobile);
        // The order-again screen fills in the service and the user's address from the server, so
        // only the time is left to pick.
        OrderAgainActivity again = Fx.open(via(a -> OrderAgainActivity.start(a, 101)), OrderAgainActivity.class);
        idle();
        assertEquals("日常保洁", ((TextView) again.findViewById(R.id.tvType)).getText().toString());
        assertFalse(((TextView) again.findViewById(R.id.tvAddress)).getText().toString().isEmpty());
        click(again.findViewById(R.id.tvBuy));
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        pickTime(again);
        remark(again, "再来一次");
        handDispatch(again);
        click(again.findViewById(R.id.tvBuy));
        Intent payIntent = Fx.started(again, PayActivity.class);
        assertEquals(101, payIntent.getIntExtra("serverId", -1));
        // Unlike the detail screen, this screen passes the price with two decimals.
        assertEquals("50.00", payIntent.getStringExtra("price"));
        assertEquals("再来一次", payIntent.getStringExtra("remark"));
        assertEquals(Fx.day(1) + " 10:00", payIntent.getStringExtra("time"));
        // The paid order keeps dispatch type 1, the hand dispatch chosen on this screen.
        assertEquals(1, server.getOrderDispatchType(payByBalance(payIntent)));
    }

    @Test
    public void j18MealListLongerThanItsPage() {
        user();
        // Pages are capped at one item, so the meal list spans several pages; the old cap is
        // restored in finally, so later tests see full pages.
        int cap = server.setMaxPageSize(1);
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected here instead of going to the default handler, so the assertion
        // below can report them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            SetMealActivity meals = Fx.open(via(a -> SetMealActivity.start(a, 4)), SetMealActivity.class);
            idle();
            RecyclerView rv = meals.findViewById(R.id.recyclerView);
            Fx.layout(rv);
            assertTrue(crashes.toString(), crashes.isEmpty());
            // All three entries must show even though each page holds only one item.
            assertEquals(3, rv.getAdapter().getItemCount());
            assertNotNull(Fx.text(rv, "新居焕新套餐"));
        } finally {
            server.setMaxPageSize(cap);
        }
    }

    @Test
    public void j19MealOfOneSubServiceAndTimeBeforeItsDetail() {
        user();
        // Copies meal 401 keeping one sub-service and returns the copy's new id.
        int one = server.copySetMeal(401, 1);
        SetMealDetailActivity meal = Fx.open(via(a -> SetMealDetailActivity.start(a, one)), SetMealDetailActivity.class);
        idle();
        assertEquals(1, ((RecyclerView) meal.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // a meal that cannot be had: no detail, so the time row opens nothing
        SetMealDetailActivity gone = Fx.open(via(a -> SetMealDetailActivity.start(a, 999)), SetMealDetailActivity.class);
        idle();
        click(gone.findViewById(R.id.tvTime));
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void j18j19SetMealsBrowseAndBook() {
        user();
        server.setBalance(mobile, "500.00");
        addAddress(mobile);
        SetMealActivity meals = Fx.open(via(a -> SetMealActivity.start(a, 4)), SetMealActivity.class);
        idle();
        RecyclerView rv = meals.findViewById(R.id.recyclerView);
        Fx.layout(rv);
        // each meal: a header row and its sub-services; any row opens the meal
        View sub = Fx.text(rv, "空调清洗");
        assertNotNull("" + ShadowToast.getTextOfLatestToast() + rv.getAdapter().getItemCount(), Fx.text(rv, "新居焕新套餐"));
        while (sub.getParent() != rv) sub = (View) sub.getParent();
        click(sub);
        Intent mealIntent = Fx.started(meals, SetMealDetailActivity.class);
        assertEquals(401, mealIntent.getIntExtra("id", -1));

        SetMealDetailActivity meal = Fx.open(mealIntent, SetMealDetailActivity.class);
        idle();
        RecyclerView subs = meal.findViewById(R.id.recyclerView);
        Fx.layout(subs);
        // Meal 401 has two sub-services, and below its price extra is the meal price, "380".
        assertEquals(2, subs.getAdapter().getItemCount());
        assertEquals("入住前一次搞定。", ((TextView) meal.findViewById(R.id.tvRules)).getText().toString());
        pickTime(meal);
        remark(meal, "周末");
        handDispatch(meal);
        click(meal.findViewById(R.id.tvBuy));
        Intent payIntent = Fx.started(meal, PayActivity.class);
        assertEquals(401, payIntent.getIntExtra("serverId", -1));
        assertEquals("380", payIntent.getStringExtra("price"));
        assertEquals("周末", payIntent.getStringExtra("remark"));
        // The paid meal order keeps dispatch type 1, the hand dispatch chosen.
        assertEquals(1, server.getOrderDispatchType(payByBalance(payIntent)));
    }

    /** 13: a balance payment's own event 3 closes the screen with RESULT_OK already set, so the caller gets it. */
    @Test
    public void balancePaymentResultSetBeforeItCloses() {
        user();
        server.setBalance(mobile, "100.00");
        int addressId = addAddress(mobile);
        PayActivity pay = Fx.open(via(a -> PayActivity.start(a, 101, addressId, "50", Fx.day(1) + " 09:00", "", 0, 1)), PayActivity.class);
        idle();
        // seen listens on EventBus and records the result code in force when the pay screen
        // finishes; it is unregistered right after the confirm tap.
        ShopFlowTest.ResultAtFinish seen = new ShopFlowTest.ResultAtFinish(pay);
        click(pay.findViewById(R.id.tvPay));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        EventBus.getDefault().unregister(seen);
        assertEquals(Integer.valueOf(Activity.RESULT_OK), seen.code);
    }

    /** 14 (same fault): the pay screen opened without extras (no price) shows and keeps the balance way. */
    @Test
    public void payWithoutExtras() {
        user();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // the app sets none: these would end it
        // With no extras there is no price, yet the screen must load without Rx errors and still
        // offer the balance.
        PayActivity pay = Fx.open(via(PayActivity::start), PayActivity.class);
        idle();
        assertEquals("[]", crashes.toString());
        assertTrue(pay.findViewById(R.id.radioPayBalance).isEnabled());
    }

    /** The service pay screens answer a WeChat payment made before their balance reply as WeChat's. */
    @Test
    public void weChatPaidBeforeBalanceReply() throws InterruptedException {
        user();
        int addressId = addAddress(mobile);
        // Pay type 1 leaves this order unpaid, so PayOrderActivity has an existing order to pay.
        int pending = bookService(101, addressId, "50.00", 1);
        // The test passes only if both paysAsSent calls return empty strings; joining them lets
        // one assertion show either screen's text.
        assertEquals("", ShopRulesTest.paysAsSent(PayActivity.class,
                via(a -> PayActivity.start(a, 101, addressId, "50", Fx.day(1) + " 09:00", "", 0, 1)))
                + ShopRulesTest.paysAsSent(PayOrderActivity.class, via(a -> PayOrderActivity.start(a, pending, "50.00"))));
    }
}
