package com.synedex.ecarnetwork.http.util;

import android.util.Log;

/**
 * 网络库日志，仅调试模式下输出。
 */
public class ErrorLogger {
    private static final String TAG = "ecarnetwork";

    private ErrorLogger() {
    }

    public static void log(String message) {
        if (HttpFlags.debug) {
            Log.d(TAG, message == null ? "null" : message);
        }
    }
}
