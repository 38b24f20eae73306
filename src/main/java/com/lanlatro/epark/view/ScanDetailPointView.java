/*
 * One node of an order progress line, built in code. A 24 dp wide column on the left holds a dot
 * and a short vertical line under it. The right side holds the node name and up to two time lines.
 * setTxTimeOne shows one line and hides the second; setTxTimes shows both. An empty line is hidden
 * in either case. The last node hides its line with setBottomVerLine(true), and setPointState
 * colours the dot for a done or pending step.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单进度的一个节点：左侧圆点与竖线，右侧节点名称和一到两行时间说明
 */
public class ScanDetailPointView extends LinearLayout {

    /**
     * Blue marks a done step and grey a pending one; the vertical line always uses the grey.
     */
    private static final int COLOR_DONE = Color.parseColor("#3A8CFF");
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");

    private View point;
    private View bottomLine;
    private TextView txContent;
    private TextView txTimeOne;
    private TextView txTimeTwo;

    public ScanDetailPointView(Context context) {
        super(context);
        init(context);
    }

    public ScanDetailPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LinearLayout marker = new LinearLayout(context);
        marker.setOrientation(VERTICAL);
        marker.setGravity(Gravity.CENTER_HORIZONTAL);
        point = new View(context);
        // The dot is 10 dp square; its round shape comes from the drawable in setPointState.
        marker.addView(point, new LayoutParams(dp(10), dp(10)));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(COLOR_TODO);
        // The line is 1 dp wide and 36 dp tall, which sets the least height of a node.
        marker.addView(bottomLine, new LayoutParams(dp(1), dp(36)));
        LayoutParams markerParams = new LayoutParams(dp(24), LayoutParams.MATCH_PARENT);
        addView(marker, markerParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        txContent = text(context, 15, "#333333");
        txTimeOne = text(context, 12, "#999999");
        txTimeTwo = text(context, 12, "#999999");
        // The second time line starts hidden, so a node shows one time line unless setTxTimes is
        // used.
        txTimeTwo.setVisibility(GONE);
        texts.addView(txContent);
        texts.addView(txTimeOne);
        texts.addView(txTimeTwo);
        // Width 0 with weight 1 lets the text column take all width left after the 24 dp marker
        // column.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Each node starts as done until the caller says otherwise.
        setPointState(true);
    }

    private TextView text(Context context, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private int dp(int value) {
        // The result is cut to an int; at density 3, dp(10) is 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 节点名称
     */
    public void setContent(String content) {
        txContent.setText(content);
    }

    /**
     * 一行时间说明（为空时隐藏）
     */
    public void setTxTimeOne(CharSequence time) {
        txTimeOne.setText(time);
        // An empty or null time hides the line, so it leaves no blank row.
        txTimeOne.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        // Hides a second line left from an earlier setTxTimes call, so only one line shows.
        txTimeTwo.setVisibility(GONE);
    }

    /**
     * 两行时间说明
     */
    public void setTxTimes(CharSequence first, CharSequence second) {
        txTimeOne.setText(first);
        txTimeOne.setVisibility(TextUtils.isEmpty(first) ? GONE : VISIBLE);
        txTimeTwo.setText(second);
        txTimeTwo.setVisibility(TextUtils.isEmpty(second) ? GONE : VISIBLE);
    }

    /**
     * @param hide true 隐藏节点下方的竖线（最后一个节点）
     */
    public void setBottomVerLine(boolean hide) {
        // INVISIBLE keeps the line's 36 dp of height, so the last node keeps the same height as
        // the others.
        bottomLine.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    /**
     * @param done true 已完成（高亮圆点）
     */
    public void setPointState(boolean done) {
        // Each call builds a new oval drawable instead of recolouring the old one.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(done ? COLOR_DONE : COLOR_TODO);
        point.setBackgroundDrawable(dot);
    }
}
