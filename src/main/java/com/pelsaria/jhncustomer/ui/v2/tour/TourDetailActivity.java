/*
 * Shows one tour fetched by the id passed to start, lets the user choose how many places to buy,
 * and opens the payment screen with that quantity, the totals and any chosen contacts.
 * getTourDetail loads the tour, works out its pay type from the discount price and points, fills
 * five adapter rows with it and sets the starting count through getPrice. getPrice is the only
 * method that steps count and alreadyCount up or down, and it recomputes amount and soccer, which
 * the booking path later passes to TourPayActivity. Booking first fetches the contact list, then
 * either offers a multi-choice of contacts or goes on with none. A RESULT_OK for PAY_RESULT closes
 * the screen, and an EventBus event of type 3 shows a payment success dialog.
 */
package com.pelsaria.jhncustomer.ui.v2.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.TourDetailAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.Contact;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.entity.TourDetail;
import com.pelsaria.jhncustomer.entity.TourMultipleItem;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.mine.order.tour.TourOrderActivity;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旅游详情
 */
public class TourDetailActivity extends BaseTitleActivity {

    private static final String TAG = "TourDetailActivity";

    /**
     * Action codes for getPrice: TOUR_ADD raises the quantity by one when the limits allow, and
     * TOUR_DEL lowers it by one but never below 1.
     */
    private static final int TOUR_ADD = 1;
    private static final int TOUR_DEL = 2;

    /**
     * Request code handed to TourPayActivity.start; onActivityResult closes this screen when a
     * result with this code comes back as RESULT_OK.
     */
    private static final int PAY_RESULT = 242;

    /**
     * Opens the detail screen for the tour with the given id, which initView reads back from the
     * "id" extra.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, TourDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvBook)
    TextView tvBook;
    @BindView(R.id.ivDel)
    TextView ivDel;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.ivAdd)
    TextView ivAdd;
    @BindView(R.id.tvAmount)
    TextView tvAmount;

    private int id;
    private List<TourMultipleItem> list;
    private TourDetailAdapter adapter;
    private TourDetail tourDetail;
    /**
     * Places chosen; it starts at 0, and the first getPrice(TOUR_ADD) after loading takes it to 1.
     */
    private int count = 0;
    /**
     * Totals for count places, money in amount and points in soccer, recomputed by every getPrice
     * call and passed as strings to the payment screen.
     */
    private double amount = 0D;
    private double soccer = 0D;
    /**
     * Ids of the contacts last confirmed in showContactList; null until a selection has been
     * confirmed.
     */
    private int[] contactIds;
    /**
     * Starts from the tour's mstock and steps up and down with count; while stock is non-zero,
     * adding stops once it reaches stock.
     */
    private int alreadyCount = 0;

    @Override
    protected void initView() {
        // Without the extra, id is -1, and that value is still sent to getTourDetail.
        id = getIntent().getIntExtra("id", -1);

        list = new ArrayList<>();
        // The label shows 1 up front; count itself reaches 1 only when getPrice runs after the
        // detail loads.
        tvCount.setText("1");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TourDetailAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Pairs with the unregister in onDestroy; orderChanged receives events only between the
        // two calls.
        EventBus.getDefault().register(this);
        // Pull-to-refresh is turned off, so the detail is loaded once, from onCreate.
        swipe.setEnabled(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tour_detail;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int setTitle() {
        return R.string.tour_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request reads id, and its result fills list and adapter, all of which are set in
        // initView.
        getTourDetail();
    }

    private void getTourDetail() {
        RetrofitFactory.getTourApi().getTourDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<TourDetail>(activity) {
                    @Override
                    protected void onSuccess(TourDetail data) {
                        // An empty discount price falls back to the full price, so the parse and
                        // the price math below always work on discount_price.
                        data.setDiscount_price(TextUtils.isEmpty(data.getDiscount_price()) ? data.getPrice() : data.getDiscount_price());
                        tourDetail = data;

                        // 判断支付方式
                        double price = Double.parseDouble(tourDetail.getDiscount_price());
                        int soccer = Integer.parseInt(tourDetail.getIntegral());

                        // Pay type comes from the unit money price and the unit points: 99.5 with
                        // 20 points gives 1, 99.5 with 0 gives 0, and 0 with 20 gives 2; when both
                        // are zero, pay_type keeps the value it already had.
                        if (price > 0D && soccer > 0) {
                            // 混合积分+钱
                            tourDetail.setPay_type(1);
                        }
                        if (price > 0D && soccer == 0) {
                            // 均是钱
                            tourDetail.setPay_type(0);
                        }
                        if (price == 0D && soccer > 0) {
                            // 均是积分
                            tourDetail.setPay_type(2);
                        }
                        // alreadyCount starts from mstock and is compared with stock below and in
                        // getPrice.
                        alreadyCount = tourDetail.getMstock();

                        // Formatting happens after the pay type has been worked out from the raw
                        // strings; getPrice later builds a BigDecimal from the formatted discount
                        // price.
                        tourDetail.setPrice(NumberUtil.format(tourDetail.getPrice()));
                        tourDetail.setDiscount_price(NumberUtil.format(tourDetail.getDiscount_price()));
                        // Five rows of view types 1 to 5, all holding the same tourDetail.
                        list.add(new TourMultipleItem(1, tourDetail));
                        list.add(new TourMultipleItem(2, tourDetail));
                        list.add(new TourMultipleItem(3, tourDetail));
                        list.add(new TourMultipleItem(4, tourDetail));
                        list.add(new TourMultipleItem(5, tourDetail));
                        adapter.notifyDataSetChanged();

                        // Stock 0 means there is no stock cap, so the first place is added
                        // straight away. Otherwise, if alreadyCount has reached stock, the book
                        // button is greyed and disabled and count stays 0.
                        if (tourDetail.getStock() == 0) {
                            getPrice(TOUR_ADD);
                        } else {
                            if (alreadyCount >= tourDetail.getStock()) {
                                tvBook.setBackgroundColor(getResources().getColor(R.color.font_ED));
                                tvBook.setEnabled(false);
                            } else {
                                getPrice(TOUR_ADD);
                            }
                        }
                    }

                    @Override
                    protected void onOtherCode(BaseResult<TourDetail> result) {
                        // Any non-success result code shows the server message in a dialog that
                        // back or an outside touch cannot dismiss; confirming it closes the
                        // screen.
                        new MaterialDialog
                                .Builder(activity)
                                .title("提示")
                                .content(result.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> finish())
                                .show();
                    }
                });
    }

    @OnClick({R.id.tvBook, R.id.ivDel, R.id.tvCount, R.id.ivAdd})
    public void onViewClicked(View view) {
        // The buttons act only once the tour is loaded; the count, price and booking read tourDetail.
        if (tourDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBook:
                getContactList();
                break;
            case R.id.ivDel:
                getPrice(TOUR_DEL);
                break;
            case R.id.tvCount:
                // Tapping the count itself does nothing.
                break;
            case R.id.ivAdd:
                getPrice(TOUR_ADD);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the add or delete action, then redraws the count and the total. With stock 0, only
     * limit can hold back an add, and a limit of 0 means no limit; with stock set, alreadyCount
     * must also be below stock. For example, with limit 2 and count 2, add shows a toast and count
     * stays 2.
     */
    private void getPrice(int action) {
        switch (action) {
            case TOUR_ADD:
                if (tourDetail.getStock() == 0) {
                    if (count >= tourDetail.getLimit() && tourDetail.getLimit() != 0) {
                        ToastUtil.showLong("已达到限购数量");
                    } else {
                        count++;
                    }
                } else {
                    if (alreadyCount < tourDetail.getStock()) {
                        if (count >= tourDetail.getLimit() && tourDetail.getLimit() != 0) {
                            ToastUtil.showLong("已达到限购数量");
                        } else {
                            count++;
                            alreadyCount++;
                        }
                    } else {
                        ToastUtil.showLong("名额已报满");
                    }
                }
                break;
            case TOUR_DEL:
                if (count > 1) {
                    count--;
                    alreadyCount--;
                } else {
                    ToastUtil.showLong("已达到最低够买数量");
                }
                break;
            default:
                break;
        }
        // The label and the totals are refreshed even when the action was refused, so a refused
        // click simply recomputes the same values.
        tvCount.setText(String.valueOf(count));
        // 价格
        BigDecimal price = new BigDecimal(tourDetail.getDiscount_price());
        // 积分
        BigDecimal integral = new BigDecimal(tourDetail.getIntegral());
        // Totals are the unit values times count, computed with BigDecimal: discount 99.5,
        // integral 20 and count 2 give amount 199.0 and soccer 40.0.
        BigDecimal quantity = new BigDecimal(this.count);
        this.amount = price.multiply(quantity).doubleValue();
        this.soccer = integral.multiply(quantity).doubleValue();

        // Only pay types 0, 1 and 2 set the label; any other value leaves the previous text in
        // place.
        if (tourDetail.getPay_type() == 0) {
            // 均是钱
            tvAmount.setText(getString(R.string.good_price_yuan, NumberUtil.format(TourDetailActivity.format(amount))));
        }

        if (tourDetail.getPay_type() == 1) {
            // 混合积分+钱
            tvAmount.setText(getString(R.string.good_price_yuan_and_soccer, NumberUtil.format(TourDetailActivity.format(amount)), TourDetailActivity.format(soccer)));
        }
        if (tourDetail.getPay_type() == 2) {
            // 均是积分
            tvAmount.setText(getString(R.string.good_price_soccer, TourDetailActivity.format(soccer)));
        }
    }

    /**
     * 去掉小数 后面多余的0
     *
     * @param price 要格式化的数
     */
    public static String format(Double price) {
        // Works on Double's string form: 199.0 becomes "199." and then "199", 12.5 stays as it is,
        // and 100.0 becomes "100", because only zeros at the very end are removed. Text with no
        // dot after its first character is returned unchanged.
        String priceStr = String.valueOf(price);
        if (priceStr.indexOf(".") > 0) {
            priceStr = priceStr.replaceAll("0+?$", "");//去掉多余的0
            priceStr = priceStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return priceStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for PAY_RESULT closes the detail; a cancel or any other request code
        // leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_RESULT:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent messageEvent) {
        // Only events of type 3 show the payment success dialog; other types are ignored here.
        if (messageEvent.getType() == 3) {
            showPayResultDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The negative button opens TourOrderActivity with 1; the positive button adds no action of
     * its own.
     */
    private void showPayResultDialog() {
        new MaterialDialog
                .Builder(this)
                .content(R.string.pay_result_success)
                .positiveText(R.string.sure)
                .negativeText(R.string.show)
                .onNegative((dialog, which) -> TourOrderActivity.start(activity, 1))
                .show();
    }

    /**
     * Fetches page 1 of contacts with a page size of 100, so at most that many can be offered. An
     * empty list asks the user to add contacts, yet both buttons go on to payment with an empty
     * string argument and with contactIds as an earlier pick left it.
     */
    private void getContactList() {
        RetrofitFactory.getUserApi().getContactList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<Contact>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<Contact> data) {
                        if (data.getList().size() == 0) {
                            new MaterialDialog.Builder(activity)
                                    .content("当前联系列表为空，完善后可以选择报名信息")
                                    .positiveText(R.string.sure)
                                    .negativeText("忽略")
                                    .onPositive((dialog, which) -> TourPayActivity.start(
                                            activity,
                                            tourDetail.getId(),
                                            String.valueOf(amount),
                                            String.valueOf(soccer),
                                            count,
                                            "",
                                            contactIds,
                                            PAY_RESULT))
                                    .onNegative((dialog, which) -> TourPayActivity.start(
                                            activity,
                                            tourDetail.getId(),
                                            String.valueOf(amount),
                                            String.valueOf(soccer),
                                            count,
                                            "",
                                            contactIds,
                                            PAY_RESULT))
                                    .show();
                        } else {
                            showContactList(data.getList());
                        }
                    }
                });
    }

    /**
     * Each contact is shown as name, mobile and card id joined by full-width commas; each picked
     * index maps back to the same position in list.
     */
    private void showContactList(List<Contact> list) {
        String[] contacts = new String[list.size()];
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = list.get(i).getName() + "，" + list.get(i).getMobile() + "，" + list.get(i).getCardID();
        }
        new MaterialDialog.Builder(this)
                .title("选择人员信息")
                .positiveText("确认")
                .items(contacts)
                .itemsCallbackMultiChoice(null,
                        (dialog, which, text) -> {
                            // Choosing more contacts than places is refused with a toast and no
                            // payment screen opens; choosing as many or fewer, including none,
                            // goes on.
                            if (which.length > count) {
                                ToastUtil.showShort("报名人数不能大于购买数量");
                                return false;
                            }
                            contactIds = new int[which.length];
                            for (int i = 0; i < which.length; i++) {
                                contactIds[i] = list.get(which[i]).getId();
                            }
                            // PAY_RESULT goes along so that the returning result can close this
                            // screen.
                            TourPayActivity.start(activity, tourDetail.getId(), String.valueOf(amount), String.valueOf(soccer), count, "", contactIds, PAY_RESULT);
                            return true;
                        })
                .show();
    }
}
