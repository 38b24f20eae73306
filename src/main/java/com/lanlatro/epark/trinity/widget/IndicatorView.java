/*
 * A horizontal row of selectable text items. addIndicators adds an item and the TextView that
 * shows it. A click, or select, moves the highlight and reports the item to OnProgressCallback.
 * `selected` and `items` share one index space with the child views, because items and views are
 * only added together and only cleared together. The first item added is selected at once, so the
 * callback must be set before adding items if that first report is wanted.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一排可选的指示项（如停车场的各计费时段）：点击一项即选中它并通知 OnProgressCallback；
 * 加入第一项时自动选中第一项。
 */
public class IndicatorView extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");

    private final List<IndicatorItem> items = new ArrayList<>();
    private OnProgressCallback onProgressCallback;
    /**
     * Index of the highlighted item, or -1 while empty; addIndicators uses -1 to decide that the
     * next added item gets selected.
     */
    private int selected = -1;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnProgressCallback(OnProgressCallback onProgressCallback) {
        this.onProgressCallback = onProgressCallback;
    }

    /**
     * 去掉所有指示项
     */
    public void clearIndicators() {
        items.clear();
        removeAllViews();
        // Back to -1 so that the next addIndicators call selects its item again, as it did for the
        // very first one.
        selected = -1;
    }

    /**
     * 加入一项；第一项加入后即被选中
     */
    public void addIndicators(IndicatorItem item) {
        // Captured before the add, so it equals the new item's index in `items` and among the
        // children; the click listener keeps this value.
        final int position = items.size();
        items.add(item);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A null or empty subText shows only the main text; otherwise subText goes on a second
        // line.
        view.setText(TextUtils.isEmpty(item.subText) ? item.text : item.text + "\n" + item.subText);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        // Width 0 with weight 1 gives every item an equal share of the row.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The view is added before select runs, because select colours children by index and the
        // new view must already be among them. Example: adding A, B, C selects A (callback fires
        // with 0), while B and C only get the normal colour.
        if (selected < 0) {
            select(position);
        } else {
            view.setTextColor(COLOR_NORMAL);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 当前选中的位置，没有指示项时为 -1
     */
    public int getSelected() {
        return selected;
    }

    /**
     * 选中 position 并通知回调
     */
    public void select(int position) {
        // Out-of-range positions are ignored silently, with no callback. Re-selecting the current
        // position still fires the callback.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selected = position;
        // Casts every child to TextView, matching the views addIndicators creates.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        if (onProgressCallback != null) {
            onProgressCallback.onIndicatorSelected(position, items.get(position));
        }
    }

    /**
     * 一个指示项：主文字与（可空的）附加文字
     */
    public static class IndicatorItem {
        public final String text;
        public final String subText;

        public IndicatorItem(String text, String subText) {
            // A null text becomes "", so the concatenation in addIndicators never prints "null".
            // subText stays nullable.
            this.text = text == null ? "" : text;
            this.subText = subText;
        }
    }

    public interface OnProgressCallback {
        void onIndicatorSelected(int position, IndicatorItem indicatorItem);
    }
}
