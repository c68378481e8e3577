/*
 * Shows the user's saved addresses in a paged, pull-to-refresh list that either opens each entry
 * for editing or hands a tapped entry back to the caller. start() passes the isEdit flag. initView
 * builds the adapter over the list field, initEvent wires refresh, load-more and clicks, and
 * onCreate starts the first load. getAddressList and onActivityResult both change that same list
 * and then notify the adapter. The add and edit screens are opened with ADDRESS_ADD or
 * ADDRESS_EDIT, and their results either reload the list or change one row in place.
 */
package com.pelsaria.jhncustomer.ui.v2.mine.address;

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
import com.pelsaria.jhncustomer.adapter.AddressAdapterNew;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.AddressNew;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressActivityNew extends BaseTitleActivity {
    /**
     * Request codes that route results in onActivityResult: an edit result changes or removes one
     * row, and an add result triggers a full reload.
     */
    private static final int ADDRESS_EDIT = 802;
    private static final int ADDRESS_ADD = 828;

    @BindView(R.id.tvBaseMenu)
    TextView tvBaseMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private AddressAdapterNew adapter;
    /**
     * When true, item clicks open the editor; when false the screen acts as a picker that returns
     * the tapped address to its caller.
     */
    private boolean isEdit;
    /**
     * The same instance the adapter was built with, so adding to or clearing it here changes what
     * the adapter shows once it is notified.
     */
    private List<AddressNew> list;
    private View emptyView;

    /**
     * Page of the last request, starting at 1; a refresh resets it to 1 and each load-more adds
     * one.
     */
    private int page = 1;

    /**
     * When isEdit is false, the caller gets the picked address id and text back in its
     * onActivityResult under this requestCode.
     */
    public static void start(Activity activity, boolean isEdit, int requestCode) {
        Intent intent = new Intent(activity, AddressActivityNew.class);
        intent.putExtra("isEdit", isEdit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        tvBaseMenu.setTextSize(20f);
        tvBaseMenu.setTextColor(getResources().getColor(R.color.yellow));
        tvBaseMenu.setText(R.string.address_add);
        // A missing extra means picker mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        list = new ArrayList<>();
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter is given it only when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_address, (ViewGroup) recyclerView.getParent(), false);
        adapter = new AddressAdapterNew(list, isEdit);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh always restarts from page 1.
        swipe.setOnRefreshListener(() -> getAddressList(true));
        // 加载更多
        adapter.setOnLoadMoreListener(() -> getAddressList(false), recyclerView);

        emptyView.setOnClickListener(view -> {
            // An id of -100 is what AddressAddActivityNew checks to enter add mode; the position 0
            // is not used by an add result.
            AddressNew newAddress = new AddressNew(-100);
            AddressAddActivityNew.start(activity, newAddress, 0, ADDRESS_ADD);
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isEdit) {
                // position indexes list directly, since the adapter rows are backed by that same
                // list; the editor echoes it back in its result.
                AddressAddActivityNew.start(activity, list.get(position), position, ADDRESS_EDIT);
            } else {
                // Picker mode: return the chosen address id and its text, then close.
                Intent intent = new Intent();
                intent.putExtra("addressId", list.get(position).getId());
                intent.putExtra("address", list.get(position).getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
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
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page; with isRefresh true the page counter resets before the request.
        getAddressList(true);
    }


    @OnClick(R.id.tvBaseMenu)
    public void onViewClicked() {
        AddressNew newAddress = new AddressNew(-100);
        AddressAddActivityNew.start(activity, newAddress, 0, ADDRESS_ADD);
    }

    /**
     * Fetches one page and merges it into list. Example: a refresh requests page 1, then two
     * load-mores request pages 2 and 3, and each result is appended behind the earlier ones.
     */
    private void getAddressList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        RetrofitFactory.getUserApiNew().getAddressList(page, 2, Config.PAGER_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<AddressNew>>(activity) {

                    @Override
                    protected void onSuccess(BaseList<AddressNew> data) {
                        // An empty first page clears the list and swaps in the empty view; the
                        // early return skips the menu-visibility update at the end.
                        if (data.getList().size() == 0 && page == 1) {
                            swipe.setRefreshing(false);
                            list.clear();
                            adapter.setEmptyView(emptyView);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            // A refresh replaces the whole list and turns load-more back on, so
                            // paging can start again after page 1.
                            if (isRefresh) {
                                list.clear();
                                list.addAll(data.getList());
                                adapter.setNewData(list);
                                swipe.setRefreshing(false);
                                adapter.setEnableLoadMore(true);
                            } else {
                                swipe.setEnabled(true);
                                list.addAll(data.getList());
                                // A page shorter than PAGER_SIZE is taken as the last one. Example
                                // with PAGER_SIZE 10: 10 items call loadMoreComplete and leave
                                // paging open, while 7 items call loadMoreEnd.
                                if (data.getList().size() < Config.PAGER_SIZE) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The add button shows only in edit mode and only while at least one
                        // address is loaded.
                        tvBaseMenu.setVisibility(isEdit && list.size() > 0 ? View.VISIBLE : View.GONE);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled editors return without RESULT_OK and leave the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_EDIT:
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    // The row index this screen passed to start(), echoed back; it points at the
                    // same address only while the list has not been reloaded in the meantime.
                    int position = data.getIntExtra("position", 0);
                    if (isDelete) {
                        adapter.remove(position);
                    } else {
                        // Each field is copied onto the existing object rather than replacing it,
                        // so the list keeps the instance the adapter already holds.
                        AddressNew address = data.getParcelableExtra("address");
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
                        list.get(position).setIs_good_default(address.getIs_good_default());
                        list.get(position).setIs_server_default(address.getIs_server_default());

                        // The adapter is given the row's position when the edited address is now
                        // the goods default or the service default.
                        if (address.getIs_good_default() == 1) {
                            adapter.initGoodDefault(position);
                        }
                        if (address.getIs_server_default() == 1) {
                            adapter.initServerDefault(position);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case ADDRESS_ADD:
                    // An add result carries no extras, so the list is reloaded from page 1 to pick
                    // up the new address.
                    getAddressList(true);
                    break;
            }
        }
    }
}
