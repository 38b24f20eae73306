/*
 * Row holder for adapter views. get either reuses the holder stored as the row's tag or inflates
 * layoutId and tags the new row. getView looks each child view up once and caches it by id in a
 * SparseArray. The setters return the holder so calls on one row can be chained.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 行的 ViewHolder：缓存行内子 View，并提供链式的赋值方法
 */
public class ItemViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ItemViewHolder(View convertView) {
        this.convertView = convertView;
        // Storing the holder as the tag lets get find it when the list hands this row back as
        // convertView.
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 holder，没有时按 layoutId 新建一行
     */
    public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A convertView tagged with anything else is not reused; a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            return (ItemViewHolder) convertView.getTag();
        }
        // Passing parent with attachToRoot false resolves the root's layout attributes against the
        // list without adding the row to it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(itemView);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 行内 id 对应的子 View（已缓存），没有时为 null
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // Only found views are cached, so a missing id is searched again on every call.
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for a TextView at an ImageView id fails with
        // ClassCastException where the caller assigns the result.
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置文本，并把其中第一处 keyword 标成 color 色；keyword 为空或不在文本中时只设文本
     */
    public ItemViewHolder setHighlightText(int viewId, String text, String keyword, int color) {
        TextView textView = getView(viewId);
        if (text == null) {
            text = "";
        }
        // Case-sensitive and first occurrence only: text "A12A3" with keyword "A" colors index 0
        // to 1 only.
        int start = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword);
        if (start < 0) {
            textView.setText(text);
        } else {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }
}
