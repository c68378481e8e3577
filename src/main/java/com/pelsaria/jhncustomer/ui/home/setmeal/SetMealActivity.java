/*
 * Shows the package list for one type id passed in the launching Intent. start puts the id in the
 * Intent, initView reads it and attaches an adapter to a list that starts empty, and onCreate then
 * fetches the packages once. onSuccess flattens the response into that shared list: one header row
 * for each package, followed by one row for each of its sub-servers. The click listener reads the
 * row type back to find which package to open in SetMealDetailActivity.
 */
package com.pelsaria.jhncustomer.ui.home.setmeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.SetMealMultiAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.SetMealList;
import com.pelsaria.jhncustomer.entity.SetMealListMultiple;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.utils.NumberUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表
 */
public class SetMealActivity extends BaseTitleActivity {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Type id read from the Intent extra. It is -1 when the extra is absent, and it is sent to the
     * server unchanged.
     */
    private int id;
    /**
     * Flattened rows shared by reference with the adapter. Rows are appended here and then
     * announced with notifyDataSetChanged, instead of a new list being handed to the adapter.
     */
    private List<SetMealListMultiple> list;
    private SetMealMultiAdapter adapter;

    /**
     * Launches this screen for the given type id, stored under the "id" extra that initView reads.
     */
    public static void start(Context context, int typeId) {
        Intent intent = new Intent(context, SetMealActivity.class);
        intent.putExtra("id", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", -1);
        list = new ArrayList<>();
        // The adapter is created over the still-empty list, so the screen shows nothing until the
        // request appends rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SetMealMultiAdapter(activity, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        /* 禁用刷新控件*/
        swipe.setEnabled(false);
        // Every row type opens a package. A type 1 row holds the package itself, while type 2 and
        // type 3 rows hold a sub-server whose setMeal_id was filled from its parent package in
        // onSuccess. A row type outside 1 to 3 leaves setmealId at -1, and the detail screen is
        // still opened with that value.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            int setmealId = -1;
            switch (list.get(position).getItemType()) {
                case 1:
                    setmealId = ((SetMealList) list.get(position).getData()).getId();
                    break;
                case 2:
                    setmealId = ((SetMealList.SubServerBean) list.get(position).getData()).getSetMeal_id();
                    break;
                case 3:
                    setmealId = ((SetMealList.SubServerBean) list.get(position).getData()).getSetMeal_id();
                    break;
            }
            SetMealDetailActivity.start(activity, setmealId);
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSetMealList reads id and appends to list, so it depends on initView having set both
        // before the response arrives.
        getSetMealList();
    }

    /**
     * 获取套餐列表
     */
    private void getSetMealList() {
        // Requests with the type id and the fixed arguments 1 and 100. The call runs on the io
        // scheduler and the result is delivered on the main thread, where the list and the adapter
        // may be touched.
        RetrofitFactory.getHomeApi()
                .getSetMealList(id, 1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<SetMealList>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<SetMealList> setMealListBaseList) {
                        // For each package: format its price in place, add its header row, then
                        // add its sub-servers. All but the last sub-server become type 2 and the
                        // last becomes type 3. For example, three sub-servers give rows 1,2,2,3,
                        // and one sub-server gives 1,3.
                        for (int i = 0; i < setMealListBaseList.getList().size(); i++) {
                            setMealListBaseList.getList().get(i).setPrice(NumberUtil.format(setMealListBaseList.getList().get(i).getPrice()));
                            list.add(new SetMealListMultiple(1, setMealListBaseList.getList().get(i)));
                            if (setMealListBaseList.getList().get(i).getSubServer().size() == 1) {
                                SetMealList.SubServerBean bean = setMealListBaseList.getList().get(i).getSubServer().get(0);
                                // Stamps the parent package id onto the sub-server, so a click on
                                // its row can open that package.
                                bean.setSetMeal_id(setMealListBaseList.getList().get(i).getId());
                                list.add(new SetMealListMultiple(3, bean));
                            } else {
                                for (int j = 0; j < setMealListBaseList.getList().get(i).getSubServer().size() - 1; j++) {
                                    SetMealList.SubServerBean bean = setMealListBaseList.getList().get(i).getSubServer().get(j);
                                    bean.setSetMeal_id(setMealListBaseList.getList().get(i).getId());
                                    list.add(new SetMealListMultiple(2, bean));
                                }
                                SetMealList.SubServerBean bean = setMealListBaseList.getList().get(i).getSubServer().get(setMealListBaseList.getList().get(i).getSubServer().size() - 1);
                                bean.setSetMeal_id(setMealListBaseList.getList().get(i).getId());
                                list.add(new SetMealListMultiple(3, bean));
                            }
                        }
                        // Rows are only ever appended, so a second successful call would add a
                        // duplicate set of rows after the first.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.set_meal;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_meal;
    }
}
