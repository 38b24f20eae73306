/*
 * Fills one parking-lot record row with the area, plate, billed duration, paid amount and entry
 * time, formatting the last three through DurationFormatUtil, MoneyUtils and DateUtils.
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

public class ParkRecordAdapter extends BaseItemAdapter<StopRecodeInfoNew> {
    public ParkRecordAdapter(Context con, List<StopRecodeInfoNew> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_record_park_lot; }

    @Override
    public void convert(ItemViewHolder holder, StopRecodeInfoNew srin) {
        // TextUtils.isEmpty is true for null as well as an empty string, so a null area or plate
        // is shown blank and never reaches setText.
        holder.setText(R.id.record_place, !TextUtils.isEmpty(srin.parkingarea) ? srin.parkingarea : "");
        holder.setText(R.id.record_car_plate, !TextUtils.isEmpty(srin.carplate) ? srin.carplate : "");
        holder.setText(R.id.record_bill_duration, DurationFormatUtil.formatDuration(srin.duration));
        // The amount is shown as MoneyUtils returns it, with no currency string around it, unlike
        // the road record row.
        holder.setText(R.id.record_amount, MoneyUtils.formatMoney(srin.actualpay));
        // The date comes from intime, while the road record row shows billstart.
        holder.setText(R.id.record_date, DateUtils.formatDate(srin.intime));
    }
}
