package com.lanlatro.epark.http.mode;

import com.lanlatro.epark.http.mode.trinity.NearInfo;

/**
 * 附近的一个路段：路段详情页按 NearInfo 读取它，列表显示路段名与空余泊位数。
 */
public class RoadInfo extends NearInfo {
    /** 路段名 */
    public String SectionName;
    /** 空余泊位数 */
    public String BerthVacant;
}
