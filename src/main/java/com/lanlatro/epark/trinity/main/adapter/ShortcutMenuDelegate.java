/*
 * Binds the home row that hosts a nested RecyclerView of shortcut tiles. The nested list is a
 * HomeAdapter over the shortcut list from the home configuration, laid out by a GridLayoutManager
 * whose column count comes from the same configuration. Taps inside the nested grid reach this
 * delegate as the inner adapter's click listener. They are then passed to a
 * MainAdapter.OnItemClickListener together with that inner adapter.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.HomeConfigure;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页快捷功能Menu代理<br/>
 */
public class ShortcutMenuDelegate extends ItemViewGridDelegate implements MultiItemTypeAdapter.OnItemClickListener {

    /**
     * The inner adapter is built once and the layout manager is reused while the list view stays
     * the same, so later configuration changes are not picked up on rebinds.
     */
    private MainAdapter.OnItemClickListener listener;
    /**
     * Inner adapter; stays null while the home configuration is unavailable.
     */
    private HomeAdapter adapter;
    private GridLayoutManager layoutManager;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindShortcutMenu(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isShortcutMenu((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_shortcut_menu;
    }

    /**
     * 判断是否是首页快捷功能Menu
     */
    public boolean isShortcutMenu(ItemConfigure configure, int position) {
        return "ITEM_HOME_SHORTCUT_MENU".equals(configure.getFlag());
    }

    /**
     * 绑定Menu数据
     */
    public void bindShortcutMenu(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
        RecyclerView recyclerView = holder.getView(R.id.item_home_shortcut_recycler_view);
        // A LayoutManager can be attached to only one RecyclerView, so a new one is made when none
        // exists or when this holder's list does not already own the cached one.
        if (layoutManager == null || recyclerView.getLayoutManager() != layoutManager) {
            HomeConfigure config = ConfigureLoader.get().getHome();
            // A missing configuration or a non-positive column count falls back to 1 column.
            int spanCount = (config != null ? config.getItemSpanCount() : 0);
            layoutManager = new GridLayoutManager(recyclerView.getContext(), (spanCount <= 0 ? 1 : spanCount));
        }
        // With no configuration the adapter stays null, and setAdapter below leaves the nested
        // list without content.
        if (adapter == null) {
            HomeConfigure config = ConfigureLoader.get().getHome();
            if (config != null) {
                List<ItemConfigure> mDatas = config.getShortcutList();
                adapter = new HomeAdapter(recyclerView.getContext(), mDatas);
                // Inner taps come back through onItemClick of this delegate.
                adapter.setOnItemClickListener(this);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取首页快捷功能Menu代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        // Positive configured span, otherwise full width.
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount);
    }

    public void setListener(MainAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            // The inner adapter is passed along so the listener can resolve the tapped shortcut by
            // position.
            listener.onItemClick(view, holder, adapter, position);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
