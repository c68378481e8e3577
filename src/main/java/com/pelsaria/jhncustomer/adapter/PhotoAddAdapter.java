/*
 * Shows picked photos followed by an add tile. Type 1 rows load the photo from the item's URL and
 * expose a delete button; type 2 is the add tile.
 */
package com.pelsaria.jhncustomer.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.PhotoAddMultipleItem;
import com.pelsaria.jhncustomer.utils.GlideLoader;

import java.util.List;

public class PhotoAddAdapter extends BaseMultiItemQuickAdapter<PhotoAddMultipleItem, BaseViewHolder> {
    public PhotoAddAdapter(List<PhotoAddMultipleItem> data) {
        super(data);
        addItemType(1, R.layout.layout_item_photo);
        addItemType(2, R.layout.layout_item_photo_add);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoAddMultipleItem multipleItem) {
        switch (multipleItem.getItemType()) {
            case 1:
                ImageView imgPhoto = helper.getView(R.id.imgPhoto);
                GlideLoader.setImg(mContext, multipleItem.getUrl(), imgPhoto);
                // Delete and add use different child view ids, so one child click listener can
                // tell them apart. It can then use the clicked position to find which photo to
                // remove.
                helper.addOnClickListener(R.id.imgPhotoDel);
                break;
            case 2:
                helper.addOnClickListener(R.id.imgPhotoAdd);
                break;
        }
    }
}
