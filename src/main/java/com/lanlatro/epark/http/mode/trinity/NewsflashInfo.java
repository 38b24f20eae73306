/*
 * Home-page news item as read from the server. It is Serializable, so it can travel as a Bundle or
 * Intent extra.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 首页快讯。
 */
public class NewsflashInfo implements Serializable {
    private String title;   //标题
    private String time;    //发布时间(已格式化的文字)
    private String url;     //详情页地址

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
