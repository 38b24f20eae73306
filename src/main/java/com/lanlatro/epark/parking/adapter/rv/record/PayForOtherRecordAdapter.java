/*
 * Binds each unpaid order of the looked-up plate to the shared item_record_park_lot layout through
 * one delegate that accepts every item. The place is the section with the berth in parentheses.
 * The stored duration text is parsed by minutes() before formatting. The amount shown is the
 * amount due (shouldpay), not an amount already paid.
 */
package com.lanlatro.epark.parking.adapter.rv.record;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 代人缴费：所查车牌的欠费订单，每行一笔（路段与泊位、车牌、停车时长、应缴金额、离场日期），点击去缴费
 */
public class PayForOtherRecordAdapter extends MultiItemTypeAdapter<ResOrderInfo> {

    public PayForOtherRecordAdapter(final Context context, List<ResOrderInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ResOrderInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_record_park_lot;
            }

            @Override
            public boolean isForViewType(ResOrderInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ResOrderInfo order, int position) {
                String place = TextUtils.isEmpty(order.secname) ? "" : order.secname;
                if (!TextUtils.isEmpty(order.berthcode)) {
                    place = place + "(" + order.berthcode + ")";
                }
                holder.setText(R.id.record_place, place);
                holder.setText(R.id.record_car_plate, TextUtils.isEmpty(order.carplate) ? "" : order.carplate);
                // The duration field holds minutes as text and is multiplied by 60 before
                // formatDuration, so "90" is passed on as 5400.
                holder.setText(R.id.record_bill_duration, MoneyUtils.formatDuration(minutes(order.applyduration) * 60));
                holder.setText(R.id.record_amount, context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(order.shouldpay)));
                holder.setText(R.id.record_date, DateUtils.formatDate(order.outtime));
            }
        });
    }

    /**
     * Turns the duration text into a number without ever throwing. Null or empty text gives 0, and
     * surrounding spaces are trimmed, so " 45 " gives 45. Non-numeric or out-of-range text gives 0
     * through the caught NumberFormatException.
     */
    private static long minutes(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
