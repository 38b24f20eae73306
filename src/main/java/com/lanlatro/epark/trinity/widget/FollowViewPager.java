/*
 * A ViewPager that, after its selected page changes, moves an optional follower ViewPager to the
 * same index with smooth scrolling. Setting each pager as the other's follower links them both
 * ways. Because a follower already on that page is not moved, the two pagers do not keep bouncing
 * selections back and forth.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可与另一个 ViewPager 联动的 ViewPager：本页切换时，跟随的 ViewPager 切到同一页
 */
public class FollowViewPager extends ViewPager {

    private FollowViewPager followViewPager;

    public FollowViewPager(Context context) {
        super(context);
        init();
    }

    public FollowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // 在本次变化之后再切换：共用一份数据时，跟随者的 adapter 此时可能还未收到通知
                post(new Runnable() {
                    @Override
                    public void run() {
                        FollowViewPager follower = followViewPager;
                        // The follower moves only if it has an adapter with enough pages; for
                        // example, selecting page 4 leaves a follower that has 3 pages where it
                        // is.
                        if (follower != null && follower.getCurrentItem() != position
                                && follower.getAdapter() != null && position < follower.getAdapter().getCount()) {
                            follower.setCurrentItem(position, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置跟随本页切换的 ViewPager，null 取消联动。两个 ViewPager 互相设置即双向联动
     */
    public void setFollowViewPager(FollowViewPager viewPager) {
        // A pager cannot follow itself, so passing this clears the link.
        this.followViewPager = viewPager == this ? null : viewPager;
    }
}
