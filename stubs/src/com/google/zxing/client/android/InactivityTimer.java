// Stand-in for the zxing Android client's inactivity timer: closes an idle scanning screen.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity after five minutes without scanning activity while resumed.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private boolean shutdown;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** Something happened: the five minutes start again. */
    public void onActivity() {
        handler.removeCallbacks(finisher);
        if (!shutdown) {
            handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(finisher);
    }

    /** Stops for good. */
    public void shutdown() {
        shutdown = true;
        handler.removeCallbacks(finisher);
    }
}
