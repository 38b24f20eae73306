/*
 * One parking news item. A list shows title, summary and date, and a tap opens AppContentUrl.
 */
package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * 停车资讯的一条；点击打开 AppContentUrl
 */
public class ParkConsuInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Field names are capitalised to match the server's JSON keys.
     */
    public String Id;               //资讯编号
    public String Title;            //标题
    public String Summary;          //摘要
    public String PublishTime;      //发布日期，如 "2024-05-01"
    public String AppContentUrl;    //详情页地址
}
