/*
 * Grid row delegate for items flagged ITEM_HOME_BIND_PLATES that shows bound cars in a ViewPager
 * with a page indicator. bindPlates reads the tips and the car list from the item's bundle. It
 * pushes them, along with the plate state and cars listener held here, into a
 * BindPlatesPagerAdapter. setPlateState and setCarsListener may be called before or after a bind:
 * the values are stored here and also forwarded to any current adapter. The delegate listens to
 * the indicator so it can decide when the indicator hides.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.home.adapter.BindPlatesPagerAdapter;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Function:绑定车牌
 */

public class BindPlatesDelegate extends ItemViewGridDelegate implements ViewPagerIndicator.OnIndicatorSelectedListener {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_bind_plates;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isBindPlatesItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindPlates(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int position, Object o, int spanCount, int childCount) {
        return computeSpanSize(position, (ItemConfigure) o, spanCount, childCount);
    }


    /**
     * 是否为绑定车辆布局
     *
     * @param data
     * @param position
     * @return
     */
    public boolean isBindPlatesItem(ItemConfigure data, int position) {
        return "ITEM_HOME_BIND_PLATES".equals(data.getFlag());
    }

    /**
     * This is created on a bind whose ViewPager does not yet have it, for that bind's ViewPager.
     * Later binds on the same ViewPager only update its data.
     */
    private BindPlatesPagerAdapter pagerAdapter;

    /**
     * 绑定车牌
     *
     * @param holder
     * @param data
     * @param position
     */
    public void bindPlates(ViewHolder holder, ItemConfigure data, int position) {
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);

        ViewPager viewPager = holder.getView(R.id.item_home_bind_plates_pager);
        ViewPagerIndicator viewPagerIndicator = holder.getView(R.id.item_home_bind_plates_indicator);
        viewPagerIndicator.setSize(5);


        String tips = data.getBundle().getString("tips");
        List bindCarInfos = (List) data.getBundle().getSerializable("list");
        // A recycled holder can bring a pager that shows a different adapter than the one held,
        // and that also forces a new one. The cars listener, the indicator listener and the
        // indicator's pager link are wired only at this point.
        if (pagerAdapter == null || viewPager.getAdapter() != pagerAdapter) {
            pagerAdapter = new BindPlatesPagerAdapter(viewPager);
            pagerAdapter.setBindCarsListener(carsListener);

            viewPager.setAdapter(pagerAdapter);

            viewPagerIndicator.setOnIndicatorSelectedListener(this);
            viewPagerIndicator.setViewPager(viewPager);
        }
        // Plate state, tips and cars are pushed on every bind, so a pager reused without a new
        // adapter still gets the latest item data.
        pagerAdapter.setPlateState(keepIndicator, plateCount, maxPlates);
        pagerAdapter.setTips(tips);
        pagerAdapter.setBindCars(bindCarInfos);
        // Indicator visibility is worked out for the pager's current page before the indicator
        // refreshes.
        shouldHideIndicator(viewPagerIndicator, viewPager.getCurrentItem());
        viewPagerIndicator.refresh();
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
        //可指定宽度跨度，未指定时使用传入的默认值
        return data.getSpanSize() > 0 ? data.getSpanSize() : defaultSpanSize;
    }

    /**
     * Kept here so that a bind creating a new adapter hands it the latest state from
     * setPlateState.
     */
    private boolean keepIndicator;
    private int plateCount, maxPlates;

    public void setPlateState(boolean keepIndicator, int plateCount, int maxPlates) {
        this.keepIndicator = keepIndicator;
        this.plateCount = plateCount;
        this.maxPlates = maxPlates;
        if (pagerAdapter != null) {
            pagerAdapter.setPlateState(keepIndicator, plateCount, maxPlates);
        }
    }

    /**
     * Kept for the same reason as the plate state: a new adapter made in bindPlates gets it.
     */
    private MainAdapter.OnBindCarsListener carsListener;

    public void setCarsListener(MainAdapter.OnBindCarsListener carsListener) {
        this.carsListener = carsListener;
        if (pagerAdapter != null) {
            pagerAdapter.setBindCarsListener(this.carsListener);
        }
    }


    @Override
    public boolean shouldHideIndicator(ViewPagerIndicator indicator, int position) {
        boolean isHide;
        if (indicator != null) {
            // Hides the indicator on the last page unless keepIndicator is set. Example: with 3
            // pages, position 2 gives 2 <= 2 and hides it, while position 1 shows it; with 0
            // pages, -1 is at most any position from 0, so it hides. A null indicator returns
            // false.
            if (!keepIndicator && indicator.getPageCount() - 1 <= position) {
                indicator.setVisibility(View.GONE);
                isHide = true;
            } else {
                indicator.setVisibility(View.VISIBLE);
                isHide = false;
            }
        } else {
            isHide = false;
        }
        return isHide;
    }
}
