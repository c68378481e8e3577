/*
 * Shows the user's saved addresses as a paged list, fetched from the user API, with
 * swipe-to-refresh and load-more. It runs in one of two modes, chosen by the launch extra. In edit
 * mode a tapped row opens AddressAddActivity for editing. In picker mode a tapped row returns that
 * address's id and text to the caller. Adding, from the menu or the empty placeholder, also opens
 * AddressAddActivity. When it returns, an add reloads the whole list, while an edit either patches
 * the matching entry in place or removes its row. The list, the adapter and the page counter are
 * shared state between the network callbacks and the result handling.
 */
package com.pelsaria.jhncustomer.ui.mine.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.AddressAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.Address;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseTitleActivity {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    /**
     * Set once from the launching intent: true makes rows open the editor, false makes a tap hand
     * the chosen address back to the caller.
     */
    private boolean isEdit;
    private AddressAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so this class changes it directly and then
     * notifies the adapter.
     */
    private List<Address> list;
    private View emptyView;
    /**
     * Last page requested; getAddressList moves it on refresh and load-more and puts it back when
     * a request fails.
     */
    private int page = 1;
    /**
     * Request codes that route results from AddressAddActivity in onActivityResult: one for
     * editing an existing row, one for adding a new address.
     */
    private static final int ADDRESS_EDIT = 802;
    private static final int ADDRESS_ADD = 828;

    /**
     * Started for a result so the caller's onActivityResult receives the picked address when
     * isEdit is false.
     */
    public static void start(Activity activity, boolean isEdit, int req) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("isEdit", isEdit);
        activity.startActivityForResult(intent, req);
    }

    @Override
    protected int setTitle() {
        return R.string.my_address;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        tvBaseMenu.setTextSize(20);
        tvBaseMenu.setTextColor(getResources().getColor(R.color.yellow));
        tvBaseMenu.setText(R.string.address_add);
        // A missing extra means picker mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        list = new ArrayList<>();
        // Inflated against the RecyclerView's parent only for layout params and not attached; the
        // adapter shows it only after an empty first page.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_address, (ViewGroup) recyclerView.getParent(), false);
        adapter = new AddressAdapter(list, activity, isEdit);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void initEvent() {
        swipe.setOnRefreshListener(() -> getAddressList(true));
        adapter.setOnLoadMoreListener(() -> getAddressList(false), recyclerView);
        // Tapping the empty placeholder starts the same add flow as the menu; the position 0 it
        // passes is never read back on the add path.
        emptyView.setOnClickListener((view) -> {
            Address address = new Address(-100);
            AddressAddActivity.start(activity, address, 0, ADDRESS_ADD);
        });
        // The index i goes straight into list, which works because the adapter displays that very
        // list.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (isEdit) {
                AddressAddActivity.start(activity, list.get(i), i, ADDRESS_EDIT);
            } else {
                // Picker mode hands back the id and the street text under the keys addressId and
                // address, then closes.
                Intent intent = new Intent();
                intent.putExtra("addressId", list.get(i).getId());
                intent.putExtra("address", list.get(i).getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts once the base onCreate has returned; the response handler uses
        // swipe, list and adapter, so these must already be bound and built by then.
        getAddressList(true);
    }


    @SuppressLint("CheckResult")
    @OnClick(R.id.tvBaseMenu)
    public void onViewClicked() {
        Address address = new Address(-100);
        AddressAddActivity.start(activity, address, 0, ADDRESS_ADD);
    }

    @SuppressLint("CheckResult")
    private void getAddressList(final boolean isRefresh) {
        // Refresh always restarts at page 1. Load-more advances the counter before the request is
        // sent; a failed request puts it back.
        int shownPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        RetrofitFactory.getUserApi().getAddressList(page, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<Address>>(activity) {
                    @Override
                    protected void onSuccess(final BaseList<Address> addressBaseList) {
                        // Only a refresh can be on page 1 here. An empty first page therefore
                        // shows the empty view and hides the menu whatever isEdit is, while an
                        // empty later page falls through to the load-more branch.
                        if (addressBaseList.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            tvBaseMenu.setVisibility(View.GONE);
                            return;
                        }
                        // A refresh replaces the rows and turns load-more back on, which an
                        // earlier loadMoreEnd may have switched off.
                        if (isRefresh) {
                            list.clear();
                            list.addAll(addressBaseList.getList());
                            adapter.setNewData(list);
                            swipe.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        } else {
                            swipe.setEnabled(true);
                            list.addAll(addressBaseList.getList());
                            // A short page ends paging. With a page size of 10, a page of 7 rows
                            // calls loadMoreEnd, while a full page of 10 keeps load-more active.
                            if (addressBaseList.getList().size() < Config.PAGER_SIZE) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The add menu shows only in edit mode with at least one address.
                        tvBaseMenu.setVisibility(isEdit && list.size() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Nothing arrived: the pages shown stay the pages loaded, and the spinner
                        // or the load-more row stops.
                        page = shownPage;
                        if (isRefresh) {
                            swipe.setRefreshing(false);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_ADD:
                // Add returns no data, so the whole list reloads from page 1.
                getAddressList(true);
                break;
            case ADDRESS_EDIT:
                // Edit results carry the row position and a delete flag; when the position is
                // missing it falls back to row 0.
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                int position = data.getIntExtra("position", 0);
                if (isDelete) {
                    adapter.remove(position);
                } else {
                    // Every field of the returned copy is written onto the existing entry, so the
                    // row keeps its id and its place without a reload.
                    Address address = data.getParcelableExtra("address");
                    list.get(position).setName(address.getName());
                    list.get(position).setMobile(address.getMobile());
                    list.get(position).setProvince_code(address.getProvince_code());
                    list.get(position).setProvince_name(address.getProvince_name());
                    list.get(position).setCity_code(address.getCity_code());
                    list.get(position).setCity_name(address.getCity_name());
                    list.get(position).setArea_code(address.getArea_code());
                    list.get(position).setArea_name(address.getArea_name());
                    list.get(position).setAddress(address.getAddress());
                    list.get(position).setHouse_number(address.getHouse_number());
                    list.get(position).setAddress_longitude(address.getAddress_longitude());
                    list.get(position).setAddress_latitude(address.getAddress_latitude());
                    list.get(position).setIs_default(address.getIs_default());
                    // When the address has become the default, its position is passed to
                    // adapter.initDefault.
                    if (address.getIs_default() == 1) {
                        adapter.initDefault(position);
                    }
                }
                // A single notify covers both the removed row and the in-place field changes.
                adapter.notifyDataSetChanged();
                break;
        }
    }


}
