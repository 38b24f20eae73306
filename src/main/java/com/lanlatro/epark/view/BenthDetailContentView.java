/*
 * Builds one fee row in code: a time label on the left that takes all spare width, and a price
 * label on the right sized to its text. Callers fill both through the setters, which turn null
 * into an empty string.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 路段收费标准中的一档费率：左边时长，右边价格。
 */
public class BenthDetailContentView extends LinearLayout {

    private final TextView tvTime;
    private final TextView tvContent;

    public BenthDetailContentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // This is 8dp in pixels for this screen. The vertical padding is half of it, truncated, so
        // 21px gives 10px top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        tvTime = new TextView(context);
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTime.setTextColor(Color.parseColor("#666666"));
        // Zero width with weight 1 lets the time label take whatever the price label leaves, which
        // pushes the price to the right edge.
        addView(tvTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setGravity(Gravity.END);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 时长 */
    public void setTvTime(String time) {
        tvTime.setText(time == null ? "" : time);
    }

    /** 价格 */
    public void setTvContent(String content) {
        tvContent.setText(content == null ? "" : content);
    }
}
