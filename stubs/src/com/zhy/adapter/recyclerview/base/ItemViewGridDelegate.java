// Stand-in for the zhy base-rvadapter library: a row type that also tells a GridLayoutManager its span.
package com.zhy.adapter.recyclerview.base;

/**
 * A row kind for grid lists. The adapter asks {@link #getSpanSize} for each row; the last argument is
 * the grid's span count, which the rows take as their full-width fallback.
 */
public abstract class ItemViewGridDelegate implements ItemViewDelegate<Object> {

    /**
     * Columns this row takes.
     *
     * @param viewType  the row's view type
     * @param item      the row's item
     * @param position  the row's adapter position
     * @param spanCount the grid's span count (the full width)
     */
    public abstract int getSpanSize(int viewType, Object item, int position, int spanCount);
}
