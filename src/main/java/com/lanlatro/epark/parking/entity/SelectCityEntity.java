/*
 * Selectable city id and name.
 */
package com.lanlatro.epark.parking.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 可选城市。
 */
public class SelectCityEntity implements Serializable {
    public String cityid;
    public String cityname;

    /** 去掉末尾"市"的城市名, 如"宜昌市"为"宜昌" */
    public String getCitynameClearSuffix() {
        // Length above 1 means a name that is only the suffix stays as it is and never becomes
        // empty; null and empty names are returned unchanged.
        if (!TextUtils.isEmpty(cityname) && cityname.length() > 1 && cityname.endsWith("市")) {
            return cityname.substring(0, cityname.length() - 1);
        }
        return cityname;
    }
}
