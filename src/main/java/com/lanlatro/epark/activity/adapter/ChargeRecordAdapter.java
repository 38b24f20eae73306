/*
 * Fills one charge-record row with the record's address, charger code, power, amount and end time,
 * using MoneyUtils and DateUtils for the last two and blank text for empty strings.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class ChargeRecordAdapter extends BaseItemAdapter<ChargeRecodeInfoNew> {
    public ChargeRecordAdapter(Context con, List<ChargeRecodeInfoNew> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_record_charge; }

    @Override
    public void convert(ItemViewHolder holder, ChargeRecodeInfoNew crin) {
        // TextUtils.isEmpty is true for null as well as an empty string, so a null field never
        // reaches setText.
        holder.setText(R.id.record_place, !TextUtils.isEmpty(crin.address) ? crin.address : "");
        holder.setText(R.id.record_charge_plate, !TextUtils.isEmpty(crin.chacode) ? crin.chacode : "");
        holder.setText(R.id.record_power, !TextUtils.isEmpty(crin.power) ? crin.power : "");
        // This later setText on record_power is the one that stays: a non-empty power is shown
        // through the power_zh format string, and an empty or null one is shown blank.
        holder.setText(R.id.record_power, !TextUtils.isEmpty(crin.power) ? context.getString(R.string.power_zh, crin.power) : "");
        // orderamount and endtime are passed on unchecked, so how null values are handled is left
        // to MoneyUtils and DateUtils.
        holder.setText(R.id.record_amount, MoneyUtils.formatMoney(crin.orderamount));
        holder.setText(R.id.record_date, DateUtils.formatDate(crin.endtime));
    }
}
