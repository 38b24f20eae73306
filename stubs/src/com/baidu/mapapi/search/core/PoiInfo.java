// Stand-in for the Baidu map SDK's search: one point of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place: name, address, city and position.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
