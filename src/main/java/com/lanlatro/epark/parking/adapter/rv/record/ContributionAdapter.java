/*
 * Binds each self-service payment record to the item_record_park_lot layout that the
 * parking-record lists share, through one delegate that accepts every item. Section name and plate
 * fall back to blank text. The amount fills the rmb_zh resource, and the payment time is formatted
 * with formatTime.
 */
package com.lanlatro.epark.parking.adapter.rv.record;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 缴费记录：每行一笔 App 自助缴费（路段、车牌、泊位、金额、缴费时间）
 */
public class ContributionAdapter extends MultiItemTypeAdapter<ResContributeRecord> {

    public ContributionAdapter(final Context context, List<ResContributeRecord> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ResContributeRecord>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_record_park_lot;
            }

            @Override
            public boolean isForViewType(ResContributeRecord item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ResContributeRecord record, int position) {
                holder.setText(R.id.record_place, TextUtils.isEmpty(record.secname) ? "" : record.secname);
                holder.setText(R.id.record_car_plate, TextUtils.isEmpty(record.carplate) ? "" : record.carplate);
                // This layout's duration slot is reused for the berth label: berth "12" shows "泊位号
                // 12". An empty berth code leaves the slot blank instead of showing the bare
                // prefix.
                holder.setText(R.id.record_bill_duration,
                        TextUtils.isEmpty(record.berthcode) ? "" : "泊位号 " + record.berthcode);
                holder.setText(R.id.record_amount, context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(record.paymoney)));
                holder.setText(R.id.record_date, DateUtils.formatTime(record.paytime));
            }
        });
    }
}
