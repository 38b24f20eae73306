/*
 * Extends ItemListDto with a multi-data flag and a list of ItemConfigure shortcut entries, both
 * held as plain get/set properties.
 */
package com.lanlatro.epark.configure.dto;

import com.lanlatro.epark.configure.section.ItemConfigure;

import java.util.List;

public class HomeDto extends ItemListDto {
    private boolean supportMultiData;           //是否支持多套数据
    private List<ItemConfigure> shortcutList;   //主页快捷配置列表

    public boolean isSupportMultiData() {
        return supportMultiData;
    }

    public void setSupportMultiData(boolean supportMultiData) {
        this.supportMultiData = supportMultiData;
    }

    public List<ItemConfigure> getShortcutList() {
        // Returns the stored list itself, which is null until set.
        return shortcutList;
    }

    public void setShortcutList(List<ItemConfigure> shortcutList) {
        this.shortcutList = shortcutList;
    }
}
