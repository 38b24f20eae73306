/*
 * After each layout, sums the heights of the attached rows that the listener accepts, and reports
 * the sum through post when either the sum or the list's own height has changed. The heights
 * include item decoration insets and vertical margins. Only rows currently attached as children
 * are counted.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 每次布局后统计各行的高度并告诉监听者，便于在内容不足一屏时补一个填满剩余高度的空白行。
 * 只统计监听者允许的行（网格中每行只算一个、不算空白行本身）
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * 行高统计的监听者
     */
    public interface OnChildHeightListener {
        /**
         * 位于 position 的行是否计入高度
         *
         * @param child 列表本身
         * @param dx    该行的宽度
         * @param dy    该行的高度（含外边距与分隔）
         */
        boolean shouldAllowChildScroll(RecyclerView child, int position, int dx, int dy);

        /**
         * 统计结果：dx 固定为 0，dy 为计入的各行高度之和
         */
        void onChildHeightChanged(RecyclerView recyclerView, int dx, int dy);
    }

    private OnChildHeightListener onChildHeightListener;
    /**
     * -1 never equals a real sum, so the first layout after a listener is set always reports.
     */
    private int lastReportedHeight = -1;
    private int lastMeasuredHeight = -1;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildHeightListener(OnChildHeightListener listener) {
        this.onChildHeightListener = listener;
        // Resetting the field makes the new listener receive a report on the next layout.
        lastReportedHeight = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Decorated sizes come from the layout manager, so without one nothing is counted.
        if (onChildHeightListener == null || getLayoutManager() == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            // Children with no adapter position, such as rows being removed, are skipped.
            if (position == NO_POSITION) {
                continue;
            }
            // Example: a 100 px row with a 1 px divider inset and 8 px top and bottom margins
            // counts as 117 px.
            int height = getLayoutManager().getDecoratedMeasuredHeight(child);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                height += ((MarginLayoutParams) params).topMargin + ((MarginLayoutParams) params).bottomMargin;
            }
            int width = getLayoutManager().getDecoratedMeasuredWidth(child);
            // The width is passed only to help the listener decide; it is never added to the
            // total.
            if (onChildHeightListener.shouldAllowChildScroll(this, position, width, height)) {
                total += height;
            }
        }
        // 列表自身高度变化时剩余高度也会变，同样需要通知
        if (total != lastReportedHeight || getMeasuredHeight() != lastMeasuredHeight) {
            lastReportedHeight = total;
            lastMeasuredHeight = getMeasuredHeight();
            // The total is copied to a final local for the Runnable, because the fields may change
            // again before it runs.
            final int contentHeight = total;
            // 监听者会改动数据并刷新列表，不能在布局过程中进行
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener is checked again when the Runnable runs, because it may have
                    // been cleared in the meantime.
                    if (onChildHeightListener != null) {
                        onChildHeightListener.onChildHeightChanged(CustomRecyclerView.this, 0, contentHeight);
                    }
                }
            });
        }
    }
}
