/*
 * Wraps the getBerthList response.
 */
package com.lanlatro.epark.near.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 路段的泊位及其状态（method=getBerthList）。
 */
public class ResBerthRecord extends ResBase {
    /**
     * Holds the section's berths, each with its status code.
     */
    public List<BerthMonitorBean.BerthListBean> data;
}
