/*
 * Binds one tile of the home shortcut grid: name, optional icon, optional red dot and the spacing
 * below. It claims every item except those flagged ITEM_HOME_EMPTY. By default each tile takes a
 * single grid cell.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 首页快捷功能代理<br/>
 */
public class ShortcutDelegate extends ItemViewGridDelegate {

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindShortcut(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isShortcut((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_shortcut;
    }

    /**
     * 判断是否是快捷功能代理
     */
    public boolean isShortcut(ItemConfigure configure, int position) {
        // Matches everything but the empty placeholder flag, null flags included.
        return !"ITEM_HOME_EMPTY".equals(configure.getFlag());
    }

    /**
     * 绑定快捷功能数据
     */
    public void bindShortcut(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
        // INVISIBLE keeps the dot's space so tiles with and without a dot stay the same size.
        holder.setVisible(R.id.item_home_shortcut_dot, (configure.isShowDot() ? View.VISIBLE : View.INVISIBLE));
        String name = configure.getName();
        holder.setText(R.id.item_home_shortcut_text, (name != null ? name : ""));
        int res = configure.getIconRes();
        // A resource of 0 means no icon; the slot is kept but hidden.
        if (res != 0) {
            holder.setImageResource(R.id.item_home_shortcut_icon, res);
            holder.setVisible(R.id.item_home_shortcut_icon, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_home_shortcut_icon, View.INVISIBLE);
        }
    }

    /**
     * 获取快捷功能项代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        // The default is one cell, not the full width used by the other delegates, so tiles sit
        // side by side; e.g. span 0 in a 4-column grid gives four tiles per row.
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : 1);
    }
}
