/*
 * Base class for the reservation lists, whose rows are built in code by Row instead of from layout
 * resources. Filtering hides rows rather than removing items, so adapter positions stay equal to
 * indexes into mDatas. onCreateViewHolder builds a Row and stores it as the item view's tag.
 * convert reads that tag back, asks matches() whether the item passes, and calls the subclass
 * bindRow only for passing items. reset() rebinds after the filter changes, and isFilterEmpty()
 * lets the page show an empty state.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 预约相关列表的基类：可按条件筛选的行（不符合的行隐藏）。reset 在条件改变后重新筛选，
 * isFilterEmpty 表示当前没有一行符合条件。每行由 {@link Row} 在代码中构建。
 *
 * @param <T> 行的数据
 */
public abstract class ReservedAdapter<T> extends MultiItemTypeAdapter<T> {

    protected static final int COLOR_TEXT = 0xFF333333;
    protected static final int COLOR_HINT = 0xFF999999;
    protected static final int COLOR_ACCENT = 0xFF2D8CF0;

    public ReservedAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * 该项是否符合当前筛选条件；默认全部符合
     */
    protected boolean matches(T item) {
        return true;
    }

    /**
     * 筛选条件已改变：按新条件重新显示各行
     */
    public void reset() {
        // Rebinding is enough because convert re-evaluates matches() for each row it binds; no
        // items are added or removed.
        notifyDataSetChanged();
    }

    /**
     * 当前数据中没有一项符合筛选条件
     */
    public boolean isFilterEmpty() {
        // A null or empty data list counts as empty. Otherwise the scan stops at the first
        // matching item, so three items where only the last one matches still return false.
        if (mDatas != null) {
            for (T item : mDatas) {
                if (matches(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same code-built Row, so the same view type is reported for each
        // position.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Row row = new Row(mContext);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, row.root);
        // The tag must be set here because convert casts getTag() back to Row. setListener
        // attaches click handling once per holder, and subclasses override it.
        holder.getConvertView().setTag(row);
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        Row row = (Row) holder.getConvertView().getTag();
        boolean shown = matches(item);
        // Hidden rows still go through setShown(false), so a recycled row that was shown for
        // another item collapses rather than staying visible with that item's text.
        row.setShown(shown);
        if (shown) {
            bindRow(row, item, position);
        }
    }

    /**
     * 填写一行（只对符合条件的行调用）
     */
    protected abstract void bindRow(Row row, T item, int position);

    /**
     * 一行：左侧标题与说明，右侧状态
     */
    public static class Row {
        public final LinearLayout root;
        public final TextView title;
        public final TextView content;
        public final TextView state;

        public Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 14 dp of padding to pixels; at density 2.0 this is 28 px on each side.
            int padding = Math.round(14 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(COLOR_TEXT);
            texts.addView(title);
            content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            content.setTextColor(COLOR_HINT);
            texts.addView(content);
            // Zero width with weight 1 gives the text column all the space the state view does not
            // take, which keeps the state at the right edge.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(state, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 显示或隐藏整行（隐藏时不占高度）
         */
        public void setShown(boolean shown) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp != null) {
                lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                root.setLayoutParams(lp);
            }
            root.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        /**
         * 填写标题、说明和状态；说明或状态为空时隐藏
         */
        public void bind(CharSequence titleText, CharSequence contentText, CharSequence stateText, int stateColor) {
            title.setText(titleText);
            content.setText(contentText);
            content.setVisibility(contentText == null || contentText.length() == 0 ? View.GONE : View.VISIBLE);
            state.setText(stateText);
            state.setTextColor(stateColor);
            state.setVisibility(stateText == null || stateText.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
