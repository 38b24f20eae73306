package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 车生活服务: 作为列表结果时 data 为各服务, hint 为服务未开通时的提示; 作为列表项时为一项服务。
 */
public class ResCarLifeListInfo extends ResBaseList<ResCarLifeListInfo> {
    public String hint;         //服务未开通时的提示
    public String paraname;     //服务名称
    public int paravalue;       //服务代码
    public int parastate;       //0-未开通, 1-已开通
}
