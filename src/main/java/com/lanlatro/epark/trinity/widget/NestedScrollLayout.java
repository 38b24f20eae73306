/*
 * A ScrollView that can stop responding to finger scrolling, and that reports an over-drag at
 * either end. dispatchTouchEvent records the finger's Y on each down event and measures every move
 * against it. Once the drag passes three touch slops in a direction where the content cannot
 * scroll further, the listener is called once for that gesture. Because this check sits in
 * dispatchTouchEvent, it still runs when scrolling is disabled through setScrollEnable.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可关闭滚动的 ScrollView：已在顶部仍向下拉、或已在底部仍向上推超过一段距离时，
 * 每次手势通知一次 OverScrollListener
 */
public class NestedScrollLayout extends ScrollView {

    /**
     * 越界拖动：top 为在顶部继续下拉，bottom 为在底部继续上推
     */
    public interface OverScrollListener {
        void onOverScroll(NestedScrollLayout parent, boolean top, boolean bottom);
    }

    private OverScrollListener overScrollListener;
    private boolean scrollEnable = true;
    /**
     * Three times the system touch slop. For example, a slop of 8 px gives a 24 px threshold.
     */
    private final int overScrollDistance;
    private float downY;
    /**
     * Set after the first report; only a new ACTION_DOWN clears it, which limits reports to one
     * per gesture.
     */
    private boolean notified;

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        overScrollDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    /**
     * 开启或关闭手指滚动（代码滚动不受影响）
     */
    public void setScrollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

    /**
     * 浮在本布局顶部的视图（如返回按钮）的高度：内容从这段距离之下开始
     */
    public void setOffsetSize(int offsetSize) {
        // Negative sizes are ignored. An unchanged value skips setPadding, so no layout request is
        // made.
        if (offsetSize >= 0 && offsetSize != getPaddingTop()) {
            setPadding(getPaddingLeft(), offsetSize, getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * 回到顶部；smooth 为 true 时平滑滚动
     */
    public void resetScroll(boolean smooth) {
        if (smooth) {
            smoothScrollTo(0, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                notified = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved down since the down event.
                checkOverScroll(ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkOverScroll(float dy) {
        if (notified || overScrollListener == null) {
            return;
        }
        // canScrollVertically(-1) is false at the top. With a 24 px threshold, pulling down 30 px
        // at the top reports top=true; pulling up 30 px at the bottom reports bottom=true.
        if (dy > overScrollDistance && !canScrollVertically(-1)) {
            notified = true;
            overScrollListener.onOverScroll(this, true, false);
        } else if (-dy > overScrollDistance && !canScrollVertically(1)) {
            notified = true;
            overScrollListener.onOverScroll(this, false, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, touches are never intercepted, so child views still receive them.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the scroll view does not move under the
        // finger.
        if (!scrollEnable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
