/*
 * Walks the user through three levels of region lists (province, city, area) in a single list and
 * returns the chosen codes and names. initView requests the top level with an empty id. Each reply
 * replaces the list contents and sets count to the level it loaded: 1, 2 or 3. A tap at level 1 or
 * 2 stores that entry's code and name and requests its children by that code. A tap at level 3
 * returns all six values with RESULT_OK and finishes.
 */
package com.pelsaria.jhncustomer.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ProvinceAdapter;
import com.pelsaria.jhncustomer.base.BaseTitleActivity;
import com.pelsaria.jhncustomer.entity.Province;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseTitleActivity {

    private List<Province> list;
    private ProvinceAdapter adapter;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * 0 until the first reply arrives, so taps before then match no level and do nothing.
     */
    private int count = 0;


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ProvinceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_province;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int setTitle() {
        return R.string.province;
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter keeps this same list instance, which is why getProvince refills it in place
        // rather than replacing it.
        adapter = new ProvinceAdapter(list);
        recyclerView.setAdapter(adapter);
        getProvince("");
    }

    @Override
    protected void initEvent() {
        // count changes only when a reply arrives, never inside this handler, so at most one of
        // the three branches runs per tap.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (count == 1) {
                // While this level's children are still loading, the list still shows this level,
                // so a second tap overwrites the chosen province and sends another request.
                provinceID = list.get(position).getCode();
                provinceName = list.get(position).getName();
                getProvince(list.get(position).getCode());
            }
            if (count == 2) {
                cityID = list.get(position).getCode();
                cityName = list.get(position).getName();
                getProvince(list.get(position).getCode());
            }
            if (count == 3) {
                areaID = list.get(position).getCode();
                areaName = list.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("provinceID", provinceID);
                intent.putExtra("cityID", cityID);
                // The area code goes out under "areaId", spelled differently from the other two
                // code keys.
                intent.putExtra("areaId", areaID);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityName", cityName);
                intent.putExtra("areaName", areaName);
                setResult(RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each stays null until its level is tapped; all six are set by the time the result is built.
     */
    private String provinceID;
    private String cityID;
    private String areaID;
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * An empty id asks for the top level; otherwise id is the code of the parent entry whose
     * children are wanted.
     */
    private void getProvince(String id) {
        // The level this request loads, so that a second reply to the same level does not move
        // past it.
        int level = count + 1;
        RetrofitFactory.getUserApi().getProvince(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<List<Province>>(activity) {
                    @Override
                    protected void onSuccess(List<Province> provinceList) {
                        count = level;
                        // An empty reply still moves count to the new level but leaves nothing to
                        // tap.
                        list.clear();
                        list.addAll(provinceList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
