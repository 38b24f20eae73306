/*
 * One owner-tips article on the home page, with a title, source, image address and detail page
 * address.
 */
package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 首页资讯(车主贴士)。
 */
public class ArticleMapInfo implements Serializable {
    private String title;       //标题
    private String source;      //来源
    /**
     * The image shown with the article, not its page.
     */
    private String url;         //配图地址
    /**
     * The article page to open.
     */
    private String detailurl;   //详情页地址

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
