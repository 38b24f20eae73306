package com.synedex.ecarnetwork.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络库的持久化存储：保存服务端下发的 v/t/u/ts，应用重启后仍能带上登录信息。
 */
public class PrefStore {
    private static final String PREFS_NAME = "ecar_network_prefs";
    private static final String KEY_V = "v";
    private static final String KEY_T = "t";
    private static final String KEY_U = "u";
    private static final String KEY_TS = "ts";

    private static PrefStore instance;

    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context);
        }
        return instance;
    }

    public void saveV(String v) {
        prefs.edit().putString(KEY_V, v).apply();
    }

    public void saveT(String t) {
        prefs.edit().putString(KEY_T, t).apply();
    }

    public void saveU(String u) {
        prefs.edit().putString(KEY_U, u).apply();
    }

    public void saveTs(String ts) {
        prefs.edit().putString(KEY_TS, ts).apply();
    }

    public String getV() {
        return prefs.getString(KEY_V, "");
    }

    public String getT() {
        return prefs.getString(KEY_T, "");
    }

    public String getU() {
        return prefs.getString(KEY_U, "");
    }

    public String getTs() {
        return prefs.getString(KEY_TS, "");
    }
}
