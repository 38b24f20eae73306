/*
 * A list of configuration items in display order, together with their column count, as parsed from
 * configuration. Sections such as MainConfigure extend it.
 */
package com.lanlatro.epark.configure.dto;

import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.section.ItemConfigure;

import java.util.List;

/**
 * 一组配置项及其列数。
 */
public class ItemListDto {
    private int itemSpanCount;              //列表列数
    private List<ItemConfigure> list;       //配置项, 按显示顺序

    public int getItemSpanCount() {
        return itemSpanCount;
    }

    public void setItemSpanCount(int itemSpanCount) {
        this.itemSpanCount = itemSpanCount;
    }

    public List<ItemConfigure> getList() {
        return list;
    }

    public void setList(List<ItemConfigure> list) {
        this.list = list;
    }

    /**
     * 在给定列表中按 flag 查找第一项, 找不到时返回 null。
     */
    public @Nullable ItemConfigure getItemConfigure(List<ItemConfigure> configures, String flag) {
        // Searches the list passed in, not this object's own list; HomeConfigure passes getList()
        // to search its rows.
        return ItemConfigure.findByFlag(configures, flag);
    }
}
