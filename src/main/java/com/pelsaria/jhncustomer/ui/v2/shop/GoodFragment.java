/*
 * Shop screen: fetches the goods grouped by category, flattens them into one list of header rows
 * and good rows, and hands that list to a two-column LinkageRecyclerView. Its left column lists
 * group titles and its right column lists goods. The two adapter config classes decide how each
 * column's rows look, and the right-hand one also opens GoodDetailActivity when a good is tapped.
 * The first load comes from lazyLoad and the pull-to-refresh gesture repeats it; each successful
 * load rebuilds the list and reinitialises the view. The host context must implement
 * OnCarNumberListener, which is passed to the right-hand config.
 */
package com.pelsaria.jhncustomer.ui.v2.shop;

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
import com.pelsaria.jhncustomer.entity.Good;
import com.pelsaria.jhncustomer.entity.GoodGroupedItem;
import com.pelsaria.jhncustomer.entity.GoodHeader;
import com.pelsaria.jhncustomer.http.BaseDataObserver;
import com.pelsaria.jhncustomer.http.RetrofitFactory;
import com.pelsaria.jhncustomer.ifc.OnCarNumberListener;
import com.pelsaria.jhncustomer.utils.NumberUtil;
import com.pelsaria.jhncustomer.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class GoodFragment extends BaseFragment {

    private static final String TAG = "GoodFragment";
    /**
     * Column count for grid mode; both modes use the same row layout, so only the column count
     * differs.
     */
    private static final int SPAN_COUNT_FOR_GRID_MODE = 2;

    @BindView(R.id.linkageRecyclerView)
    LinkageRecyclerView linkage;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvTitile)
    TextView tvTitile;

    /**
     * Replaced by a new list on every successful load, never appended to.
     */
    private List<GoodGroupedItem> items;

    public static GoodFragment newInstance() {
        return new GoodFragment();
    }

    OnCarNumberListener onCarChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement OnCarNumberListener.
        onCarChangeListener = (OnCarNumberListener) context;
    }

    @Override
    protected View getLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        // Refreshing reruns the same request; the spinner is cleared on both the success and the
        // error path.
        swipe.setOnRefreshListener(this::getGoodList);
    }

    @Override
    protected void lazyLoad() {
        getGoodList();
    }


    private void getGoodList() {
        RetrofitFactory.getGoodApi().getGoodList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDataObserver<BaseList<GoodHeader>>(activity) {
                    @Override
                    protected void onSuccess(BaseList<GoodHeader> data) {
                        // Stopped first so that an empty response also ends the refresh animation.
                        swipe.setRefreshing(false);
                        // On an empty or missing list the method returns before rebuilding, so
                        // whatever the view already shows stays in place.
                        if (data.getList() == null || data.getList().size() == 0) {
                            ToastUtil.showShort("数据为空");
                            return;
                        }
                        items = new ArrayList<>();
                        // Example: group A with goods x and y, then group B with null goods, gives
                        // items [header A, x, y, header B].
                        for (int i = 0; i < data.getList().size(); i++) {
                            //添加各个分组的第一个Item作为标题头header
                            items.add(new GoodGroupedItem(true, data.getList().get(i).getName()));

                            //若某个分组下的商品项目为空，则只保留这一组的标题头
                            if (data.getList().get(i).getGood() == null) {
                                continue;
                            }

                            for (int index = 0; index < data.getList().get(i).getGood().size(); index++) {
                                Good good = data.getList().get(i).getGood().get(index);
                                // Same normalisation as the detail screen: an empty discount falls
                                // back to the price, then the raw strings decide pay_type. For
                                // example, discount "0" with integral "50" gives price 0 and
                                // integral 50, so pay_type is 2. Both prices are formatted only
                                // afterwards.
                                good.setDiscount_price(TextUtils.isEmpty(good.getDiscount_price()) ? good.getPrice() : good.getDiscount_price());
                                double price = Double.parseDouble(good.getDiscount_price());
                                int integral = Integer.parseInt(good.getIntegral());
                                //同时支持
                                if (price > 0 && integral > 0) {
                                    good.setPay_type(1);
                                }
                                //只支持现金
                                if (price > 0 && integral == 0) {
                                    good.setPay_type(0);
                                }
                                //只支持足球
                                if (price == 0 && integral > 0) {
                                    good.setPay_type(2);
                                }

                                // Both prices pass through the same formatter before storage, so
                                // the string equality check behind the discount tag compares like
                                // with like.
                                good.setPrice(NumberUtil.format(good.getPrice()));
                                good.setDiscount_price(NumberUtil.format(good.getDiscount_price()));
                                // Built from the already formatted prices and the computed
                                // pay_type, plus the group name alongside the good's own fields.
                                GoodGroupedItem.ItemInfo itemInfo =
                                        new GoodGroupedItem.ItemInfo(good.getName()
                                                , data.getList().get(i).getName()
                                                , good.getId()
                                                , good.getName()
                                                , good.getPrice()
                                                , good.getIntegral()
                                                , good.getTop_image()
                                                , good.getLimit()
                                                , good.getPay_type()
                                                , good.getSpecial()
                                                , good.getDiscount_price());
                                items.add(new GoodGroupedItem(itemInfo));
                            }
                        }

                        // New config objects are created on every init, and the right-hand one
                        // receives the listener captured in onAttach.
                        linkage.init(
                                items,
                                new goodPrimaryAdapterConfig(),
                                new goodSecondaryAdapterConfig(onCarChangeListener));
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
     * Static because it needs nothing from the fragment; the Context it uses arrives through
     * setContext.
     */
    private static class goodPrimaryAdapterConfig implements ILinkagePrimaryAdapterConfig {
        private Context mContext;

        @Override
        public void setContext(Context context) {
            this.mContext = context;
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_good_linkage_primary;
        }

        @Override
        public int getRootViewId() {
            return R.id.layout_group;
        }

        /**
         * Left empty, so tapping a group adds no behaviour of its own here.
         */
        @Override
        public void onItemClick(LinkagePrimaryViewHolder holder, View view, String title) {
        }

        @Override
        public int getGroupTitleViewId() {
            return R.id.tv_group;
        }

        @Override
        public void onBindViewHolder(
                LinkagePrimaryViewHolder holder,
                boolean isSelected,
                String title
        ) {
            // Inserts a line break after every two characters, so "ABCDE" becomes "AB\nCD\nE" and
            // "ABCD" gets a trailing break, stacking the title in the narrow column.
            title = title.replaceAll("(.{2})", "$1\n");

            TextView mGroupTitle = (TextView) holder.mGroupTitle;
            mGroupTitle.setText(title);

            TextView mLeftView = holder.getView(R.id.tv_left);
            // The selected row shows a yellow strip beside the title and a white title background;
            // unselected rows use font_ee for both.
            mLeftView.setBackgroundColor(mContext.getResources().getColor(isSelected ? R.color.yellow : R.color.font_ee));
            mGroupTitle.setBackgroundColor(ContextCompat.getColor(mContext, isSelected ? R.color.white : R.color.font_ee));

            // Marquee scrolling only runs on a focused TextView, so focusability follows
            // selection: the selected title loops and the others end in an ellipsis.
            mGroupTitle.setEllipsize(isSelected ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            mGroupTitle.setFocusable(isSelected);
            mGroupTitle.setFocusableInTouchMode(isSelected);
            mGroupTitle.setMarqueeRepeatLimit(isSelected ? MARQUEE_REPEAT_LOOP_MODE : MARQUEE_REPEAT_NONE_MODE);

        }
    }

    //不滚动
    private static final int MARQUEE_REPEAT_NONE_MODE = 0;
    //循环
    private static final int MARQUEE_REPEAT_LOOP_MODE = -1;

    /**
     * Non-static because binding uses the fragment's getResources() and activity.
     */
    private class goodSecondaryAdapterConfig implements ILinkageSecondaryAdapterConfig<GoodGroupedItem.ItemInfo> {
        private OnCarNumberListener onCarChangeListener;
        private Context mContext;

        public goodSecondaryAdapterConfig(OnCarNumberListener onCarChangeListener) {
            this.onCarChangeListener = onCarChangeListener;
        }

        @Override
        public void setContext(Context context) {
            this.mContext = context;
        }

        @Override
        public int getGridLayoutId() {
            return R.layout.adapter_good_secondary_linear;
        }

        @Override
        public int getLinearLayoutId() {
            return R.layout.adapter_good_secondary_linear;
        }

        @Override
        public int getHeaderLayoutId() {
            return R.layout.adapter_good_secondary_header;
        }

        @Override
        public int getHeaderTextViewId() {
            return R.id.secondary_header;
        }

        @Override
        public int getFooterLayoutId() {
            return R.layout.adapter_good_secondary_footer;
        }

        @Override
        public int getSpanCountOfGridMode() {
            return SPAN_COUNT_FOR_GRID_MODE;
        }

        @Override
        public void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder holder, BaseGroupedItem<GoodGroupedItem.ItemInfo> item) {
            TextView header = holder.getView(R.id.secondary_header);
            // Header rows show the group name stored as the header text of their GoodGroupedItem.
            header.setText(item.header);
        }

        @Override
        public void onBindViewHolder(LinkageSecondaryViewHolder holder, BaseGroupedItem<GoodGroupedItem.ItemInfo> item) {
            TextView tvGoodName = holder.getView(R.id.tvGoodName);
            tvGoodName.setText(item.info.getTitle());

            RequestOptions options = RequestOptions.centerCropTransform()
                    .placeholder(R.mipmap.ic_product_default)
                    .error(R.mipmap.ic_product_default);
            // The image is centre-cropped, and the default product image shows both while loading
            // and when loading fails.
            Glide.with(mContext).load(item.info.getTop_image()).apply(options).into((ImageView) holder.getView(R.id.ivGood));
            TextView tvGoodPrice = holder.getView(R.id.tvGoodPrice);

            //按支付类型显示价格：现金、现金+足球、足球
            if (item.info.getPay_type() == 0) {
                tvGoodPrice.setText(mContext.getString(R.string.good_price_yuan, item.info.getDiscount_price()));
            }
            if (item.info.getPay_type() == 1) {
                tvGoodPrice.setText(mContext.getString(R.string.good_price_yuan_and_soccer, item.info.getDiscount_price(), item.info.getIntegral()));
            }
            if (item.info.getPay_type() == 2) {
                tvGoodPrice.setText(mContext.getString(R.string.good_price_soccer, item.info.getIntegral()));
            }

            TextView tvGoodLimit = holder.getView(R.id.tvGoodLimit);
            tvGoodLimit.setText(getResources().getString(R.string.good_limit, item.info.getLimit()));
            // The listener is replaced on every bind, so a recycled row always opens the detail
            // screen for the good it currently shows.
            holder.getView(R.id.iv_goods_item).setOnClickListener(v -> GoodDetailActivity.start(activity, item.info.getId()));
            //显示特惠商品标签及优惠商品标签
            tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(item.info.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
            //优惠商品优先级更高，所以显示并覆盖
            if (!item.info.getPrice().equals(item.info.getDiscount_price())) {
                tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
            } else {
                // Example: price "10.00" with discount "8.00" shows the discount tag whatever
                // special is. Equal prices with special 1 keep the special tag set above, and
                // equal prices with special 0 clear the tag.
                if (item.info.getSpecial() == 0) {
                    tvGoodPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }

        /**
         * Footer rows carry no data, so nothing is bound.
         */
        @Override
        public void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder holder, BaseGroupedItem<GoodGroupedItem.ItemInfo> item) {

        }

    }

}
