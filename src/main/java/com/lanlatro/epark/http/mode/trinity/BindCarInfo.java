/*
 * Serializable record of a bound car. Its helpers split the plate into its first two characters
 * and the rest, and read the new-energy and verification flags.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import java.io.Serializable;

public class BindCarInfo implements Serializable {

    private String bindtime;
    private String carnumber;
    private int carnumtype;
    private String isverified;
    /**
     * Has no accessor here; isVerified reads it, and it is a separate field from isverified.
     */
    private String verifyflag;

    public String getBindtime() {
        return bindtime;
    }

    public void setBindtime(String bindtime) {
        this.bindtime = bindtime;
    }

    public String getCarnumber() {
        return carnumber;
    }

    /**
     * 获取车牌号的显示效果
     */
    public String getCarnumberFormat() {
        // A null or empty plate is returned as is.
        String carnum = carnumber;
        if (!TextUtils.isEmpty(carnumber)) {
            StringBuilder builder = new StringBuilder(carnumber);
            builder.insert(2, "");
            carnum = builder.toString();
        }
        return carnum;
    }

    public String getCarnumBerPrdfix() {
        // Returns null unless the plate is longer than two characters; e.g. the seven-character
        // plate "AB12345" gives "AB".
        return !TextUtils.isEmpty(carnumber) && carnumber.length() > 2 ? carnumber.substring(0, 2) : null;
    }

    public String getCarnumBerPostfix() {
        // Follows the same length rule as the prefix; "AB12345" gives "12345".
        return !TextUtils.isEmpty(carnumber) && carnumber.length() > 2 ? carnumber.substring(2,carnumber.length()) : null;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public int getCarnumtype() {
        return carnumtype;
    }

    public void setCarnumtype(int carnumtype) {
        this.carnumtype = carnumtype;
    }

    public String getIsverified() {
        return isverified;
    }

    public void setIsverified(String isverified) {
        this.isverified = isverified;
    }

    /*1：表示新能源车牌，0：非新能源车牌*/
    public boolean isEnergyCar() {
        return carnumtype == 1;
    }

    /*1：表示绑定成功*/
    public boolean isVerified() {
        return "1".equals(verifyflag);
    }

}
