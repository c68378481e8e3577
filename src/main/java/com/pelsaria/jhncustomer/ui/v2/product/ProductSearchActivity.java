/*
 * Live product search. Each edit that leaves text in the field sends a request with the whole text
 * and replaces the result list with the response, shown through ProductSearchAdapter. The adapter
 * holds the same list instance, so results are cleared and refilled in place, and each change is
 * followed by notifyDataSetChanged. Tapping a result opens ProductDetailActivity for that item's
 * id; the clear icon empties both the field and the results, and cancel closes the screen.
 */
package com.pelsaria.jhncustomer.ui.v2.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.adapter.ProductSearchAdapter;
import com.pelsaria.jhncustomer.base.BaseActivity;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.ProductSearch;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ui.home.ProductDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索
 */
public class ProductSearchActivity extends BaseActivity {
    @BindView(R.id.tvContent)
    EditText tvContent;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the same instance given to the adapter in initView, which is why it is only ever
     * mutated, never reassigned.
     */
    private List<ProductSearch> list;
    private ProductSearchAdapter adapter;

    /**
     * Inflated with the RecyclerView's parent for layout parameters but not attached to it. It is
     * handed to the adapter when a search reports zero results.
     */
    private View emptyView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProductSearchActivity.class));
    }

    @Override
    protected void initView() {
        tvContent.setHint(R.string.product_search);

        emptyView =getLayoutInflater().inflate(R.layout.layout_empty_data,
                (ViewGroup) recyclerView.getParent(),false);
        list = new ArrayList<>();
        adapter = new ProductSearchAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that leaves text triggers a new request. Emptying the field hides the
                // clear icon, sends nothing and leaves the last results in place.
                if (editable.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    getProductSearchList(editable.toString());
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes list directly, which lines up with the adapter because both share
            // the same list.
            ProductDetailActivity.start(activity,list.get(position).getId());
        });
    }

    @Override
    protected void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.ivClear, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // setText("") runs afterTextChanged with empty text, which hides the clear icon
                // and sends no request. The results are then cleared here.
                tvContent.setText("");
                list.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvCancel:
                finish();
                break;
        }
    }

    private void getProductSearchList(String title) {
        RetrofitFactory
                .getProductApiNew()
                .getProductList(title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<ProductSearch>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<ProductSearch> productSearchBaseList) {
                        list.clear();
                        // A total of zero sets the empty view, so the now-cleared list shows it.
                        // Any other total appends getList(); for example, total 3 with three items
                        // shows exactly those three.
                        if (productSearchBaseList.getTotal() == 0)
                            adapter.setEmptyView(emptyView);
                        else {
                            list.addAll(productSearchBaseList.getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    protected int getStatusBarColor() {
        // Colour resource that BaseActivity uses for the status bar.
        return R.color.yellow;
    }
}
