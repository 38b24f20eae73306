// Stand-in for the szchmtech erefreshlib pull-to-refresh library: pull-to-refresh around a ListView.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes on a pull; the caller sets its adapter and listeners through
 * {@link #getRefreshableView()}. As in the library, the list carries the loading header as its first
 * row, so the list's item positions count from 1 (position 1 is the adapter's item 0). The list form
 * starts in {@link Mode#BOTH} (pull down refreshes, pull up loads the next page); callers narrow it with
 * {@link #setMode(Mode)}.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.BOTH);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // the header row: takes no room and can't be clicked
        View header = new View(context);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(header, null, false);
        return listView;
    }
}
