/*
 * Decorates RecyclerView items in one of two modes, chosen by the constructor: a card background
 * drawable or thin grey dividers. In both modes getItemOffsets reserves the space that onDraw then
 * paints, so the two must use the same sizes: the drawable's padding on all sides, or dividerSize
 * on the right and bottom. onDraw paints under the items, so the card or line sits behind the item
 * content.
 */
package com.lanlatro.epark.main.adapter.home.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 首页/服务页列表的条目装饰。
 * <ul>
 * <li>传入 Drawable 时，把它画在每个条目背后作为卡片背景，条目间留出 Drawable 的 padding；</li>
 * <li>传入 Context 时，在条目的右侧和底部画 1px 分隔线（网格与列表通用）。</li>
 * </ul>
 */
public class MainItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final Drawable itemBackground;
    private final Rect backgroundPadding = new Rect();
    private final Paint dividerPaint;
    private final int dividerSize;

    /**
     * 分隔线装饰
     */
    public MainItemDecoration(Context context) {
        this.itemBackground = null;
        // Half a dp rounded, but never below 1px; density 1.0 gives round(0.5) = 1, and density
        // 3.0 gives round(1.5) = 2.
        this.dividerSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(DIVIDER_COLOR);
        this.dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 卡片背景装饰
     */
    public MainItemDecoration(Drawable itemBackground) {
        this.itemBackground = itemBackground;
        if (itemBackground != null) {
            // The padding is read once here, so later changes to the drawable's padding do not
            // change the offsets.
            itemBackground.getPadding(backgroundPadding);
        }
        // dividerPaint stays null in this mode; onDraw only uses it when itemBackground is null.
        this.dividerSize = 0;
        this.dividerPaint = null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (itemBackground != null) {
            outRect.set(backgroundPadding);
        } else {
            // Space is added only on the right and bottom, so each item carries its own right and
            // bottom line, and items in the first row and column get no top or left line.
            outRect.set(0, 0, dividerSize, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            // Translation is added so that backgrounds and lines move with items while they
            // animate.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            if (itemBackground != null) {
                // 背景覆盖条目及其四周留白
                itemBackground.setBounds(left - backgroundPadding.left, top - backgroundPadding.top,
                        right + backgroundPadding.right, bottom + backgroundPadding.bottom);
                itemBackground.draw(c);
            } else {
                // 右侧竖线与底部横线
                c.drawRect(right, top, right + dividerSize, bottom + dividerSize, dividerPaint);
                c.drawRect(left, bottom, right, bottom + dividerSize, dividerPaint);
            }
        }
    }
}
