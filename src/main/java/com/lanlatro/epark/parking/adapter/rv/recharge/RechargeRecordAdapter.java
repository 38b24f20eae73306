/*
 * Binds each wallet transaction to one row of item_record_charge through a single delegate that
 * accepts every item. Type and description fall back to blank text. The balance after the
 * transaction is wrapped in the rmb_zh resource and prefixed with 余额. The time uses formatTime
 * rather than a date-only format.
 */
package com.lanlatro.epark.parking.adapter.rv.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.http.entity.WalletHistoryEntity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 钱包明细：每行一笔（类型、说明、交易后余额、金额：充值带 "+"、消费带 "-"，时间）
 */
public class RechargeRecordAdapter extends MultiItemTypeAdapter<WalletHistoryEntity> {

    public RechargeRecordAdapter(final Context context, List<WalletHistoryEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<WalletHistoryEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_record_charge;
            }

            @Override
            public boolean isForViewType(WalletHistoryEntity item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, WalletHistoryEntity item, int position) {
                holder.setText(R.id.record_place, TextUtils.isEmpty(item.typename) ? "" : item.typename);
                holder.setText(R.id.record_charge_plate, TextUtils.isEmpty(item.text) ? "" : item.text);
                holder.setText(R.id.record_power, "余额" + context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(item.balance)));
                String amount = MoneyUtils.formatMoney(item.amount);
                // Only entries where isIncome() is true get a "+" prefix. Every other amount is
                // shown exactly as formatMoney returns it.
                holder.setText(R.id.record_amount, item.isIncome() ? "+" + amount : amount);
                holder.setText(R.id.record_date, DateUtils.formatTime(item.time));
            }
        });
    }
}
