package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView with a BaseItemAdapter: header/footer views that are added at most once and removed
 * safely, and refresh() to redraw the current adapter's rows.
 */
public class BaseListView extends ListView {

    private BaseItemAdapter<?> myAdapter;

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the rows of adapter (it replaces the previous one).
     */
    public void setMyAdapter(BaseItemAdapter<?> adapter) {
        myAdapter = adapter;
        setAdapter(adapter);
    }

    /**
     * Redraws the rows of the current adapter.
     */
    public void refresh() {
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds header unless it is already shown.
     */
    public void addHeader(View header) {
        if (header != null && header.getParent() == null) {
            addHeaderView(header);
        }
    }

    /**
     * Adds footer unless it is already shown.
     */
    public void addFooter(View footer) {
        if (footer != null && footer.getParent() == null) {
            addFooterView(footer);
        }
    }

    public void removeHeader(View header) {
        if (header != null) {
            removeHeaderView(header);
        }
    }

    public void removeFooter(View footer) {
        if (footer != null) {
            removeFooterView(footer);
        }
    }
}
