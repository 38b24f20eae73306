// Stand-in for the Baidu map SDK: holds the application context the SDK was initialised with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private static Context context;

    private BMapManager() {
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    /** The application context given to {@link SDKInitializer#initialize(Context)}, or null before it. */
    public static Context getContext() {
        return context;
    }
}
