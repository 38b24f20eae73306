// Stand-in for the channel statistics SDK: records the settings and reports nothing (no statistics service here).
package stats.channel.sdk.core.util;

import android.content.Context;
import android.util.Log;

public final class ChannelHelper {

    private static final String TAG = "ChannelHelper";

    private static Context appContext;
    private static String appKey;
    private static boolean debug;

    private ChannelHelper() {
    }

    /**
     * @param key   the app's key with the statistics service
     * @param debug log what would be reported
     */
    public static void init(Context context, String key, boolean debug) {
        appContext = context == null ? null : context.getApplicationContext();
        appKey = key;
        ChannelHelper.debug = debug;
    }

    /** Registers this install under a channel; there is no service to tell, so it is only logged. */
    public static void register(Context context, String channel) {
        if (appContext == null) {
            init(context, "", false);
        }
        if (debug) {
            Log.d(TAG, "register channel '" + channel + "' key '" + appKey + "'");
        }
    }
}
