package com.lanlatro.epark.parking.adapter.rv.news;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 停车资讯列表：每行一条（标题、摘要、发布日期），点击由调用方的 OnItemClickListener 处理
 */
public class ParkConsuAdapter extends MultiItemTypeAdapter<ParkConsuInfo> {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_HINT = 0xFF999999;

    public ParkConsuAdapter(Context context, List<ParkConsuInfo> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsRow row = new NewsRow(mContext);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, row.root);
        holder.getConvertView().setTag(row);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, ParkConsuInfo info, int position) {
        NewsRow row = (NewsRow) holder.getConvertView().getTag();
        row.title.setText(info.Title == null ? "" : info.Title);
        row.summary.setText(info.Summary == null ? "" : info.Summary);
        row.summary.setVisibility(TextUtils.isEmpty(info.Summary) ? android.view.View.GONE : android.view.View.VISIBLE);
        row.date.setText(info.PublishTime == null ? "" : info.PublishTime);
    }

    /**
     * 一条资讯的视图
     */
    private static class NewsRow {
        final LinearLayout root;
        final TextView title;
        final TextView summary;
        final TextView date;

        NewsRow(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = Math.round(14 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(COLOR_TEXT);
            root.addView(title);
            summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            summary.setTextColor(COLOR_HINT);
            root.addView(summary);
            date = new TextView(context);
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            date.setTextColor(COLOR_HINT);
            root.addView(date);
        }
    }
}
