/*
 * Shows a sectioned history of soccer records. Header entries show their title. Body entries turn
 * a SoccerRecord's integral_type or consume_type code into a label. That label is combined with a
 * sign and the getSoccer amount into an HTML-formatted line, alongside the creation time. A record
 * with integral_type above 0 takes its label from integral_type with a plus sign; otherwise the
 * label comes from consume_type with a minus sign. The base adapter calls convertHead for header
 * entries and convert for record entries, which read the header field or the wrapped record t of
 * SoccerRecordSection.
 */
package com.pelsaria.jhncustomer.adapter;

import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.jhncustomer.R;
import com.pelsaria.jhncustomer.entity.SoccerRecord;
import com.pelsaria.jhncustomer.entity.SoccerRecordSection;
import com.pelsaria.jhncustomer.utils.DateTimeUtils;

import java.util.List;

public class SoccerRecordAdapter extends BaseSectionQuickAdapter<SoccerRecordSection, BaseViewHolder> {


    /**
     * The caller chooses both layouts; the header layout must contain tvTitle and the record
     * layout tvValue and tvDate.
     */
    public SoccerRecordAdapter(int layoutResId, int sectionHeadResId, List<SoccerRecordSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SoccerRecordSection item) {
        // header is the section title stored in the SoccerRecordSection entry.
        helper.setText(R.id.tvTitle, item.header);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SoccerRecordSection item) {
        SoccerRecord soccerRecord = item.t;
        // Both labels start as the 00 strings, so an integral_type outside 0 to 6 or a
        // consume_type outside 0 to 4 keeps the 00 label.
        String getType = mContext.getString(R.string.soccer_get_type00);
        String costType = mContext.getString(R.string.soccer_cost_type00);
        switch (soccerRecord.getIntegral_type()) {
            case 0:
                getType = mContext.getString(R.string.soccer_get_type00);
                break;
            case 1:
                getType = mContext.getString(R.string.soccer_get_type01);
                break;
            case 2:
                getType = mContext.getString(R.string.soccer_get_type02);
                break;
            case 3:
                getType = mContext.getString(R.string.soccer_get_type03);
                break;
            case 4:
                getType = mContext.getString(R.string.soccer_get_type04);
                break;
            case 5:
                getType = mContext.getString(R.string.soccer_get_type05);
                break;
            case 6:
                getType = mContext.getString(R.string.soccer_get_type06);
                break;
        }
        switch (soccerRecord.getConsume_type()) {
            case 0:
                costType = mContext.getString(R.string.soccer_cost_type00);
                break;
            case 1:
                costType = mContext.getString(R.string.soccer_cost_type01);
                break;
            case 2:
                costType = mContext.getString(R.string.soccer_cost_type02);
                break;
            case 3:
                costType = mContext.getString(R.string.soccer_cost_type03);
                break;
            case 4:
                costType = mContext.getString(R.string.soccer_cost_type04);
                break;
        }
        // For example, integral_type 2 gives the get_type02 label with "+", while integral_type 0
        // with consume_type 3 gives cost_type03 with "-". soccer_value is formatted with label,
        // sign and amount, and Html.fromHtml parses its markup into styled text.
        helper.setText(R.id.tvValue, soccerRecord.getIntegral_type() > 0 ? Html.fromHtml(mContext.getString(R.string.soccer_value, getType, "+", soccerRecord.getSoccer())) : Html.fromHtml(mContext.getString(R.string.soccer_value, costType, "-", soccerRecord.getSoccer())))
                .setText(R.id.tvDate, DateTimeUtils.getPatMdHm(soccerRecord.getCreate_time()));
    }
}
