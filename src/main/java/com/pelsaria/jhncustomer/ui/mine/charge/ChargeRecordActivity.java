/*
 * Shows the user's charge history as a list grouped by month. The list is loaded once, when the
 * activity is created. getChargeRecordList fetches the months on an IO thread. Back on the main
 * thread, it flattens each month into one header section followed by one section per record, in
 * the list the adapter was built over in initView. An empty response shows the empty-data view
 * instead, and pull-to-refresh is switched off, so nothing reloads later.
 */
package com.pelsaria.jhncustomer.ui.mine.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ChargeRecordAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.ChargeRecord;
import com.pelsaria.jhncustomer.entity.ChargeRecordList;
import com.pelsaria.jhncustomer.entity.ChargeRecordSection;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/*
充电记录
 */
public class ChargeRecordActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Backing list passed to the adapter in initView. Rows are added straight into it and become
     * visible through notifyDataSetChanged.
     */
    private List<ChargeRecordSection> list;
    private ChargeRecordAdapter adapter;
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChargeRecordActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected int setTitle() {
        return R.string.charge_record;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        // Inflated against the RecyclerView's parent to get its layout params, but not attached.
        // The adapter receives it only when a response is empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) recyclerView.getParent(), false);
        adapter = new ChargeRecordAdapter(R.layout.list_item_charge_record, R.layout.list_item_charge_record_header, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // With the gesture disabled, the list is filled only by the request sent from onCreate.
        swipe.setEnabled(false);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChargeRecordList();
    }

    private void getChargeRecordList() {
        RetrofitFactory.getUserApi()
                .getChargeRecordList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<ChargeRecordList>>(activity) {
                    @Override
                    protected void onSuccess(List<ChargeRecordList> data) {
                        // Non-empty results are appended without clearing the list; this activity
                        // requests only once, from onCreate.
                        if (data.size() > 0) {
                            for (ChargeRecordList chargeRecordList : data) {
                                // Example: for two months, the first with three records, the list
                                // becomes a header, three rows, a header, then that month's rows.
                                // Each header is base_month formatted with the month value, and
                                // each record is copied keeping only its amount and recharge time.
                                list.add(new ChargeRecordSection(true, getString(R.string.base_month, chargeRecordList.getMonth())));
                                for (ChargeRecord chargeRecord : chargeRecordList.getRecharge()) {
                                    list.add(new ChargeRecordSection(new ChargeRecord(chargeRecord.getAmount(), chargeRecord.getRecharge_time())));
                                }
                            }
                        } else {
                            // An empty response leaves no rows, so the adapter shows emptyView in
                            // their place.
                            list.clear();
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
