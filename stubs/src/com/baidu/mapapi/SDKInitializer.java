// Stand-in for the Baidu map SDK: SDK start-up, which here only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Called once by the application before any map or location use. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        BMapManager.setContext(context.getApplicationContext());
    }
}
