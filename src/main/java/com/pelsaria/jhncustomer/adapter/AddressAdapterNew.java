/*
 * Binds AddressNew entries to list_item_address_new rows that carry two independent default marks,
 * one for goods and one for the server address. Each mark shows only on the entry flagged for it,
 * and isEdit controls the edit view. initGoodDefault and initServerDefault each move one mark
 * without touching the other.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.AddressNew;

import java.util.List;

public class AddressAdapterNew extends BaseQuickAdapter<AddressNew, BaseViewHolder> {
    private boolean isEdit;

    public AddressAdapterNew(@Nullable List<AddressNew> data, boolean isEdit) {
        super(R.layout.list_item_address_new, data);
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AddressNew item) {
        // setGone removes a view entirely (GONE) when its flag is not 1, unlike setVisible for
        // tvEdit, which leaves empty space.
        helper.setText(R.id.tvName, item.getName())
                .setVisible(R.id.tvEdit, isEdit)
                .setText(R.id.tvMobile, item.getMobile())
                .setGone(R.id.tvGoodAddress, item.getIs_good_default() == 1)//是商品地址
                .setGone(R.id.tvProductAddress, item.getIs_server_default() == 1)//是产品地址
                .setText(R.id.tvAddress, item.getProvince_name() + " " + item.getCity_name() + " "
                        + item.getArea_name() + " " + item.getAddress() + item.getHouse_number());
    }

    /**
     * Clears the flag on every entry, then sets it at position; one entry may hold both marks at
     * once, and an out-of-range position throws.
     */
    public void initGoodDefault(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIs_good_default(0);
        }
        getData().get(position).setIs_good_default(1);
    }

    public void initServerDefault(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIs_server_default(0);
        }
        getData().get(position).setIs_server_default(1);
    }

}
