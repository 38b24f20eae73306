/*
 * Typed reads from one private SharedPreferences file named at construction. A read falls back to
 * the caller's default when the key is absent, the type is unsupported or the stored value has
 * another type.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按类型读取一个 SharedPreferences 文件中的值
 */
public class PrefsWrapper {

    private final SharedPreferences prefs;

    public PrefsWrapper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 读取 key 的值，type 为 String、Integer、Long、Float 或 Boolean；没有该值或类型不符时返回 defaultValue
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defaultValue) {
        // Because contains is checked first, the fallbacks passed to getInt and the like below
        // only stand in for a null defaultValue and are normally not returned.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        try {
            Object value;
            if (type == String.class) {
                value = prefs.getString(key, (String) defaultValue);
            } else if (type == Integer.class) {
                value = prefs.getInt(key, defaultValue == null ? 0 : (Integer) defaultValue);
            } else if (type == Long.class) {
                value = prefs.getLong(key, defaultValue == null ? 0L : (Long) defaultValue);
            } else if (type == Float.class) {
                value = prefs.getFloat(key, defaultValue == null ? 0f : (Float) defaultValue);
            } else if (type == Boolean.class) {
                value = prefs.getBoolean(key, defaultValue != null && (Boolean) defaultValue);
            } else {
                return defaultValue;
            }
            return (T) value;
        } catch (ClassCastException e) {
            // SharedPreferences getters throw ClassCastException when the stored type differs, for
            // example when a stored string is read with Integer.class.
            return defaultValue;
        }
    }
}
