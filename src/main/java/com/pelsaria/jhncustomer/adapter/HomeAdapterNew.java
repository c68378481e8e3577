/*
 * Binds the home feed's three row kinds: type 1 is a section title from a String, type 2 a good
 * and type 3 a tour. Each is cast from the item's data, so the feed builder must pair each type
 * with that class. Good and tour rows share the same pay-type price formatting. They differ in
 * which view carries the discount tag, and only goods show the special tag.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.HomeGood;
import com.pelsaria.jhncustomer.entity.HomeMultipleItem;
import com.pelsaria.jhncustomer.entity.HomeTour;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class HomeAdapterNew extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder> {
    public HomeAdapterNew(List<HomeMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.list_item_home_title);
        addItemType(2, R.layout.list_item_home_good);
        addItemType(3, R.layout.list_item_home_tour);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeMultipleItem multipleItem) {
        switch (multipleItem.getItemType()) {
            case 1:
                String title = (String) multipleItem.getData();
                helper.setText(R.id.tvTitle, title);
                break;
            case 2:
                HomeGood homeGood = (HomeGood) multipleItem.getData();

                ImageView imgGoods = helper.getView(R.id.ivImg);
                GlideLoader.setImg(mContext, homeGood.getImage(), imgGoods);
                helper.setText(R.id.tvDes, homeGood.getName());
                // Pay type 0 shows the discount price in cash, 1 shows the discount price plus the
                // integral value, and 2 shows the integral value only. Other values set no price
                // text.
                if (homeGood.getPay_type() == 0) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, homeGood.getDiscount_price()));
                }
                if (homeGood.getPay_type() == 1) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, homeGood.getDiscount_price(), homeGood.getIntegral()));
                }
                if (homeGood.getPay_type() == 2) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, homeGood.getIntegral()));
                }

                // The special tag goes on first, and a differing original price then swaps it for
                // the discount tag. With equal prices and special 0 the tag is cleared, so a
                // special good at its normal price keeps only the special tag.
                TextView tvPrice = helper.getView(R.id.tvPrice);
                //0无特殊 1特殊
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(homeGood.getSpecial() == 1 ? R.mipmap.ic_tag_special : 0, 0, 0, 0);
                if (!homeGood.getPrice().equals(homeGood.getDiscount_price())) {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
                } else {
                    if (homeGood.getSpecial() == 0) {
                        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                break;
            case 3:
                HomeTour homeTour = (HomeTour) multipleItem.getData();

                ImageView imgTour = helper.getView(R.id.ivImg);
                GlideLoader.setLargeImg(mContext, homeTour.getImage(), imgTour);
                helper.setText(R.id.tvDes, homeTour.getName());
                helper.setText(R.id.tvDate, mContext.getString(R.string.tour_detail_end_date, DateTimeUtils.getPatMd(homeTour.getEnd_time())));
                // The plain original price is written first as the fallback, and each matching pay
                // type below overwrites it. A tour with a pay type other than 0, 1 or 2 therefore
                // keeps showing the original price.
                helper.setText(R.id.tvPrice, mContext.getString(R.string.base_yuan, homeTour.getPrice()));
                if (homeTour.getPay_type() == 0) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan, homeTour.getDiscount_price()));
                }
                if (homeTour.getPay_type() == 1) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_yuan_and_soccer, homeTour.getDiscount_price(), homeTour.getIntegral()));
                }
                if (homeTour.getPay_type() == 2) {
                    helper.setText(R.id.tvPrice, mContext.getString(R.string.good_price_soccer, homeTour.getIntegral()));
                }

                // Tours put the discount tag beside the name rather than the price and have no
                // special tag. The tag appears only when the original and discount prices differ;
                // otherwise it is cleared.
                TextView tvDes = helper.getView(R.id.tvDes);
                if (!homeTour.getPrice().equals(homeTour.getDiscount_price())) {//原价与折扣价一致则无此标签
                    tvDes.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_tag_discount, 0, 0, 0);
                } else {
                    tvDes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
        }
    }
}
