package com.lanlatro.epark.configure.section;

import android.support.annotation.Nullable;

import com.lanlatro.epark.configure.dto.HomeDto;

/**
 * 首页配置: list 为首页各行, shortcutList 为快捷菜单中的各项。
 */
public class HomeConfigure extends HomeDto {

    /**
     * 在首页各行(不含快捷菜单项)中按 flag 查找, 找不到时返回 null。
     */
    public @Nullable ItemConfigure getItemConfigure(String flag) {
        return getItemConfigure(getList(), flag);
    }
}
