/*
 * Draws a thin divider after each row (or column) of a RecyclerView except the last item.
 * getItemOffsets reserves the divider's space at the bottom or right of each item. onDraw then
 * paints a rectangle of that size into the gap beside each attached child. Both steps skip the
 * same last item through isLast, so no space is reserved and nothing is drawn after it.
 */
package com.lanlatro.epark.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的 1 像素分隔线（最后一项之后不画）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Opaque light grey in ARGB form.
     */
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    /**
     * Any value other than VERTICAL is treated as horizontal.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL（1，行间横线）或 HORIZONTAL（0，列间竖线）
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Half the screen density in pixels, rounded, but at least one: density 3 gives round(1.5)
        // = 2, density 2 gives 1, density 0.75 gives round(0.375) = 0, raised to 1.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        paint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            // No gap after the last item, so the list ends flush.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The gap goes under the item, where onDraw paints a horizontal line.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children now attached are visited, so dividers are painted just for visible rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom edge, filling the gap reserved in
                // getItemOffsets, and spans between the list's left and right padding.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // The divider starts at the child's right edge and spans between the list's top
                // and bottom padding.
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position counts as not last, so it still gets a gap and a
        // divider; in a list of 5 items only position 4 is last.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
