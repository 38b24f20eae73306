// Stand-in for the Baidu location SDK: one location result.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A result of a {@link LocationClient}: the coordinates with a type telling whether they are good,
 * plus the address parts when the client's option asks for them and the device knows them.
 */
public class BDLocation {

    /** Located from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No location could be had (no provider had one, or the permission is missing). */
    public static final int TypeCriteriaException = 62;
    /** Located from the network (or passive) provider. */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private long time;
    private String province;
    private String city;
    private String district;
    private String street;
    private String addrStr;

    /** {@link #TypeGpsLocation} or {@link #TypeNetWorkLocation} when the coordinates are good. */
    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    /** When the device took the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time == 0 ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    void setTime(long time) {
        this.time = time;
    }

    public String getProvince() {
        return province;
    }

    void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    void setStreet(String street) {
        this.street = street;
    }

    /** The whole address. */
    public String getAddrStr() {
        return addrStr;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
