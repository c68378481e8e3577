/*
 * Binds Contact entries to list_item_contact rows, showing the urgent label only where is_urgent
 * is 1. Taps on tvDelete and tvEdit go to the adapter's child click listener. initDefault clears
 * is_urgent on all entries and sets it at position, so at most one contact is urgent; rows change
 * only after the adapter is notified.
 */
package com.pelsaria.jhncustomer.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.Contact;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public ContactAdapter(@Nullable List<Contact> data) {
        super(R.layout.list_item_contact, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Contact item) {
        helper.setText(R.id.tvName, item.getName())
                .setVisible(R.id.tvLabel, item.getIs_urgent() == 1)
                .setText(R.id.tvMobile, item.getMobile())
                .addOnClickListener(R.id.tvDelete, R.id.tvEdit);
    }

    public void initDefault(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIs_urgent(0);
        }
        getData().get(position).setIs_urgent(1);
    }
}
