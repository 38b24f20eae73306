/*
 * A map coordinate passed between pages as a start or end point.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 地图上的一个点（纬度 mLat1、经度 mLon1），在页面之间传递起点与终点。
 */
public class GpointInfo implements Serializable {
    public double mLat1;
    public double mLon1;
}
