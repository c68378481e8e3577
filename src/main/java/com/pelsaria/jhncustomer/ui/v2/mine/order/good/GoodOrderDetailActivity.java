/*
 * Shows one goods order: initView reads the order id and a status code from the launching Intent
 * and builds a list whose header and footer hold the status, recipient and totals. getDetail
 * fetches the order on an IO thread and fills these views on the main thread. The status code
 * picks the colour, the state label and which bottom buttons appear. A pay tap opens the payment
 * screen with the fetched order, and a cancel tap asks for a reason and posts it. The activity
 * registers with EventBus in initEvent, unregisters in onDestroy, and refetches when an
 * order-change event arrives.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.order.good;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.GoodOrderDetailAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.BaseResult;
import com.pelsaria.jhncustomer.entity.GoodOrderDetail;
import com.pelsaria.jhncustomer.entity.MessageEvent;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.BaseObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.v2.shop.GoodOrderPayActivity;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品订单详情
 */
public class GoodOrderDetailActivity extends BaseTitleActivity {

    /**
     * ButterKnife fills this field in bindView, along with tvPay, tvCancel and linBottom; the
     * other views live in the inflated header and footer and are looked up by hand in initView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Status code from the Intent, handled as 0 to 4; onSuccess maps it to colour, label and
     * buttons, and orderChanged may overwrite it with 1.
     */
    private int type;

    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    private TextView tvTitle;
    private TextView tvState;
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvAddress;

    private TextView tvOrderNo;
    private TextView tvAmount;
    private TextView tvDiffPriceTitle;
    private TextView tvDiffPrice;
    private TextView tvSoccer;
    private TextView tvCount;
    private TextView tvTime;
    private Group cancelGroup;
    private TextView tvCancelState, tvCancelReason, tvCancelTime;
    private View headerView, footerView;

    /**
     * Backing list shared with the adapter; onSuccess clears and refills it in place before
     * notifyDataSetChanged, and it is never reassigned after initView.
     */
    private List<GoodOrderDetail.GoodBean> list;
    private GoodOrderDetailAdapter adapter;
    /**
     * Order id from the Intent, used for both the detail request and the cancel request.
     */
    private int id;
    /**
     * Last fetched order; it stays null until the first successful fetch and is read by the pay
     * button handler.
     */
    private GoodOrderDetail goodOrderDetail;

    /**
     * id and type travel as Intent extras under the keys "id" and "type", which initView reads
     * back.
     */
    public static void start(Context mContext, int id, int type) {
        Intent intent = new Intent(mContext, GoodOrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }


    @Override
    protected int setTitle() {
        return R.string.good_order_detail_title;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_good_order_detail;
    }

    @Override
    protected void initView() {

        // Both extras default to 1 when missing.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getIntExtra("id", 1);

        list = new ArrayList<>();

        // Inflated without a parent so the adapter can attach them as header and footer rows.
        headerView = getLayoutInflater().inflate(R.layout.list_item_good_order_detail_header, null);
        footerView = getLayoutInflater().inflate(R.layout.list_item_good_order_detail_footer, null);


        tvTitle = headerView.findViewById(R.id.tvTitle);
        tvState = headerView.findViewById(R.id.tvState);
        tvName = headerView.findViewById(R.id.tvName);
        tvMobile = headerView.findViewById(R.id.tvMobile);
        tvAddress = headerView.findViewById(R.id.tvAddress);

        tvOrderNo = footerView.findViewById(R.id.tvOrderNo);
        tvAmount = footerView.findViewById(R.id.tvAmount);
        tvDiffPriceTitle = footerView.findViewById(R.id.tvDiffPriceTitle);
        tvDiffPrice = footerView.findViewById(R.id.tvDiffPrice);
        tvSoccer = footerView.findViewById(R.id.tvSoccer);
        tvCount = footerView.findViewById(R.id.tvCount);
        tvTime = footerView.findViewById(R.id.tvTime);
        cancelGroup = footerView.findViewById(R.id.cancelGroup);
        tvCancelState = footerView.findViewById(R.id.tvCancelState);
        tvCancelReason = footerView.findViewById(R.id.tvCancelReason);
        tvCancelTime = footerView.findViewById(R.id.tvCancelTime);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter gets the same list instance that onSuccess later refills.
        adapter = new GoodOrderDetailAdapter(list);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation fetches once; orderChanged triggers any further fetches.
        getDetail();
    }

    /**
     * Fetches the order by id, subscribing on the IO scheduler and delivering to the main thread
     * so onSuccess can touch views directly; failures are left to BaseDataObserver.
     */
    private void getDetail() {
        RetrofitFactory.getGoodApi()
                .getGoodOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<GoodOrderDetail>(activity) {
                    @Override
                    protected void onSuccess(GoodOrderDetail goodOrderDetail) {
                        GoodOrderDetailActivity.this.goodOrderDetail = goodOrderDetail;

                        list.clear();

                        // These are also the values used if type is outside 0 to 4: red colour,
                        // the first state label, and the bottom bar keeps its current visibility.
                        int color = getResources().getColor(R.color.red_ed494d);
                        String state = getResources().getStringArray(R.array.good_order_state)[0];

                        switch (type) {
                            case 0:
                                //待付款
                                color = getResources().getColor(R.color.red_ed494d);
                                state = getResources().getStringArray(R.array.good_order_state)[0];
                                linBottom.setVisibility(View.VISIBLE);
                                tvPay.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                break;
                            case 1:
                                //待使用
                                color = getResources().getColor(R.color.orange_ea9149);
                                state = getResources().getStringArray(R.array.good_order_state)[1];
                                // The cancel button shows only when the server sends cancel as 1;
                                // any other value hides the whole bottom bar.
                                if (goodOrderDetail.getCancel() == 1) {
                                    //可以取消
                                    linBottom.setVisibility(View.VISIBLE);
                                    tvPay.setVisibility(View.GONE);
                                    tvCancel.setVisibility(View.VISIBLE);
                                } else {
                                    linBottom.setVisibility(View.GONE);
                                }
                                break;
                            // States 2, 3 and 4 show no action buttons.
                            case 2:
                                color = getResources().getColor(R.color.green_a3b33a);
                                state = getResources().getStringArray(R.array.good_order_state)[2];
                                linBottom.setVisibility(View.GONE);
                                break;
                            case 3:
                                color = getResources().getColor(R.color.yellow_d9b857);
                                state = getResources().getStringArray(R.array.good_order_state)[3];
                                linBottom.setVisibility(View.GONE);
                                break;
                            case 4:
                                color = getResources().getColor(R.color.font_ED);
                                state = getResources().getStringArray(R.array.good_order_state)[4];
                                linBottom.setVisibility(View.GONE);
                                break;
                        }
                        tvTitle.setBackgroundColor(color);
                        tvState.setBackgroundColor(color);
                        tvState.setText(state);
                        // Order type 1 shows name, mobile and the delivery address; any other
                        // value shows the pick-up title and the pick-up address, and hides the
                        // mobile with INVISIBLE so its space is kept.
                        if (GoodOrderDetailActivity.this.goodOrderDetail.getOrder_type() == 1) {
                            tvName.setText(GoodOrderDetailActivity.this.goodOrderDetail.getName());
                            tvMobile.setText(GoodOrderDetailActivity.this.goodOrderDetail.getMobile());
                            tvAddress.setText(getResources().getString(R.string.car_send_address, GoodOrderDetailActivity.this.goodOrderDetail.getAddress()));
                        } else {
                            tvMobile.setVisibility(View.INVISIBLE);
                            tvName.setText(getResources().getString(R.string.pick_up_title));
                            tvAddress.setText(getResources().getString(R.string.car_pick_up_address, GoodOrderDetailActivity.this.goodOrderDetail.getPick_address()));
                        }

                        // The formatted fee is written back into the order, so both the amount
                        // text and the pay screen get the formatted value.
                        GoodOrderDetailActivity.this.goodOrderDetail.setPay_able_fee(NumberUtil.format(GoodOrderDetailActivity.this.goodOrderDetail.getPay_able_fee()));

                        // The check compares strings: null or empty hides the price-difference
                        // rows, exactly "0" hides them, but "0.00" would show them.
                        if (!TextUtils.isEmpty(goodOrderDetail.getOrderPriceTotal()) && !goodOrderDetail.getOrderPriceTotal().equals("0")) {
                            //订单有差价，显示
                            tvDiffPriceTitle.setVisibility(View.VISIBLE);
                            tvDiffPrice.setVisibility(View.VISIBLE);
                            tvDiffPrice.setText(getResources().getString(R.string.base_yuan, GoodOrderDetailActivity.this.goodOrderDetail.getOrderPriceTotal()));
                        } else {
                            tvDiffPriceTitle.setVisibility(View.GONE);
                            tvDiffPrice.setVisibility(View.GONE);
                        }

                        tvOrderNo.setText(GoodOrderDetailActivity.this.goodOrderDetail.getOut_trade_no());
                        tvAmount.setText(getResources().getString(R.string.base_yuan, GoodOrderDetailActivity.this.goodOrderDetail.getPay_able_fee()));
                        tvSoccer.setText(getResources().getString(R.string.base_soccer, GoodOrderDetailActivity.this.goodOrderDetail.getIntegral()));
                        tvCount.setText(getResources().getString(R.string.good_num, GoodOrderDetailActivity.this.goodOrderDetail.getGood_num()));
                        tvTime.setText(GoodOrderDetailActivity.this.goodOrderDetail.getCreate_time());


                        //设置取消原因
                        if (goodOrderDetail.getGoodCancel() != null) {
                            cancelGroup.setVisibility(View.VISIBLE);

                            String stateStr = getString(R.string.good_order_state_cancel_state_01);

                            if (goodOrderDetail.getGoodCancel().getStatus() == 1) {
                                stateStr = getString(R.string.good_order_state_cancel_state_01);
                            } else if (goodOrderDetail.getGoodCancel().getStatus() == 2) {
                                stateStr = getString(R.string.good_order_state_cancel_state_02);
                            } else if (goodOrderDetail.getGoodCancel().getStatus() == 3) {
                                stateStr = getString(R.string.good_order_state_cancel_state_03);
                            }


                            tvCancelState.setText(stateStr);
                            tvCancelReason.setText(goodOrderDetail.getGoodCancel().getCancel_reason());
                            // A null or empty cancel time is shown as empty text.
                            tvCancelTime.setText(TextUtils.isEmpty(goodOrderDetail.getGoodCancel().getCancel_time()) ? "" : goodOrderDetail.getGoodCancel().getCancel_time());

                            tvCancel.setVisibility(View.GONE);
                        }


                        // Normalises each item before display: a missing discount price is
                        // replaced by the list price, and pay_type is derived from price and
                        // points.
                        for (GoodOrderDetail.GoodBean bean : GoodOrderDetailActivity.this.goodOrderDetail.getGood()) {
                            bean.setDiscount_price(TextUtils.isEmpty(bean.getDiscount_price()) ? bean.getPrice() : bean.getDiscount_price());

                            // Both parses throw NumberFormatException on non-numeric text, which
                            // leaves onSuccess before the list is filled.
                            double price = Double.parseDouble(bean.getDiscount_price());
                            int soccer = Integer.parseInt(bean.getIntegral());

                            // For example, price 12.5 with 10 points gives 1, price 12.5 with 0
                            // points gives 0, and price 0 with 10 points gives 2; price 0 with 0
                            // points matches no branch, so pay_type keeps its prior value.
                            if (price > 0 && soccer > 0) {
                                bean.setPay_type(1);
                            }

                            if (price > 0 && soccer == 0) {
                                bean.setPay_type(0);
                            }

                            if (price == 0 && soccer > 0) {
                                bean.setPay_type(2);
                            }

                            // Formatting runs after the parse, so the comparisons above use the
                            // unformatted strings.
                            bean.setPrice(NumberUtil.format(bean.getPrice()));
                            bean.setDiscount_price(NumberUtil.format(bean.getDiscount_price()));
                        }
                        // Adds the server's own item objects, already changed by the loop above.
                        list.addAll(goodOrderDetail.getGood());
                        adapter.notifyDataSetChanged();

                    }
                });
    }


    /**
     * A MessageEvent of type 3 sets the status to 1 and refetches, which redraws the header,
     * footer and buttons; every other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderChanged(MessageEvent messageEvent) {
        if (messageEvent.getType() == 3) {
            type = 1;
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent so that no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvPay, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Reads goodOrderDetail, which is set only by a successful fetch.
                GoodOrderPayActivity.start(activity, goodOrderDetail.getId(), goodOrderDetail.getPay_able_fee(), goodOrderDetail.getIntegral());
                break;
            case R.id.tvCancel:

                // The input callback does nothing; the positive handler reads the text field
                // directly, sends a non-empty reason to orderCancel and otherwise only shows a
                // toast.
                new MaterialDialog.Builder(activity)
                        .content(R.string.order_cancel)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入取消原因", "", (dialog, input) -> {
                        })
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            if (!TextUtils.isEmpty(dialog.getInputEditText().getText().toString())) {
                                orderCancel(dialog.getInputEditText().getText().toString());
                            } else {
                                ToastUtil.showShort("请输入取消原因");
                            }
                        })
                        .show();

                break;
        }
    }


    /**
     * Posts the cancel request with the order id and the reason.
     */
    private void orderCancel(String reason) {
        RetrofitFactory.getGoodApi()
                .goodOrderCancel(id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(activity) {
                    @Override
                    protected void onSuccess() {
                        ToastUtil.showShort("请求已发送");
                        // Updates the footer locally without a refetch: the cancel group is shown
                        // with the status-1 label, the typed reason and a blank time, and the
                        // bottom bar is hidden.
                        cancelGroup.setVisibility(View.VISIBLE);
                        tvCancelState.setText(getString(R.string.good_order_state_cancel_state_01));
                        tvCancelReason.setText(reason);
                        tvCancelTime.setText("");
                        linBottom.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onOtherCode(BaseResult baseResult) {
                        // Any non-success code shows the server message in a dialog that back or
                        // an outside tap cannot dismiss; confirming it closes the screen.
                        new MaterialDialog.Builder(activity)
                                .title("提示")
                                .content(baseResult.getMessage())
                                .positiveText(R.string.sure)
                                .cancelable(false)
                                .onPositive((dialog, which) -> {
                                    finish();
                                })
                                .show();
                    }

                });
    }
}
