/*
 * Shows one row per area, with the area name on the left and "count笔 amount元" on the right. The
 * two TextViews are built in onCreateViewHolder and kept as an array in the root view's tag, so
 * convert can reach them without lookups.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 有可开票记录的区域：区域名称、记录数与可开票金额
 */
public class InvoiceListAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {

    public InvoiceListAdapter(Context context, List<ResElectronicInvoiceEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = mContext;
        // The base padding is 16dp. At density 2.0 it is 32px across and 24px (32 * 3 / 4) top and
        // bottom.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView summary = new TextView(context);
        root.addView(summary);
        // In the tag array, index 0 is the name and index 1 is the summary, which is the order
        // convert reads them in.
        root.setTag(new TextView[]{name, summary});
        ViewHolder holder = ViewHolder.createViewHolder(mContext, root);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, ResElectronicInvoiceEntity entity, int position) {
        TextView[] views = (TextView[]) holder.getConvertView().getTag();
        views[0].setText(entity.cantonname == null ? "" : entity.cantonname);
        // A missing count shows as "0". For example, size "3" gives "3笔 " followed by the
        // formatted amount and "元".
        String count = entity.size == null ? "0" : entity.size;
        views[1].setText(count + "笔 " + MoneyUtils.formatMoney(entity.actualpay) + "元");
    }
}
