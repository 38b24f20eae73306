/*
 * Grid adapter for the profile page; MineHeadDelegate takes the item flagged ITEM_MINE_HEAD and
 * MineCommonDelegate takes every other item, so each item matches exactly one delegate.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的页面布局Adapter
 */
public class MineAdapter extends BaseRecyclerAdapter {

    public MineAdapter(Context context, List<ItemConfigure> mDatas) {
        super(context, mDatas);
        //代理1：头像代理
        addItemViewDelegate(new MineHeadDelegate());
        //代理2：常用项代理
        addItemViewDelegate(new MineCommonDelegate());
    }
}
