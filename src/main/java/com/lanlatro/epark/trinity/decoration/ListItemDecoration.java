/*
 * Gives each row of a vertical list a dp-based top gap and equal side margins, converted to pixels
 * with the screen density.
 */
package com.lanlatro.epark.trinity.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 单列卡片列表的间距：每行上方留 spaceDp（第一行也留），左右各留 sideDp
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;
    private final int sideDp;

    /**
     * @param spaceDp 行与行之间（及第一行之上）的间距，单位 dp
     * @param sideDp  行左右两侧的边距，单位 dp
     */
    public ListItemDecoration(int spaceDp, int sideDp) {
        this.spaceDp = spaceDp;
        this.sideDp = sideDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int side = Math.round(sideDp * density);
        // Example: spaceDp 10 at density 2.75 gives round(27.5) = 28 px on top. The bottom is
        // always 0, so the last row gets no gap below it.
        outRect.set(side, Math.round(spaceDp * density), side, 0);
    }
}
