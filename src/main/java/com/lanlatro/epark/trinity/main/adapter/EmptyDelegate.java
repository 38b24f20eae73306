/*
 * Grid row delegate for spacer items flagged ITEM_HOME_EMPTY, used to add space of a chosen
 * height. It shows or hides the divider space by the item's separateDown flag. When the bundle has
 * a height, it sets that view's height directly. Unlike the other delegates, it defaults to a span
 * of one rather than the adapter's value.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Function:空白布局,为了创建得到一些特定的高度
 */

public class EmptyDelegate extends ItemViewGridDelegate {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_empty;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isEmptyItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindEmpty(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int position, Object o, int spanCount, int childCount) {
        return computeSpanSize(position, (ItemConfigure) o, spanCount, childCount);
    }

    /**
     * 占位布局
     *
     * @param data
     * @param position
     * @return
     */
    public boolean isEmptyItem(ItemConfigure data, int position) {
        return "ITEM_HOME_EMPTY".equals(data.getFlag());
    }

    /**
     * 绑定-占位布局
     *
     * @param holder
     * @param data
     * @param position
     */
    public void bindEmpty(ViewHolder holder, ItemConfigure data, int position) {
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);

        //控制下布局高度
        int space_height = data.getBundle().getInt("height", -1);
        // -1 marks that no height was given, and then the view keeps whatever height its layout
        // params already hold. Any other value, 0 included, replaces the height, even while the
        // view is hidden.
        if (space_height != -1) {
            View spaceView = holder.getView(R.id.item_divider_space);
            ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
            layoutParams.height = space_height;
            spaceView.setLayoutParams(layoutParams);//调整高度
        }
    }

    /**
     * 控制Span宽度
     *
     * @param position
     * @param data
     * @param spanCount
     * @param defaultSpanSize
     * @return
     */
    public int computeSpanSize(int position, ItemConfigure data, int spanCount, int defaultSpanSize) {
        //可指定宽度跨度，未指定时占1格
        return data.getSpanSize() > 0 ? data.getSpanSize() : 1;
    }

}
