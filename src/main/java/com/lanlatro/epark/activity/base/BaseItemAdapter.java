/*
 * Base adapter for list rows: a subclass supplies a row layout and fills one row per call to
 * convert. getView gets an ItemViewHolder for the recycled or new row, records the row's position
 * in the shared position field, then calls convert. The data list is shared by reference, so
 * changes made to it only appear after notifyDataSetChanged.
 */
package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlatro.epark.util.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：子类给出行布局并在 convert 中绑定一行。绑定期间 position 为当前行的位置
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    /** 正在 convert 的行位置 */
    protected int position;

    public BaseItemAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** 行布局 */
    public abstract int getLayoutId();

    /** 绑定一行数据 */
    public abstract void convert(ItemViewHolder holder, T item);

    /**
     * Returns the adapter's own list; adding to it shows nothing until notifyDataSetChanged is
     * called.
     */
    public List<T> getDatas() {
        return datas;
    }

    /**
     * 换成新的数据列表并刷新
     */
    public void setData(List<T> datas) {
        // Stores the caller's list itself, so later changes to that list change what the adapter
        // shows.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id moves to another item whenever rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = ItemViewHolder.get(context, convertView, parent, getLayoutId());
        // convert has no position parameter, so this must be set before it runs; subclasses read
        // it only inside convert.
        this.position = position;
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
