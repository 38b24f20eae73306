/*
 * Draws one dot per page of a ViewPager and highlights the dot of the current page. setViewPager
 * moves the page-change listener from the old pager to the new one. refresh rebuilds or resizes
 * the dots to match the adapter's page count, then colours them for the current page. Page
 * selections repaint only colours; after the page count changes, the caller has to call refresh.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 的页码圆点：每页一个点，当前页的点高亮
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#3A8EF6");
    private static final int COLOR_NORMAL = Color.parseColor("#D8D8D8");

    /**
     * 翻页时询问是否隐藏指示器；返回 true 表示已隐藏，此时不再更新圆点
     */
    public interface OnIndicatorSelectedListener {
        boolean shouldHideIndicator(ViewPagerIndicator indicator, int position);
    }

    private ViewPager viewPager;
    private OnIndicatorSelectedListener onIndicatorSelectedListener;
    /** 圆点直径（dp） */
    private int dotSizeDp = 6;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (onIndicatorSelectedListener != null
                    && onIndicatorSelectedListener.shouldHideIndicator(ViewPagerIndicator.this, position)) {
                return;
            }
            updateSelection(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 圆点直径（dp）
     */
    public void setSize(int sizeDp) {
        this.dotSizeDp = sizeDp;
        refresh();
    }

    public void setOnIndicatorSelectedListener(OnIndicatorSelectedListener listener) {
        this.onIndicatorSelectedListener = listener;
    }

    /**
     * 跟随 viewPager 的翻页并按其页数画点
     */
    public void setViewPager(ViewPager viewPager) {
        // The listener is detached from the previous pager, so only the current pager moves the
        // dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        refresh();
    }

    /**
     * 页数
     */
    public int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // With no pager or no adapter the count is 0, and refresh leaves no dots.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * 页数或当前页变化后重画圆点
     */
    public void refresh() {
        int count = getPageCount();
        // Dots are recreated only when the number changes; otherwise the existing views just get
        // the new size.
        if (getChildCount() != count) {
            removeAllViews();
            int size = dp(dotSizeDp);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams params = new LayoutParams(size, size);
                // Half a dot of margin on each side makes the gap between dots equal one dot.
                // Example: 6 dp at density 2 gives 12 px dots 12 px apart.
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                addView(dot, params);
            }
        } else {
            int size = dp(dotSizeDp);
            for (int i = 0; i < count; i++) {
                LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                params.width = size;
                params.height = size;
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                getChildAt(i).setLayoutParams(params);
            }
        }
        // Without a pager, index 0 is highlighted, but there are no dots then.
        updateSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval drawable is built for each dot on every update.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
