/*
 * Shows car life services as rows built in code, with the service name on the left and a state
 * label on the right. onCreateViewHolder builds a ServiceRow and stores it as the convert view's
 * tag, and convert reads it back to set the texts and colour for each item. A nonzero parastate
 * counts as opened: the label shows ">" and the name is dark; 0 shows "未开通" with a grey name.
 * Clicks reach the listeners that setListener attaches to each holder.
 */
package com.lanlatro.epark.main.adapter.recycler.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 车生活服务列表：每行一项服务（名称、是否开通），点击由调用方的 OnItemClickListener 处理。
 */
public class CarLifeListAdapter extends MultiItemTypeAdapter<ResCarLifeListInfo> {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_HINT = 0xFF999999;

    public CarLifeListAdapter(Context context, List<ResCarLifeListInfo> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same shape, so all positions share one view type.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceRow row = new ServiceRow(mContext);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, row.root);
        // The tag is the only link from the holder to the row's text views; convert casts it back
        // to ServiceRow.
        holder.getConvertView().setTag(row);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, ResCarLifeListInfo info, int position) {
        ServiceRow row = (ServiceRow) holder.getConvertView().getTag();
        // A null name is shown as empty text so a recycled row does not keep the previous
        // service's name.
        row.name.setText(info.paraname == null ? "" : info.paraname);
        // Any nonzero value counts as opened, for example 1 or 2; only 0 counts as not opened.
        boolean opened = info.parastate != 0;
        row.state.setText(opened ? ">" : "未开通");
        // The colour is set on every bind because rows are recycled between opened and unopened
        // services.
        row.name.setTextColor(opened ? COLOR_TEXT : COLOR_HINT);
    }

    /**
     * 一行服务的视图
     */
    private static class ServiceRow {
        final LinearLayout root;
        final TextView name;
        final TextView state;

        ServiceRow(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // 16dp of padding on every side; at density 1.5 that is round(24.0) = 24px.
            int padding = Math.round(16 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A width of 0 with weight 1 lets the name take the free space, so the state label
            // stays at the right edge at its natural width.
            root.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            state.setTextColor(COLOR_HINT);
            root.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
