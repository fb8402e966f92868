/*
 * Binds gift consumption records to rows, one record per row, using the base adapter's layout and
 * holder lookup.
 */
package com.dorredor.mine.adapter;

import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.mine.model.GiftConsumeRecordModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.DateUtils;

/**
 * One gift consumption per row: time of day, gift name with count, and the amount spent.
 */
public class GiftConsumeRecordAdapter extends BaseRecyclerAdapter<GiftConsumeRecordModel.ListBean> {

    @Override
    public int bindView(int viewType) {
        return R.layout.scr_adapter_item_gift_record;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GiftConsumeRecordModel.ListBean data, int position) {
        // A null item returns early, so a recycled row keeps whatever its previous binding set.
        if (data == null) return;
        TextView timeTv = holder.obtainView(R.id.scr_record_time_tv);
        TextView nameTv = holder.obtainView(R.id.scr_record_name_tv);
        TextView valueTv = holder.obtainView(R.id.scr_record_value_tv);
        // Only the time of day is shown, so records from different days are not told apart on the
        // row itself.
        timeTv.setText(DateUtils.getFormatDate(data.createTime, "HH:mm:ss"));
        // The count is formatted through a string resource with giftCount as its argument and
        // appended directly after the gift name.
        nameTv.setText(data.giftName + getContext().getString(R.string.scr_gift_record_count, data.giftCount));
        // The amount is printed as a plain long, with no unit or grouping.
        valueTv.setText(String.valueOf(data.amount));
    }
}
