// Stand-in for the Baidu map SDK's POI search: what to look for in which city, which page.
package com.baidu.mapapi.search.poi;

/**
 * Keyword, city (empty: every city), page number (from 0) and page size (default 10).
 */
public class PoiCitySearchOption {
    String city = "";
    String keyword = "";
    int pageNum;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city == null ? "" : city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
