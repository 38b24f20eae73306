package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

/**
 * 欠费补缴列表：每行一笔欠费（路段、泊位、欠费时长、应缴金额、离场日期）
 */
public class BackRoadAdapter extends BaseItemAdapter<ResBackDetail> {

    public BackRoadAdapter(Context context, List<ResBackDetail> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_road;
    }

    @Override
    public void convert(ItemViewHolder holder, ResBackDetail detail) {
        holder.setText(R.id.record_place, !TextUtils.isEmpty(detail.secname) ? detail.secname : "");
        holder.setText(R.id.record_berth_code, !TextUtils.isEmpty(detail.berthcode) ? detail.berthcode : "");
        holder.setText(R.id.record_bill_duration, MoneyUtils.formatDuration(detail.applyduration));
        holder.setText(R.id.record_amount, context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(detail.shouldpay)));
        holder.setText(R.id.record_date, DateUtils.formatDate(detail.outtime));
    }
}
