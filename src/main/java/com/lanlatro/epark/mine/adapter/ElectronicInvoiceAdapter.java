/*
 * Lists invoiceable records in two row types: month header rows and record rows, chosen by
 * isMonthGroup. Both row holders are built in code and store themselves as their root view's tag,
 * and convert tells them apart by that tag's class. Header rows carry "开票说明" and "开票记录" links that
 * call the ElectronicInvoiceView given to setInvoiceView. Record rows show the entity's selection
 * state in a checkbox that cannot be clicked by itself. The page toggles the entity's selection
 * and rebinds the row.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 可开票的记录：月份标题行（带“开票说明”“开票记录”入口）与记录行（选中标记、路段/车场、支付时间、金额，
 * 月卡账单另有标记）。选中状态保存在记录上，点击行由页面切换
 */
public class ElectronicInvoiceAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {

    /**
     * 月份标题行上两个入口交给的页面
     */
    public interface ElectronicInvoiceView {
        /** 显示开票金额说明 */
        void showInvoiceTips();

        /** 打开开票记录 */
        void openInvoiceHistory();
    }

    /**
     * These view type ids only need to differ from each other. getItemViewType and
     * onCreateViewHolder use them together.
     */
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_RECORD = 2;

    /**
     * This can stay null. Header links then do nothing until a view is set.
     */
    private ElectronicInvoiceView invoiceView;

    public ElectronicInvoiceAdapter(Context context, List<ResElectronicInvoiceEntity> datas) {
        super(context, datas);
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public ElectronicInvoiceAdapter setInvoiceView(ElectronicInvoiceView invoiceView) {
        this.invoiceView = invoiceView;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Header or record is decided per entity, so the list may mix both in any order.
        return mDatas.get(position).isMonthGroup() ? TYPE_MONTH : TYPE_RECORD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the root view goes to the holder. Each row's constructor has already tagged that
        // root with its holder object.
        View root = viewType == TYPE_MONTH ? new MonthRow(mContext).root : new RecordRow(mContext).root;
        ViewHolder holder = ViewHolder.createViewHolder(mContext, root);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        Object tag = holder.getConvertView().getTag();
        // Any row whose tag is not a MonthRow is treated as a RecordRow.
        if (tag instanceof MonthRow) {
            MonthRow row = (MonthRow) tag;
            row.month.setText(entity.monthdesc == null ? "" : entity.monthdesc);
            // The listeners read invoiceView when clicked, not when bound, so a view set after
            // binding still receives the clicks.
            row.tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invoiceView != null) {
                        invoiceView.showInvoiceTips();
                    }
                }
            });
            row.history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (invoiceView != null) {
                        invoiceView.openInvoiceHistory();
                    }
                }
            });
        } else {
            RecordRow row = (RecordRow) tag;
            // The checkbox only mirrors entity.isSelect(). A change in selection shows up only
            // after the row is bound again.
            row.check.setChecked(entity.isSelect());
            String place = entity.sectionname == null ? "" : entity.sectionname;
            // The berth code is appended after a space when present. For example, section "A" with
            // berth "012" gives "A 012", and a monthly-card user gets "A 012（月卡）".
            if (entity.berthcode != null && entity.berthcode.length() > 0) {
                place = place + " " + entity.berthcode;
            }
            row.place.setText(entity.isMonthUser() ? place + "（月卡）" : place);
            row.time.setText(entity.paytime == null ? "" : entity.paytime);
            // The amount is formatted by MoneyUtils.formatMoney and followed by "元".
            row.money.setText(MoneyUtils.formatMoney(entity.actualpay) + "元");
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static final class MonthRow {
        final LinearLayout root;
        final TextView month;
        final TextView tips;
        final TextView history;

        MonthRow(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setBackgroundColor(0xFFF2F2F2);
            root.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            month = new TextView(context);
            // Weight 1 with width 0 lets the month label fill the row and pushes both links to the
            // right edge.
            root.addView(month, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tips = new TextView(context);
            tips.setText("开票说明");
            tips.setPadding(dp(context, 8), 0, dp(context, 8), 0);
            root.addView(tips);
            history = new TextView(context);
            history.setText("开票记录");
            root.addView(history);
            // convert finds this holder through the tag and chooses the header branch by its
            // class.
            root.setTag(this);
        }
    }

    private static final class RecordRow {
        final LinearLayout root;
        final CheckBox check;
        final TextView place;
        final TextView time;
        final TextView money;

        RecordRow(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            check = new CheckBox(context);
            // 选中由整行点击切换
            check.setClickable(false);
            // With clicking and focus off, the checkbox does not take touches meant for the row,
            // so the row's own click handling stays in charge of selection.
            check.setFocusable(false);
            root.addView(check);
            LinearLayout middle = new LinearLayout(context);
            middle.setOrientation(LinearLayout.VERTICAL);
            place = new TextView(context);
            place.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            middle.addView(place);
            middle.addView(time);
            root.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            money = new TextView(context);
            root.addView(money);
            // convert casts this tag to RecordRow whenever it is not a MonthRow.
            root.setTag(this);
        }
    }
}
