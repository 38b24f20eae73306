/*
 * List of nearby road sections, ordered from nearest to farthest.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 附近路段列表（method=getRoadList），由近到远。
 */
public class ResRoadList extends ResBase {
    /**
     * May be null when the server sends no items.
     */
    public List<RoadInfo> items;
}
