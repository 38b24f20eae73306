package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 充值快捷金额（元），单选
 */
public class AmountAdapter extends MultiItemTypeAdapter<Integer> {

    private static final int COLOR_SELECTED = Color.parseColor("#3A8CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private int selectedPosition = -1;

    public AmountAdapter(Context context) {
        super(context, new ArrayList<Integer>());
    }

    /**
     * 快捷金额，按给出的顺序排列
     */
    public void setAmounts(int... amounts) {
        mDatas.clear();
        for (int amount : amounts) {
            mDatas.add(amount);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 第 position 个金额（Integer）
     */
    public Object getListItem(int position) {
        return mDatas.get(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedPosition != -1) {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder holder = ViewHolder.createViewHolder(mContext, tv);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, Integer amount, int position) {
        TextView tv = (TextView) holder.getConvertView();
        boolean selected = position == selectedPosition;
        tv.setText(amount + "元");
        tv.setSelected(selected);
        tv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8);
        bg.setStroke(2, selected ? COLOR_SELECTED : COLOR_NORMAL);
        tv.setBackgroundDrawable(bg);
    }
}
