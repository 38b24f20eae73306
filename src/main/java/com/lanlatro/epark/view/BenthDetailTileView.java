/*
 * Builds a fee-plan header as three stacked full-width text lines, from largest to smallest text:
 * plan name, time span and an optional note. Each setter maps null to an empty string, and only
 * the note line hides itself when empty.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 路段收费标准中一个收费方案的标题行：方案名、适用时段与限制说明。
 */
public class BenthDetailTileView extends LinearLayout {

    private final TextView tvContent;
    private final TextView tvTime;
    private final TextView tvOther;

    public BenthDetailTileView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding / 2);
        // addText appends in call order, so these three calls fix the top-to-bottom order of the
        // lines.
        tvContent = addText(context, 15, Color.parseColor("#333333"));
        tvTime = addText(context, 13, Color.parseColor("#666666"));
        tvOther = addText(context, 12, Color.parseColor("#999999"));
    }

    /**
     * Creates a text line with the given size in sp and the given color, adds it at full width
     * below the earlier lines, and returns it for later setText calls.
     */
    private TextView addText(Context context, int sp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** 方案名 */
    public void setTvContent(String content) {
        tvContent.setText(content == null ? "" : content);
    }

    /** 适用时段 */
    public void setTvTime(String time) {
        tvTime.setText(time == null ? "" : time);
    }

    /** 限制说明，为空时不占位 */
    public void setTvOther(String other) {
        tvOther.setText(other == null ? "" : other);
        tvOther.setVisibility(other == null || other.isEmpty() ? GONE : VISIBLE);
    }
}
