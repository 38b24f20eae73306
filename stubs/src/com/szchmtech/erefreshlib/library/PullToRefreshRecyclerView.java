// Stand-in for the szchmtech erefreshlib pull-to-refresh library: pull-to-refresh around a RecyclerView.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that refreshes on a pull; the caller sets its layout manager and adapter through
 * {@link #getRefreshableView()}.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }
}
