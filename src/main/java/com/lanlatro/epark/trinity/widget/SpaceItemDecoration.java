/*
 * Adds blank space around RecyclerView items. One constructor takes a pixel gap shared between
 * neighbours; the other takes dp values for a single-column list.
 */
package com.lanlatro.epark.trinity.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格项之间的空白
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int side;
    /**
     * True for the dp constructor: offsets are scaled by screen density, and no bottom space is
     * added.
     */
    private final boolean inDp;

    /**
     * 每项四周各留 space / 2 像素，相邻两项之间合为 space（适合网格）
     *
     * @param space 像素
     */
    public SpaceItemDecoration(int space) {
        // Integer halving: space 10 gives 5 on each side, so neighbours sit 10 apart. Space 11
        // also gives 5, so the gap is 10.
        this.top = space / 2;
        this.side = space / 2;
        this.inDp = false;
    }

    /**
     * 每项上方留 spaceDp、左右各留 sideDp（单列卡片列表）
     *
     * @param spaceDp 行间距，单位 dp
     * @param sideDp  左右边距，单位 dp
     */
    public SpaceItemDecoration(int spaceDp, int sideDp) {
        this.top = spaceDp;
        this.side = sideDp;
        this.inDp = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example for the dp constructor (8, 12) at density 2.0: top 16 px, left and right 24 px,
        // bottom 0, so the rows are 16 px apart.
        float scale = inDp ? view.getResources().getDisplayMetrics().density : 1f;
        int t = Math.round(top * scale);
        int s = Math.round(side * scale);
        outRect.set(s, t, s, inDp ? 0 : t);
    }
}
