/*
 * Binds each pay-for-others parking record to one row of the shared item_record_park_lot layout.
 * It uses a single delegate that accepts every item, so the list has one view type. Empty text
 * fields become blank strings, and the berth code is appended to the area in parentheses.
 * Duration, amount and exit date go through the shared formatters.
 */
package com.lanlatro.epark.parking.adapter.rv.payother;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 代缴记录：每行一笔替他人缴的停车费（地点、车牌、停车时长、实付金额、离场日期）
 */
public class PayOtherHistoryAdapter extends MultiItemTypeAdapter<StopRecodeInfoNew> {

    public PayOtherHistoryAdapter(final Context context, List<StopRecodeInfoNew> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<StopRecodeInfoNew>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_record_park_lot;
            }

            @Override
            public boolean isForViewType(StopRecodeInfoNew item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, StopRecodeInfoNew record, int position) {
                // Example: area "A" with berth "12" shows "A(12)". An empty area with berth "12"
                // shows "(12)". An empty berth leaves the area as it is.
                String place = TextUtils.isEmpty(record.parkingarea) ? "" : record.parkingarea;
                if (!TextUtils.isEmpty(record.berthcode)) {
                    place = place + "(" + record.berthcode + ")";
                }
                holder.setText(R.id.record_place, place);
                holder.setText(R.id.record_car_plate, TextUtils.isEmpty(record.carplate) ? "" : record.carplate);
                holder.setText(R.id.record_bill_duration, DurationFormatUtil.formatDuration(record.duration));
                // The formatted money is the argument of the rmb_zh string resource, which is why
                // context is kept final for the anonymous delegate.
                holder.setText(R.id.record_amount, context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(record.actualpay)));
                holder.setText(R.id.record_date, DateUtils.formatDate(record.outtime));
            }
        });
    }
}
