/*
 * One home-page activity banner with a title, an image address and a detail page address.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 首页活动(广告)。
 */
public class ActInfo implements Serializable {
    private String showtitle;   //活动标题
    private String showpic;     //活动图片地址
    /**
     * Page opened when the banner is tapped.
     */
    private String showurl;     //活动详情页地址

    public String getShowtitle() {
        return showtitle;
    }

    public String getShowpic() {
        return showpic;
    }

    public String getShowurl() {
        return showurl;
    }
}
