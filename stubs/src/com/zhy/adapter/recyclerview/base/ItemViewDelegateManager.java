// Stand-in for the zhy base-rvadapter library: picks the row type (delegate) for each item.
package com.zhy.adapter.recyclerview.base;

import android.util.SparseArray;

/**
 * Holds the delegates of one adapter under their view types (added ones get 0, 1, 2 ...). The first
 * delegate, in view-type order, that claims an item shows it.
 */
public class ItemViewDelegateManager<T> {

    private final SparseArray<ItemViewDelegate<? super T>> delegates = new SparseArray<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /** Adds a delegate under the next free view type. */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<? super T> delegate) {
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return addDelegate(viewType, delegate);
    }

    public ItemViewDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<? super T> delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate is null");
        }
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("a delegate is already registered for view type " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    /** View type of the first delegate that claims the item. */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("no delegate for the item at position " + position);
    }

    public ItemViewDelegate<? super T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewLayoutId(int viewType) {
        return delegates.get(viewType).getItemViewLayoutId();
    }

    /** Binds the item with the first delegate that claims it. */
    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<? super T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("no delegate for the item at position " + position);
    }
}
