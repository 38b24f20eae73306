// Stand-in for the szchmtech erefreshlib pull-to-refresh library: the vertical container all its views share.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container: a header hint, the refreshable view (taking the room left) and a footer hint.
 * Dragging down while the refreshable view is at its top (or up while at its bottom), as far as
 * the mode allows, and letting go past a threshold starts a refresh: the hint shows and the listener
 * is called. {@link #onRefreshComplete()} ends it. Code starts one with {@link #setRefreshing()} or
 * {@link #setRefreshingFromEnd()}, which act like a finished pull.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pulling down from the top refreshes. */
        PULL_FROM_START,
        /** Pulling up from the bottom loads more. */
        PULL_FROM_END,
        /** Both. */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when any pull (or {@link #setRefreshing()}) starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the pull that started the refresh. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0, PULL_START = 1, PULL_END = 2;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final boolean built;
    private final int touchSlop;
    private final int refreshThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;

    private float downY;
    private int dragging = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());

        headerView = createHint(context);
        footerView = createHint(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    private static TextView createHint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        hint.setPadding(pad, pad, pad, pad);
        hint.setVisibility(GONE);
        return hint;
    }

    /** Creates the view that the container refreshes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Views declared inside this one in a layout go into the refreshable view when that view holds
     * plain children (a ScrollView, a LinearLayout).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup && !(refreshableView instanceof RecyclerView)
                && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = (mode == null ? Mode.DISABLED : mode);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull down from the top would, if the mode allows it. */
    public void setRefreshing() {
        if (mode.permitsPullFromStart()) {
            startRefresh(PULL_START);
        }
    }

    /** Starts a load-more as a pull up from the bottom would, if the mode allows it. */
    public void setRefreshingFromEnd() {
        if (mode.permitsPullFromEnd()) {
            startRefresh(PULL_END);
        }
    }

    /** Ends the refresh in progress and hides the hints. */
    public void onRefreshComplete() {
        refreshing = false;
        dragging = PULL_NONE;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    /**
     * Ends the refresh in progress.
     *
     * @param success whether the refresh brought data; the stand-in shows no result hint, so both
     *                values end the refresh the same way
     */
    public void onRefreshComplete(boolean success) {
        onRefreshComplete();
    }

    private void startRefresh(int from) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        dragging = PULL_NONE;
        if (from == PULL_START) {
            showHint(headerView, "正在刷新...");
            footerView.setVisibility(GONE);
        } else {
            showHint(footerView, "正在加载...");
            headerView.setVisibility(GONE);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == PULL_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private static void showHint(TextView hint, String text) {
        hint.setText(text);
        hint.setVisibility(VISIBLE);
    }

    /** True when the refreshable view shows its top, so a pull down may start. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /** True when the refreshable view shows its bottom, so a pull up may start. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    dragging = PULL_START;
                } else if (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    dragging = PULL_END;
                }
                break;
            default:
                break;
        }
        return dragging != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragging == PULL_NONE) {
                    if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        dragging = PULL_START;
                    } else if (-dy > touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        dragging = PULL_END;
                    }
                }
                if (dragging == PULL_START) {
                    showHint(headerView, dy >= refreshThreshold ? "松开刷新" : "下拉刷新");
                } else if (dragging == PULL_END) {
                    showHint(footerView, -dy >= refreshThreshold ? "松开加载" : "上拉加载");
                }
                return dragging != PULL_NONE;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                int from = dragging;
                dragging = PULL_NONE;
                if (from == PULL_START && dy >= refreshThreshold) {
                    startRefresh(PULL_START);
                } else if (from == PULL_END && -dy >= refreshThreshold) {
                    startRefresh(PULL_END);
                } else {
                    onRefreshComplete();
                }
                return from != PULL_NONE;
            }
            case MotionEvent.ACTION_CANCEL:
                if (dragging != PULL_NONE) {
                    onRefreshComplete();
                }
                return false;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
