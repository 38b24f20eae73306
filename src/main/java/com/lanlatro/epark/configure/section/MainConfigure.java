/*
 * Main-screen tab configuration: the tabs come from the inherited list, and defaultTab names one
 * of them.
 */
package com.lanlatro.epark.configure.section;

import com.lanlatro.epark.configure.dto.ItemListDto;

/**
 * 主界面底部标签配置: list 为各标签, defaultTab 为默认选中标签的 flag。
 */
public class MainConfigure extends ItemListDto {
    /**
     * Plain data, and nothing here checks that it matches any item's flag.
     */
    private String defaultTab;

    public String getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
    }
}
