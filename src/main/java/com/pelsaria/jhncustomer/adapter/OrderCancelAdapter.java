/*
 * A plain list adapter for cancellation reasons, backed by its own list that callers fill through
 * onlyAddAll or clearAndAddAll. Each of those calls redraws the list through notifyDataSetChanged.
 * It also tells the tag widget which positions start out selected.
 */
package com.pelsaria.jhncustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.OrderCancel;
import com.pelsaria.jhncustomer.widget.tag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private final List<T> mDataList;

    public OrderCancelAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_cancel, null);
        TextView textView = convertView.findViewById(R.id.tvContent);

        final T itemData = mDataList.get(position);
        // Only OrderCancel items get their reason text; items of any other type get no text set.
        if (itemData instanceof OrderCancel) {
            textView.setText(((OrderCancel) itemData).getReason());
        }
        return convertView;
    }

    public void onlyAddAll(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        // Clearing first and then reusing onlyAddAll means a replacement triggers exactly one
        // redraw.
        onlyAddAll(list);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Every even position starts selected: with five reasons, positions 0, 2 and 4 are
        // selected and 1 and 3 are not.
        return position % 2 == 0;
    }
}
