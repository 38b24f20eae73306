/*
 * Wraps one ListView, created in code with its scroll bar hidden, inside a vertical layout.
 * Callers reach it through getListView to set an adapter and its height.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 选项列表（车辆类型、支付方式等）：包着一个 ListView，高度随内容由调用方设置
 */
public class ListPayTypeView extends LinearLayout {

    private ListView listView;

    public ListPayTypeView(Context context) {
        super(context);
        init(context);
    }

    public ListPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the same ListView every time; it exists from construction onward.
     */
    public ListView getListView() {
        return listView;
    }
}
