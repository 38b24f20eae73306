/*
 * Shows a list of ItemConfigure rows through the multi-type adapter's delegates and, when attached
 * to a grid, asks each row's delegate how many columns it spans. The span lookup is installed only
 * in onAttachedToRecyclerView, so the RecyclerView needs its GridLayoutManager before the adapter
 * is attached. A grid set later keeps its default one-column lookup.
 */
package com.lanlatro.epark.trinity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;

import java.util.List;

/**
 * 按 ItemConfigure 列表显示的多类型适配器。放进 GridLayoutManager 时，每行占的列数由其
 * ItemViewGridDelegate 给出（其他代理占 1 列）
 */
public class BaseRecyclerAdapter extends MultiItemTypeAdapter<ItemConfigure> {

    public BaseRecyclerAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);
    }

    public ItemConfigure getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getSpanSizeAt(position, gridLayoutManager.getSpanCount());
                }
            });
        }
    }

    private int getSpanSizeAt(int position, int spanCount) {
        // Out-of-range positions get one column instead of reading past the list.
        if (position < 0 || position >= getItemCount()) {
            return 1;
        }
        int viewType = getItemViewType(position);
        ItemViewDelegate<? super ItemConfigure> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        if (delegate instanceof ItemViewGridDelegate) {
            // Example with spanCount 4: a delegate returning 6 is cut to 4, and 0 or a negative
            // value is raised to 1.
            int spanSize = ((ItemViewGridDelegate) delegate).getSpanSize(viewType, getItem(position), position, spanCount);
            // GridLayoutManager 只接受 1 到 spanCount 之间的值
            return Math.max(1, Math.min(spanSize, spanCount));
        }
        return 1;
    }
}
