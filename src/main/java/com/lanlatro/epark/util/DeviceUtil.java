/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL, treating null as empty.
 */
package com.lanlatro.epark.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 手机型号，如 "Xiaomi MI 8"；厂商名已含在型号开头时不重复
     */
    public static String getPhoneType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        String model = Build.MODEL == null ? "" : Build.MODEL.trim();
        // Case-insensitive prefix check: manufacturer "Xiaomi" with model "MI 8" gives "Xiaomi MI
        // 8", while model "Xiaomi Mi 8" is returned unchanged.
        if (TextUtils.isEmpty(manufacturer) || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
