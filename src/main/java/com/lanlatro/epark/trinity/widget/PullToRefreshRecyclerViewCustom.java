/*
 * A pull-to-refresh list whose inner scrolling view is a CustomRecyclerView. The base class
 * obtains it through createRefreshableView.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

/**
 * 下拉刷新的列表，内部列表为 CustomRecyclerView
 */
public class PullToRefreshRecyclerViewCustom extends PullToRefreshRecyclerView {

    public PullToRefreshRecyclerViewCustom(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are not handed on, so XML attributes reach only the outer layout.
        return new CustomRecyclerView(context);
    }
}
