/*
 * Rotates a set of items through the child views declared in the layout, showing one child at a
 * time. setCount resets to the first item. The OnSwitchViewListener fills a child with data for an
 * item position. switchTask reposts itself every 3 seconds while `switching` is true, and each run
 * calls showNext, which advances the position modulo count and cycles to the next child. Window
 * attach and detach repost or cancel the task without changing `switching`.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 轮播一组条目的容器（如首页快讯）：布局中放入的子 View 是条目视图，每次显示其中一个，
 * 由 OnSwitchViewListener 把第 position 条数据绑定上去。startSwitch 后每 3 秒自下而上切到下一条。
 * 有两个子 View 时交替使用，切换时有动画
 */
public class SwitchLayout extends FrameLayout {

    /** 切换间隔（毫秒） */
    private static final long SWITCH_INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 400;

    /** 把第 position 条数据绑定到条目视图 */
    public interface OnSwitchViewListener {
        void bindItemView(View view, int position);
    }

    /** 条目点击 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Item count, never negative; 0 or 1 means showNext does nothing.
     */
    private int count;
    /**
     * Data position shown now; click listeners read it at click time.
     */
    private int position;
    /**
     * Index of the visible child view.
     */
    private int currentChild;
    private boolean switching;
    private OnSwitchViewListener onSwitchViewListener;
    private OnItemClickListener onItemClickListener;

    /**
     * Reposts itself only while `switching` is set, so stopSwitch also ends a chain that is
     * already running.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            if (switching) {
                postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    public SwitchLayout(Context context) {
        super(context);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置条目数并回到第一条；0 条时隐藏条目视图
     */
    public void setCount(int count) {
        // Child 0 is made visible only when there is data; every other child is hidden and its
        // running animation cleared.
        this.count = Math.max(count, 0);
        this.position = 0;
        this.currentChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
            child.setVisibility(i == 0 && this.count > 0 ? VISIBLE : GONE);
        }
        bindCurrent();
    }

    public void setOnSwitchViewListener(OnSwitchViewListener listener) {
        this.onSwitchViewListener = listener;
        // Binds at once, so setCount and this setter can be called in either order.
        bindCurrent();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Only children present now get the click listener, so it must be set after the children
        // exist.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && count > 0) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    /**
     * 开始自动切换（只有一条时不切换）
     */
    public void startSwitch() {
        // Removed first so that repeated calls never leave two chains of posts.
        removeCallbacks(switchTask);
        switching = true;
        postDelayed(switchTask, SWITCH_INTERVAL);
    }

    /**
     * 停止自动切换
     */
    public void stopSwitch() {
        switching = false;
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancelled the posts, so a layout that was switching restarts its
        // 3-second timer here.
        if (switching) {
            removeCallbacks(switchTask);
            postDelayed(switchTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    private void bindCurrent() {
        // Needs data, a listener and at least one child.
        if (count > 0 && onSwitchViewListener != null && getChildCount() > 0) {
            onSwitchViewListener.bindItemView(getChildAt(currentChild), position);
        }
    }

    private void showNext() {
        if (count <= 1 || getChildCount() == 0) {
            return;
        }
        // With count 3, positions run 0, 1, 2, 0…
        position = (position + 1) % count;
        // One child gives nextChild == currentChild: that child is rebound and slides in again
        // with no swap. Two children alternate 0, 1, 0…
        int nextChild = (currentChild + 1) % getChildCount();
        View next = getChildAt(nextChild);
        if (onSwitchViewListener != null) {
            onSwitchViewListener.bindItemView(next, position);
        }
        if (nextChild != currentChild) {
            View current = getChildAt(currentChild);
            current.startAnimation(slide(0f, -1f));
            current.setVisibility(GONE);
            next.setVisibility(VISIBLE);
        }
        next.startAnimation(slide(1f, 0f));
        currentChild = nextChild;
    }

    /**
     * Offsets are fractions of the view's own height: 1 is one height below, −1 one height above.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
