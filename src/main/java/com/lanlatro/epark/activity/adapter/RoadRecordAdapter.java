/*
 * Fills one roadside parking record row with the area, berth code, billed duration, paid amount
 * inside the rmb_zh format string, and the billing start time.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class RoadRecordAdapter extends BaseItemAdapter<StopRecodeInfoNew> {
    public RoadRecordAdapter(Context con, List<StopRecodeInfoNew> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_record_road; }

    @Override
    public void convert(ItemViewHolder holder, StopRecodeInfoNew srin) {
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing area or
        // berth code is shown blank.
        holder.setText(R.id.record_place, !TextUtils.isEmpty(srin.parkingarea) ? srin.parkingarea : "");
        holder.setText(R.id.record_berth_code, !TextUtils.isEmpty(srin.berthcode) ? srin.berthcode : "");
        holder.setText(R.id.record_bill_duration, DurationFormatUtil.formatDuration(srin.duration));
        // The formatted amount is passed as the argument of rmb_zh, so the currency wording comes
        // from the string resource, while the parking-lot row shows the bare amount.
        holder.setText(R.id.record_amount, context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(srin.actualpay)));
        // The date is taken from billstart, not from intime as in the parking-lot record row.
        holder.setText(R.id.record_date, DateUtils.formatDate(srin.billstart));
    }
}
