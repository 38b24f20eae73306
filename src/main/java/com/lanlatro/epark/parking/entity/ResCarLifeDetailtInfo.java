package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.List;

/**
 * 车生活商家。作为商家列表结果时 data 为各商家；作为详情结果或列表项时为一个商家；
 * 作为 photolist 的项时为一张图片（photoname、photopath）。
 */
public class ResCarLifeDetailtInfo extends ResBaseList<ResCarLifeDetailtInfo> {
    public String id;           //商家编号
    public int type;            //所属服务（ResCarLifeListInfo.paravalue）
    public String typename;     //所属服务名称
    public String name;         //商家名称
    public String address;      //地址
    public String distance;     //与当前位置的距离，如 850m、1.2km；不知道位置时为空
    public String opentime;     //营业时间
    public String introduce;    //介绍
    public String tel;          //电话，多个以逗号分隔
    public String latitude;
    public String longitude;
    public List<ResCarLifeDetailtInfo> photolist;   //图片
    public String photoname;    //图片名
    public String photopath;    //图片格式
}
