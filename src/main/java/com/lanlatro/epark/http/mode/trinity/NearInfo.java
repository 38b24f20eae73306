/*
 * Describes one nearby place, typed by systype as road parking, parking lot or charger, and
 * derives distance, travel time and map coordinates from its fields. Distance can arrive as text
 * in distance or as a number in distanceValue set through the setDistance overloads. getDistance
 * prefers a positive distanceValue, while getDistanceString prefers non-empty text.
 * getDistanceForTime turns getDistance into a duration at a fixed 60 km/h, and getLocationData
 * supplies the user's position from the map fragment or from saved preferences.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.util.MoneyUtils;

import java.io.Serializable;

public class NearInfo extends ResBase  implements Serializable{
    /**
     * These are the values of systype; isParkType tests against PARKING_LOT only.
     */
    public static final int ALL = 0;
    public static final int ROAD_PARK = 1; //路侧
    public static final int PARKING_LOT = 2;//停车场
    public static final int CHARGE_PARK = 3;//充电桩
    public static final double SPEED_KM_H = 60.0;
    /**
     * 60 km/h in metres per second: 60000 / 3600 ≈ 16.67.
     */
    public static final double SPEED_M_S = 16.666666666666668;

    private String address;
    private String areaid;
    /**
     * Stored only; the distance methods here never read it.
     */
    private double caldistance;
    private String cantonid;
    private String comid;
    private String distance;
    private String firstprice;
    private String id;
    private String latitude;
    private String longitude;
    private String name;
    /**
     * rest and total start as "0" rather than null.
     */
    private String rest = "0";
    private String sysname;
    private int systype;
    private String total = "0";
    /**
     * Not used by getDistance or getDistanceString.
     */
    private int virtualdistance;//虚拟距离
    private int plosoucetype;
    private String reformstatus;//改造状态
    private String secid;
    private String stationtype;//充电桩类型
    /**
     * A numeric distance that, when positive, takes precedence over the text distance in
     * getDistance.
     */
    private double distanceValue;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getCaldistance() {
        return caldistance;
    }

    public void setCaldistance(double caldistance) {
        this.caldistance = caldistance;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    /**
     * Returns distanceValue when positive, 0 for empty text, and otherwise a value parsed from the
     * text; any parse failure is swallowed and leaves 0.
     */
    public double getDistance() {
        double res = 0;
        if (distanceValue > 0) return distanceValue;
        if (TextUtils.isEmpty(distance)) return res;
        if (distance.contains("")) {
            String nmb_txt = distance.replace("", "");
            try {
                res = Double.parseDouble(nmb_txt) * 1000;
            } catch (Exception e) {
            }
        } else if (distance.contains("")) {
            String nmb_txt = distance.replace("", "");
            try {
                res = Double.parseDouble(nmb_txt);
            } catch (Exception e) {
            }
        } else {
            try {
                res = Double.parseDouble(distance);
            } catch (Exception e) {
            }
        }
        return res;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * A positive value here overrides the text distance in getDistance, but not in
     * getDistanceString while the text is non-empty.
     */
    public void setDistance(double distance) {
        this.distanceValue = distance;
    }

    /**
     * Parses the stored longitude and latitude, so it throws if either is null or not numeric;
     * both points are passed longitude first.
     */
    public void setDistance(double currentLon, double currentLat) {
        this.distanceValue = MoneyUtils.calculateDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), currentLon, currentLat);
    }


    /**
     * Returns the text distance whenever it is non-empty, and formats distanceValue only when the
     * text is empty; with neither, the result is an empty string.
     */
    public String getDistanceString() {
        String str = "";
        if (!TextUtils.isEmpty(distance)) {
            if (distance.contains("") || distance.contains("")) {
                return distance;
            }
            try {
                double num = Double.parseDouble(distance);
                str = getDistanceString(num);
            } catch (Exception e) {
                str = "";
            }
        } else if (distanceValue > 0) {
            str = getDistanceString(distanceValue);
        }

        return str;
    }

    private String getDistanceString(double num) {
        String distaceUnit;
        // Values strictly above 1000 are divided by 1000 and passed to formatKilometers, e.g. 2500
        // becomes "2.5". Values of 1000 or less are truncated to a whole number, e.g. 850.7 gives
        // "850".
        if (num > 1000) {
            num /= 1000;
            distaceUnit = MoneyUtils.formatKilometers(String.valueOf(num)) + "";
        } else {
            distaceUnit = String.valueOf((int) num) + "";
        }
        return distaceUnit;
    }

    public String getDistanceForTime() {
        //m/s
        long secTime = (long) (getDistance() / SPEED_M_S);
        // secTime is getDistance() / SPEED_M_S truncated to a whole number, e.g. 5000 / 16.67
        // gives 300, and MoneyUtils then formats it.
        return MoneyUtils.formatDuration(secTime);
    }
    public String getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(String firstprice) {
        this.firstprice = firstprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public String getSysname() {
        return sysname;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public int getSystype() {
        return systype;
    }

    public void setSystype(int systype) {
        this.systype = systype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getVirtualdistance() {
        return virtualdistance;
    }

    public void setVirtualdistance(int virtualdistance) {
        this.virtualdistance = virtualdistance;
    }

    public int getPlosoucetype() {
        return plosoucetype;
    }

    public void setPlosoucetype(int plosoucetype) {
        this.plosoucetype = plosoucetype;
    }

    public String getReformstatus() {
        return reformstatus;
    }

    public void setReformstatus(String reformstatus) {
        this.reformstatus = reformstatus;
    }

    public String getSecid() {
        return secid;
    }

    public void setSecid(String secid) {
        this.secid = secid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCantonid() {
        return cantonid;
    }

    public void setCantonid(String cantonid) {
        this.cantonid = cantonid;
    }

    public String getStationtype() {
        return stationtype;
    }

    public void setStationtype(String stationtype) {
        this.stationtype = stationtype;
    }

    public LatLng getLoction() {
        // Latitude comes first, as LatLng expects; this throws if either stored coordinate is null
        // or not numeric.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    //系统类型（1-路边，2-停车场，3-充电桩）
    public boolean isParkType() {
        // True only for systype 2; road parking (1) and chargers (3) return false.
        return systype == PARKING_LOT;
    }

    public static LatLng getLocationData() {
        ParkApplication parkApp = ParkApplication.getInstance();
        AppPreferences appPreferences = AppPreferences.getInstance(parkApp);
        String[] lastLocation = appPreferences.getLastLocation();
        // Prefers the fragment's current location and falls back to the saved last location, read
        // as index 0 latitude and index 1 longitude. The saved values must be numeric text, or
        // parsing throws.
        double cLocation_la = ParkNearViewFragment.getCurrentLocation() == null ? Double.parseDouble(lastLocation[0]) :
                ParkNearViewFragment.getCurrentLocation().latitude;
        double cLocation_lo = ParkNearViewFragment.getCurrentLocation() == null ? Double.parseDouble(lastLocation[1]) :
                ParkNearViewFragment.getCurrentLocation().longitude;
        return new LatLng(cLocation_la, cLocation_lo);
    }
}
