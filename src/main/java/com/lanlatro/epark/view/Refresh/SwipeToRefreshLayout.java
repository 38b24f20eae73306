package com.lanlatro.epark.view.Refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout that also loads more: when the user scrolls the list inside to its last row,
 * it reports onLoadMore once, until setLoading(false); nothing more loads after
 * setIsGetedFullData(true) (all data shown).
 */
public class SwipeToRefreshLayout extends SwipeRefreshLayout {

    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean fullData;

    public SwipeToRefreshLayout(Context context) {
        super(context);
    }

    public SwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Whether a load-more is going on; false lets the next scroll to the end load again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * true once every row is shown: scrolling to the end loads no more.
     */
    public void setIsGetedFullData(boolean fullData) {
        this.fullData = fullData;
    }

    /**
     * Ends refreshing and loading.
     */
    public void reset() {
        setRefreshing(false);
        loading = false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // only a scroll by the user that stops at the last row loads more
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    private void loadMore() {
        if (onLoadListener == null || loading || fullData || isRefreshing()) {
            return;
        }
        loading = true;
        onLoadListener.onLoadMore();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }
}
