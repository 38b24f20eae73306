// Stand-in for the zhy base-rvadapter library: one row type of a MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

/**
 * One kind of row: its layout, which items it claims, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    /** Layout inflated for rows of this kind. */
    int getItemViewLayoutId();

    /** True when this delegate shows the item at this position. */
    boolean isForViewType(T item, int position);

    /** Binds the item to a holder made from {@link #getItemViewLayoutId()}. */
    void convert(ViewHolder holder, T t, int position);
}
