/*
 * A pager adapter whose page keys are the ReservedRecordItem objects themselves. instantiateItem
 * asks the item to create its view, adds the view to the container and returns the item.
 * destroyItem removes that view and releases the item.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.parking.ui.item.ReservedRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中预约的翻页：每条预约一页（ReservedRecordItem 构建其视图）
 *
 * @param <T> 页
 */
public class ReservedVPRcordAdapter<T extends ReservedRecordItem> extends PagerAdapter {

    private final List<T> items;

    public ReservedVPRcordAdapter(List<T> items) {
        // A null list becomes an empty pager. A given list is kept as is, so later changes to it
        // change getCount().
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = items.get(position);
        View view = item.createView(container);
        container.addView(view);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ReservedRecordItem item = (ReservedRecordItem) object;
        if (item.getView() != null) {
            container.removeView(item.getView());
        }
        item.release();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched through getView(), so the item must report the same view that
        // createView returned.
        return object instanceof ReservedRecordItem && ((ReservedRecordItem) object).getView() == view;
    }
}
