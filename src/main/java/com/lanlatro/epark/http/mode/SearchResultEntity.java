/*
 * One searched place with name, address, coordinates and distance in meters. It is both a search
 * result and a saved history entry.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车搜索的一个地点（搜索结果，也作为搜索历史保存）：名称、地址、坐标及与当前位置的距离（米）。
 */
public class SearchResultEntity implements Serializable {
    public String ploname;
    public String address;
    public double latitude;
    public double longitude;
    /**
     * Distance in whole meters from the current position.
     */
    public long distance;

    /**
     * 名称或地址缺失时为 true（这样的结果不显示）
     */
    public boolean haveNull() {
        // Only null counts as missing; an empty string passes.
        return ploname == null || address == null;
    }

    @Override
    public String toString() {
        // Example: "SearchResultEntity{Lot A, Main St, 30.7,111.3, 250m}".
        return "SearchResultEntity{" + ploname + ", " + address + ", " + latitude + "," + longitude + ", "
                + distance + "m}";
    }
}
