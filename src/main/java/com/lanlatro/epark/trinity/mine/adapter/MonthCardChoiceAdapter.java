/*
 * Base class for single-choice drop-down lists: it keeps its own copy of the items and one
 * selected index, and subclasses supply only the text shown for an item. setData replaces the
 * items and clears the selection, select sets or clears the selection, and getSelected reads it
 * back. Every change redraws the list, with the chosen row in blue and the other rows dark grey.
 * Rows are plain TextViews built in code and reused when the list hands one back.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理月卡的下拉列表（车牌、行政区、站点），单选。重新设置数据会清除已选项。
 */
public abstract class MonthCardChoiceAdapter<T> extends BaseAdapter {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF3C8CFF;

    /**
     * This is the adapter's own list, so later additions or removals in the caller's list do not
     * show until setData is called again.
     */
    private final List<T> data = new ArrayList<>();
    /**
     * -1 means nothing is selected; any other value is a valid index into data.
     */
    private int selectedPosition = -1;

    /**
     * 替换列表数据，null 表示清空
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 选中一项；越界的位置会清除选中
     */
    public void select(int position) {
        // Example: with 3 items, select(2) selects the third item, while select(3) or select(-5)
        // clears the selection.
        selectedPosition = position >= 0 && position < data.size() ? position : -1;
        notifyDataSetChanged();
    }

    /**
     * 当前选中项，未选时为 null
     */
    public T getSelected() {
        // The bounds are checked again, so an empty selection returns null instead of throwing.
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView, which every row built by
        // createItemView is.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createItemView(parent.getContext());
        String text = textOf(data.get(position));
        // A null text from the subclass shows as empty.
        textView.setText(text != null ? text : "");
        boolean selected = position == selectedPosition;
        // The selected state and the colour are both set on every bind, because a reused row may
        // still carry the previous row's values.
        textView.setSelected(selected);
        textView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return textView;
    }

    /**
     * 一项显示的文字
     */
    protected abstract String textOf(T item);

    private static TextView createItemView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Example at density 3: 45 px side padding and a minimum row height of 132 px.
        int padding = Math.round(15 * density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setMinHeight(Math.round(44 * density));
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
