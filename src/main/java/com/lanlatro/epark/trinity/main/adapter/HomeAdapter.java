/*
 * Grid adapter for the home shortcut items; ShortcutDelegate takes every item whose flag is not
 * ITEM_HOME_EMPTY, and EmptyDelegate is registered alongside it for placeholders.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 首页功能布局Adapter
 */
public class HomeAdapter extends BaseRecyclerAdapter {

    public HomeAdapter(Context context, List<ItemConfigure> mDatas) {
        super(context, mDatas);
        //代理1：快捷功能项代理
        addItemViewDelegate(new ShortcutDelegate());
        //代理2：占位代理
        addItemViewDelegate(new EmptyDelegate());
    }
}
