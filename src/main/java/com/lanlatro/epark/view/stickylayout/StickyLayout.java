/*
 * Turns a vertical LinearLayout into a header that collapses above a content area, driven by
 * vertical drags. The header and content views are found by the resource ids "sticky_header" and
 * "sticky_content" once the window gains focus, or on the first height change. The header's
 * measured height becomes the fully expanded height. onInterceptTouchEvent decides when a vertical
 * drag belongs to this layout rather than to a child. onTouchEvent then resizes the header by each
 * move delta and, on release, animates it fully open or fully closed. Every height change goes
 * through setHeaderHeight, which clamps the value and keeps headerState in step.
 */
package com.lanlatro.epark.view.stickylayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.NoSuchElementException;

public class StickyLayout extends LinearLayout {

    private static final String LOG_TAG = "StickyLayout";
    private static final boolean DEBUG = true;

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;
    private static final int DEFAULT_STATE = STATE_COLLAPSED;

    /**
     * Lets the owner report, per event, that the scrolling child takes no more downward drag, so a
     * downward drag past the touch slop may be intercepted to expand the header.
     */
    public interface OnGiveUpTouchEventListener {
        public boolean shouldGiveUpTouchEvent(MotionEvent event);
    }


    private View headerView;//头部视图
    private View contentView;//内容视图

    /**
     * setHeaderHeight sets this to collapsed only at height 0 and to expanded for any other
     * height.
     */
    private int headerState = STATE_EXPANDED; // 1-展开状态，2-折叠状态
    private int touchSlop;//获取系统默认的touchslop值
    /**
     * Pointer position of the previous event, used by onTouchEvent to turn each move into a
     * per-event delta.
     */
    private int lastX = 0; 
    private int lastY = 0;

    /**
     * Position of the gesture's ACTION_DOWN; intercept decisions compare the total travel since
     * then against the touch slop.
     */
    private int interceptDownX = 0;
    private int interceptDownY = 0;

    private int headerHeight;//头部当前高度
    private int originalHeaderHeight;//头部原始高度

    private boolean sticky = true; // 是否开启吸附效果

    /**
     * Set only once the header had a non-zero measured height, so setHeaderHeight keeps retrying
     * initViews until layout has run.
     */
    private boolean initialized = false;

    private OnGiveUpTouchEventListener giveUpTouchListener;

    private boolean interceptWhenHeaderVisible = true;

    public StickyLayout(Context context) {
        super(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Once the window has focus the views have been measured, so the header height read in
        // initViews is meaningful; the null check stops later focus changes from reading it again.
        if (hasWindowFocus && (headerView == null || contentView == null)) {
            initViews();
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        int headerId = getResources().getIdentifier("sticky_header", "id", getContext().getPackageName());
        int contentId = getResources().getIdentifier("sticky_content", "id", getContext().getPackageName());
        // getIdentifier returns 0 when no id of that name exists, so a layout lacking either id
        // fails here rather than later with null views.
        if (headerId == 0 || contentId == 0) {
        	throw new NoSuchElementException("Did your view with id \"sticky_header\" or \"sticky_content\" exists?");
        }
        headerView = findViewById(headerId);
        contentView = findViewById(contentId);
        originalHeaderHeight = headerView.getMeasuredHeight();
        headerHeight = originalHeaderHeight;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (headerHeight > 0) {
        	initialized = true;
        }
        if (DEBUG) {
	        Log.d(LOG_TAG, "mTouchSlop = " + touchSlop
	                + "mHeaderHeight = " + headerHeight);
        }
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        giveUpTouchListener = l;
    }


    /**
     * 决定是否拦截纵向滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Downs are never intercepted, so the child still gets the start of the gesture.
            // lastX/lastY are seeded here because once a later move is intercepted, onTouchEvent
            // gets events without having seen the down.
            intercepted = false;
            interceptDownX = x;
            interceptDownY = y;
            // 初始化
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE: {
            int deltaX = x - interceptDownX;
            int deltaY = y - interceptDownY;

            // 触摸点位于头部区域内时不拦截
            if (interceptWhenHeaderVisible && y <= getHeaderHeight()) {
            	intercepted = false;
            	break;
            }

            // 横向滑动不拦截
            if (Math.abs(deltaY) <= Math.abs(deltaX)) {
                intercepted = false;
            }	
            // 如果处于展开状态且继续向上滑动，则拦截事件
            else if (headerState == STATE_EXPANDED && deltaY <= -touchSlop) {
            	intercepted = true;
            }
            // 子视图放弃触摸事件（如ListView或ScrollView已处于最顶部）且继续向下滑动，则拦截事件
            else if (giveUpTouchListener != null && giveUpTouchListener.shouldGiveUpTouchEvent(ev)
                    && deltaY >= touchSlop) {
                intercepted = true;
            }
        }
            break;
        case MotionEvent.ACTION_UP:
            intercepted = false;
            interceptDownX = interceptDownY = 0;
            break;
        default:
            break;
        }

        if (DEBUG) {
	        Log.d(LOG_TAG, "intercepted=" + intercepted);
        }

        return !sticky ? false : intercepted;
    }

    /**
     * 当用户手指抬起，应该自动展开或折叠StickyLayout
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (sticky) {
	        int x = (int) event.getX();
	        int y = (int) event.getY();
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_UP:
	            int destHeight = 0;
	            // Half the expanded height is the cut-off. With an original height of 300, a
	            // release at 150 collapses to 0 and a release at 151 expands to 300.
	            if (headerHeight <= originalHeaderHeight * 0.5) {
	                destHeight = 0;
	                headerState = STATE_COLLAPSED;
	            } else {
	                destHeight = originalHeaderHeight;
	                headerState = STATE_EXPANDED;
	            }
	            // 平滑过渡到目标高度
	            animateHeaderHeight(headerHeight, destHeight, 500);
	            break;
	        case MotionEvent.ACTION_MOVE: {
	            int deltaY = y - lastY;
	            if (DEBUG) {
		            Log.d(LOG_TAG, "mHeaderHeight=" + headerHeight+ "  deltaY=" + deltaY + "  mlastY=" + lastY);
	            }
	            // 根据用户手指滑动的距离，相应的拉大或缩小mHeaderHeight
	            headerHeight += deltaY;
	            setHeaderHeight(headerHeight);
	            break;
	        }
	        default:
	            break;
	        }
	        lastX = x;
	        lastY = y;
    	}
        // Returning true for every event keeps this view receiving the rest of the gesture, even
        // with sticky turned off.
        return true;
    }

    /**
     * 动画调整头部高度
     * @param start mHeaderHeight初始值
     * @param end mHeaderHeight需要趋近的值
     * @param duration 持续时间
     */
    public void animateHeaderHeight(final int start, final int end, long duration) {
    	animateHeaderHeight(start, end, duration, false);
    }

    /**
     * 动画调整头部高度
     * @param start		mHeaderHeight初始值
     * @param end		mHeaderHeight需要趋近的值
     * @param duration	持续时间
     * @param fixedHeaderHeight	是否将duration时间后的最终数值设为原始高度
     */
    public void animateHeaderHeight(final int start, final int end, long duration, final boolean fixedHeaderHeight) {
    	// 30 frames per second of duration, plus one. For 500 ms that is 16 frames, each posted
    	// about 10 ms after the previous one.
    	final int frameCount = (int) (duration / 1000f * 30) + 1;
        // Step per frame, kept as a float so that small ranges still move. From 200 to 0 over 16
        // frames it is -12.5, giving 200, 187, 175 and so on, and the last frame is forced to
        // exactly end.
        final float partation = (end - start) / (float) frameCount;

        // The loop runs on a worker thread and only posts each height to the view's thread, where
        // the layout change is applied.
        new Thread("Thread#smoothSetHeaderHeight") {

            @Override
            public void run() {
            	for (int i = 0; i < frameCount; i++) {
            		final int height;
            		if (i == frameCount - 1) {
            			height = end;
            		} else {
            			height = (int) (start + partation * i);
            		}
            		post(new Runnable() {
                        @Override
                        public void run() {
                        	// Raising the expanded limit first stops setHeaderHeight's clamp from
                        	// capping a header that animates above its old original height.
                        	if (fixedHeaderHeight && height > originalHeaderHeight) {
                        		setOriginalHeaderHeight(height);
                        	}
                        	setHeaderHeight(height);
                        }
                    });
            		try {
            			sleep(10);
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            	}
            	// Posted after all frames, so end becomes the new expanded height last; this can
            	// also lower it.
            	if (fixedHeaderHeight) {
            		post(new Runnable() {
                        @Override
                        public void run() {
                        	setOriginalHeaderHeight(end);
                        }
                    });
            	}
            }
        }.start();
    }

    /**
     * 设置头部原始展开高度
     */
    public void setOriginalHeaderHeight(int height) {
    	originalHeaderHeight = height;
    }
    
    /**
     * 设置头部高度，并可选择用它作为头部原始展开高度
     */
    public void setHeaderHeightMaybeOriginal(int height, boolean asOriginal) {
    	if (asOriginal) {
    		setOriginalHeaderHeight(height);
    	}
    	setHeaderHeight(height);
    }

    /**
     * 设置mHeaderHeight
     */
    public void setHeaderHeight(int height) {
    	if (!initialized) {
    		initViews();
    	}
    	if (DEBUG) {
        	Log.d(LOG_TAG, "setHeaderHeight height=" + height);
    	}

        // Clamps to the range 0 to originalHeaderHeight, so a drag can neither invert the header
        // nor open it past its expanded height.
        if (height <= 0) {
            height = 0;
        } else if (height > originalHeaderHeight) {
            height = originalHeaderHeight;
        }

        if (height == 0) {
            headerState = STATE_COLLAPSED;
        } else {
            headerState = STATE_EXPANDED;
        }
        
        // Without layout params nothing is resized and headerHeight keeps its old value, although
        // headerState has already been updated above.
        if (headerView != null && headerView.getLayoutParams() != null) {
            headerView.getLayoutParams().height = height;
            headerView.requestLayout();
            headerHeight = height;
        } else {
        	Log.e(LOG_TAG, "null LayoutParams when setHeaderHeight");
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * 是否开启吸附效果
     */
    public void setSticky(boolean sticky) {
    	this.sticky = sticky;
    }

    /**
     * 设置触摸点位于头部区域内时是否不拦截事件
     */
    public void setAllowIntercept(boolean allowIntercept) {
    	interceptWhenHeaderVisible = allowIntercept;
    }
}
