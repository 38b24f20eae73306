/*
 * Draws one small dot per entry of the dots list into the container, and slides a separate thumb
 * view along them as pages scroll. The constructor adds the dots. measureSpacing then reads the
 * pixel distance between the first two laid-out dots once, and onPageScrolled turns a page
 * position plus offset into the thumb's left margin.
 */
package com.lanlatro.epark.publics.helper.indicator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.DensityUtil;

import java.util.List;

/**
 * 页面指示器
 */

public class PageIndicator {
    private Context context;
    private List<View> dots;    //圆点View集合
    private LinearLayout container;     //容纳圆点View的容器
    private View thumb;     //跟随滚动的指示点

    private boolean needMeasure = true; //测量标识
    private int spacing;    //圆点间隙

    /**
     * A null dots list adds no dots and makes measureSpacing return early, so spacing stays 0 and
     * the thumb stays at margin 0.
     */
    public PageIndicator(Context context, List<View> dots, LinearLayout container, View thumb) {
        this.context = context;
        this.dots = dots;
        this.container = container;
        this.thumb = thumb;
        if (dots != null)
            addDots();
    }

    /**
     * Only the list's size is used: each dot is a new 10dp view, and each dot after the first gets
     * a 5dp left margin.
     */
    private void addDots() {
        for (int i = 0, size = dots.size(); i < size; i++) {
            View v = new View(context);
            v.setBackgroundResource(R.drawable.shape_circle_alpha_black);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10.0f), DensityUtil.dip2px(context, 10.0f));
            if (i != 0)
                params.leftMargin = DensityUtil.dip2px(context, 5.0f);
            container.addView(v, params);
        }
    }

    /**
     * 获取两圆点间隙
     */
    public void measureSpacing(boolean hasFocus) {
        if (dots == null || !needMeasure)
            return;
        needMeasure = false;
        // Needs at least two laid-out children. At density 2 the distance is 20px of dot plus 10px
        // of margin, so spacing is 30.
        spacing = container.getChildAt(1).getLeft() - container.getChildAt(0).getLeft();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        // With spacing 30, position 1 and offset 0.4 this is 30+12+0.5, truncated to 42; adding
        // 0.5 rounds to the nearest pixel.
        params.leftMargin = (int) (spacing * position + spacing * positionOffset + 0.5f);
        thumb.setLayoutParams(params);
    }

    public void release() {
        context = null;
    }
}
