/*
 * Shows the product catalogue as two linked panes: category titles on the left and a grid of
 * products, grouped under category headers, on the right. The list is first loaded through
 * lazyLoad and again on each pull-to-refresh. getProductList flattens the server's category list
 * into ProductGroupedItem headers and entries. It hands them to LinkageRecyclerView along with one
 * primary and one secondary adapter config. The secondary config binds product tiles and opens the
 * set-meal screen or the product detail screen on tap, while the primary config styles the
 * selected category.
 */
package com.pelsaria.jhncustomer.ui.v2.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kunminx.linkage.LinkageRecyclerView;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.base.BaseFragment;
import com.pelsaria.jhncustomer.entity.BaseList;
import com.pelsaria.jhncustomer.entity.Product;
import com.pelsaria.jhncustomer.entity.ProductGroupedItem;
import com.pelsaria.jhncustomer.entity.ProductHeader;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ifc.OnCarNumberListener;
import com.pelsaria.jhncustomer.ui.home.ProductDetailActivity;
import com.pelsaria.jhncustomer.ui.home.setmeal.SetMealActivity;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面
 */
public class ProductFragmentNew extends BaseFragment {

    private static final String TAG = "ProductFragmentNew";

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.linkageRecyclerView)
    LinkageRecyclerView linkage;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Taken from the host context in onAttach and passed into each new secondary adapter config.
     */
    OnCarNumberListener onCarChangeListener;

    private List<Product> productList;//子界面数据
    /**
     * Rebuilt from scratch on each successful load, with each category's header item placed
     * directly before that category's entries.
     */
    private List<ProductGroupedItem> items;//联动布局的数据

    public static ProductFragmentNew newInstance() {
        return new ProductFragmentNew();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement OnCarNumberListener,
        // so this fragment can only be attached to such a host.
        onCarChangeListener = (OnCarNumberListener) context;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_product_new, container, false);
    }

    @Override
    protected void bindView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh reruns the same request, and both onSuccess and onError clear the
        // spinner afterwards.
        swipe.setOnRefreshListener(() -> getProductList());
    }

    @Override
    protected void lazyLoad() {
        // The first request is made here, when BaseFragment calls lazyLoad, rather than in
        // initView.
        getProductList();
    }

    private void getProductList() {
        // The request runs on the io scheduler and its result is handled on the main thread,
        // because the callbacks touch views.
        RetrofitFactory
                .getProductApiNew()
                .getProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<ProductHeader>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<ProductHeader> productHeaderBaseList) {
                        // The spinner is stopped before the empty check, so an empty response
                        // still ends the refresh.
                        swipe.setRefreshing(false);
                        // An empty or missing list only shows a toast and leaves the previously
                        // shown linkage content as it was.
                        if (productHeaderBaseList.getList() == null || productHeaderBaseList.getList().size() == 0) {
                            ToastUtil.showShort("数据为空");
                            return;
                        }
                        // For example, category A with products A1 and A2, followed by 套餐, becomes
                        // [header A, A1, A2, header 套餐, one 套餐 entry].
                        items = new ArrayList<>();
                        for (int i = 0; i < productHeaderBaseList.getList().size(); i++) {
                            items.add(new ProductGroupedItem(true, productHeaderBaseList.getList().get(i).getName()));
                            //套餐分类单独处理
                            if (productHeaderBaseList.getList().get(i).getName().equals("套餐")) {
                                // The 套餐 category becomes a single tile carrying the category id
                                // instead of its products. The secondary adapter recognizes that
                                // tile by the name 套餐.
                                ProductGroupedItem.ItemInfo testTitle = new ProductGroupedItem.ItemInfo("套餐", "套餐", productHeaderBaseList.getList().get(i).getId(), "套餐", "", "", "");
                                items.add(new ProductGroupedItem(testTitle));
                            } else {
                                // A category with a null server list keeps its header but gets no
                                // entries below it.
                                if (productHeaderBaseList.getList().get(i).getServer() == null) {
                                    continue;
                                }
                                //遍历子界面的对象
                                for (int j = 0; j < productHeaderBaseList.getList().get(i).getServer().size(); j++) {
                                    Product ordersBean = productHeaderBaseList.getList().get(i).getServer().get(j);
                                    // The category name goes in beside the product's own fields,
                                    // so each entry also records the group it belongs to.
                                    ProductGroupedItem.ItemInfo testTitle = new ProductGroupedItem.ItemInfo(ordersBean.getName(), productHeaderBaseList.getList().get(i).getName(), ordersBean.getId(), ordersBean.getName(), ordersBean.getImage(), ordersBean.getPrice(), ordersBean.getDiscount_price());
                                    items.add(new ProductGroupedItem(testTitle));
                                }
                            }
                        }
                        // init receives the freshly built items, and a new pair of adapter configs
                        // is created on every successful load.
                        linkage.init(
                                items,
                                new ProductPrimaryAdapterConfig(),
                                new productSecondaryAdapterConfig(onCarChangeListener)
                        );
                        // Grid mode makes the secondary pane lay out entries in
                        // SPAN_COUNT_FOR_GRID_MODE columns.
                        linkage.setGridMode(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed load stops the pull-to-refresh spinner as well.
                        swipe.setRefreshing(false);
                    }
                });
    }

    /**
     * 联动布局子布局适配器
     */
    private class productSecondaryAdapterConfig implements ILinkageSecondaryAdapterConfig<ProductGroupedItem.ItemInfo> {

        /**
         * Supplied through setContext and used as the Glide context when loading images.
         */
        private Context mContext;
        private OnCarNumberListener onCarChangeListener;

        public productSecondaryAdapterConfig(OnCarNumberListener onCarChangeListener) {
            this.onCarChangeListener = onCarChangeListener;
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public void onBindViewHolder(LinkageSecondaryViewHolder holder, BaseGroupedItem<ProductGroupedItem.ItemInfo> item) {
            TextView tvProductName = holder.getView(R.id.tvProductName);
            tvProductName.setText(item.info.getTitle());
            ImageView ivIcon = holder.getView(R.id.ivProduct);

            RequestOptions options = null;
            // The 套餐 tile always shows the bundled ic_setmeal image. Other entries load their
            // image with ic_product_default as both placeholder and error image, center-cropped.
            if (item.info.getName().equals("套餐")) {
                options = RequestOptions.centerCropTransform()
                        .placeholder(R.mipmap.ic_setmeal)
                        .error(R.mipmap.ic_setmeal);
                Glide.with(mContext).load(R.mipmap.ic_setmeal).apply(options).into(ivIcon);
            } else {
                options = RequestOptions.centerCropTransform()
                        .placeholder(R.mipmap.ic_product_default)
                        .error(R.mipmap.ic_product_default);
                Glide.with(mContext)
                        .load(item.info.getImage())
                        .apply(options)
                        .into(ivIcon);
            }

            // Only the iv_goods_item view reacts to taps. The 套餐 tile sends its category id to
            // SetMealActivity, and any other entry sends its product id to ProductDetailActivity.
            holder.getView(R.id.iv_goods_item).setOnClickListener(v -> {
                if (item.info.getName().equals("套餐"))
                    SetMealActivity.start(activity, item.info.getId());
                else
                    ProductDetailActivity.start(activity, item.info.getId());
            });
        }

        @Override
        public void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder holder, BaseGroupedItem<ProductGroupedItem.ItemInfo> item) {
            // item.header holds the category name given to the header form of the
            // ProductGroupedItem constructor.
            TextView tvProductName = holder.getView(R.id.secondary_header);
            tvProductName.setText(item.header);
        }

        /**
         * Footers get no content bound to them.
         */
        @Override
        public void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder holder, BaseGroupedItem<ProductGroupedItem.ItemInfo> item) {
        }

        /**
         * Grid mode and linear mode use the same item layout, so switching modes changes only the
         * column count.
         */
        @Override
        public int getGridLayoutId() {
            return R.layout.adapter_product_secondary_linear;
        }

        @Override
        public int getLinearLayoutId() {
            return R.layout.adapter_product_secondary_linear;
        }

        @Override
        public int getHeaderLayoutId() {
            return R.layout.adapter_product_secondary_header;
        }

        @Override
        public int getFooterLayoutId() {
            return R.layout.adapter_product_secondary_footer;
        }

        /**
         * This id must match the TextView inside the header layout, the same secondary_header view
         * filled in onBindHeaderViewHolder.
         */
        @Override
        public int getHeaderTextViewId() {
            return R.id.secondary_header;
        }

        @Override
        public int getSpanCountOfGridMode() {
            return SPAN_COUNT_FOR_GRID_MODE;
        }
    }

    /**
     * 联动布局主布局适配器
     */
    private static class ProductPrimaryAdapterConfig implements ILinkagePrimaryAdapterConfig {

        /**
         * Supplied through setContext and used to resolve colour resources while binding.
         */
        private Context mContext;

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        /**
         * A selected category gets a yellow left bar, a white title background and a looping
         * marquee. Any other category gets the font_ee colour on both views, end ellipsis and no
         * marquee repeat.
         */
        @Override
        public void onBindViewHolder(LinkagePrimaryViewHolder holder, boolean isSelected, String title) {
            TextView mGroupTitle = (TextView) holder.mGroupTitle;
            mGroupTitle.setText(title);

            TextView tv_left = holder.getView(R.id.tv_left);
            tv_left.setBackgroundColor(
                    isSelected ? mContext.getResources().getColor(R.color.yellow) : mContext.getResources().getColor(R.color.font_ee)
            );

            mGroupTitle.setBackgroundColor(
                    isSelected ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.font_ee)
            );
            mGroupTitle.setEllipsize(isSelected ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            // Focus is enabled only for the selected title, because a TextView marquee scrolls
            // only while the view is focused or selected.
            mGroupTitle.setFocusable(isSelected);
            mGroupTitle.setFocusableInTouchMode(isSelected);
            mGroupTitle.setMarqueeRepeatLimit(isSelected ? MARQUEE_REPEAT_LOOP_MODE : MARQUEE_REPEAT_NONE_MODE);
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_product_linkage_primary;
        }

        @Override
        public int getRootViewId() {
            return R.id.layout_group;
        }

        @Override
        public int getGroupTitleViewId() {
            return R.id.tv_group;
        }

        /**
         * Clicks on a category add no behaviour of their own here.
         */
        @Override
        public void onItemClick(LinkagePrimaryViewHolder primaryViewHolder, View view, String title) {

        }
    }


    private static final int MARQUEE_REPEAT_NONE_MODE = 0;
    /**
     * A value of -1 tells TextView to repeat the marquee indefinitely.
     */
    private static final int MARQUEE_REPEAT_LOOP_MODE = -1;
    /**
     * Two product columns are used when the secondary pane is in grid mode.
     */
    private static final int SPAN_COUNT_FOR_GRID_MODE = 2;

    /**
     * Tapping the search bar opens ProductSearchActivity.
     */
    @OnClick(R.id.tvSearch)
    public void onViewClicked() {
        ProductSearchActivity.start(activity);
    }
}
