package com.synedex.util;

import android.util.Log;

import com.synedex.ecarnetwork.http.util.HttpFlags;

/**
 * 调试日志，仅调试模式输出。
 */
public class DebugLog {
    private static final String TAG = "synedex";

    private DebugLog() {
    }

    public static void log(String message) {
        if (HttpFlags.debug) {
            Log.d(TAG, message == null ? "null" : message);
        }
    }
}
