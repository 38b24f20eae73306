// Stand-in for the szchmtech erefreshlib pull-to-refresh library: pull-to-refresh around a LinearLayout with a RecyclerView.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that refreshes on a pull. Views declared inside it in a layout go into the
 * LinearLayout; {@link #getPtrRecyclerView()} is the first RecyclerView among them, or one added
 * below them when there is none.
 */
public class PtrLinerRecycler extends PullToRefreshBase<LinearLayout> {

    private RecyclerView recyclerView;

    public PtrLinerRecycler(Context context) {
        super(context);
    }

    public PtrLinerRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public RecyclerView getPtrRecyclerView() {
        if (recyclerView == null) {
            LinearLayout layout = getRefreshableView();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    break;
                }
            }
            if (recyclerView == null) {
                recyclerView = new RecyclerView(getContext());
                layout.addView(recyclerView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return recyclerView;
    }

    /** The top counts as reached when the list shows its first row. */
    @Override
    protected boolean isReadyForPullStart() {
        return !getPtrRecyclerView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getPtrRecyclerView().canScrollVertically(1);
    }
}
