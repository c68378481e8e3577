/*
 * Binds Address entries to list_item_address rows. The default label shows only on the entry whose
 * is_default is 1, and the edit view only when the adapter was built with isEdit. initDefault
 * moves the default mark within the data list.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Address;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    private Context context;
    private boolean isEdit;

    public AddressAdapter(@Nullable List<Address> data, Context context, boolean isEdit) {
        super(R.layout.list_item_address, data);
        this.context = context;
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Address item) {
        // setVisible hides with INVISIBLE, so the label and edit views keep their space when
        // hidden.
        helper.setText(R.id.tvName, item.getName())
                .setVisible(R.id.tvLabel, item.getIs_default() == 1)
                .setVisible(R.id.tvEdit, isEdit)
                .setText(R.id.tvMobile, item.getMobile())
                .setText(R.id.tvAddress, item.getProvince_name() + " " + item.getCity_name() + " " + item.getArea_name() + " " + item.getAddress() + item.getHouse_number());
    }

    /**
     * Clears is_default everywhere and then sets it at position, so at most one entry is default;
     * rows redraw only once the adapter is notified, and a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void initDefault(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIs_default(0);
        }
        getData().get(position).setIs_default(1);
    }
}
