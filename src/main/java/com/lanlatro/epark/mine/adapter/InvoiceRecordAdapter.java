/*
 * Lists issued invoices with month header rows between them, choosing the row type by isGroupItem.
 * onCreateViewHolder builds either a one-TextView header or a four-TextView invoice row and stores
 * the views as an array in the root view's tag. convert reads that array back and fills it
 * according to the entity's type.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 开票记录：月份标题行与发票行（抬头、申请时间、金额、状态）
 */
public class InvoiceRecordAdapter extends MultiItemTypeAdapter<ResEleInvoiceRecordEntity> {

    private static final int TYPE_MONTH = 1;
    private static final int TYPE_INVOICE = 2;

    public InvoiceRecordAdapter(Context context, List<ResEleInvoiceRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Header or invoice row is decided per entity, so headers can sit anywhere in the list.
        return mDatas.get(position).isGroupItem() ? TYPE_MONTH : TYPE_INVOICE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = mContext;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView[] views;
        if (viewType == TYPE_MONTH) {
            root.setBackgroundColor(0xFFF2F2F2);
            // Header rows use half the base padding vertically, 8dp against the 16dp base.
            root.setPadding(pad, pad / 2, pad, pad / 2);
            TextView month = new TextView(context);
            root.addView(month);
            views = new TextView[]{month};
        } else {
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // Invoice rows use three quarters of the base padding vertically, 12dp against the
            // 16dp base.
            root.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            LinearLayout left = new LinearLayout(context);
            left.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            TextView time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            left.addView(title);
            left.addView(time);
            root.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            TextView amount = new TextView(context);
            TextView state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            right.addView(amount);
            right.addView(state);
            root.addView(right);
            // The array order (title, time, amount, state) is the index order convert uses.
            views = new TextView[]{title, time, amount, state};
        }
        root.setTag(views);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, root);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, ResEleInvoiceRecordEntity entity, int position) {
        TextView[] views = (TextView[]) holder.getConvertView().getTag();
        // This test has to agree with getItemViewType for the same entity, because a header
        // holder's array has only one element.
        if (entity.isGroupItem()) {
            views[0].setText(entity.month == null ? "" : entity.month);
        } else {
            views[0].setText(entity.title == null ? "" : entity.title);
            views[1].setText(entity.applytime == null ? "" : entity.applytime);
            // The amount is formatted by MoneyUtils.formatMoney and followed by "元".
            views[2].setText(MoneyUtils.formatMoney(entity.amount) + "元");
            views[3].setText(entity.invoicestatename == null ? "" : entity.invoicestatename);
        }
    }
}
