/*
 * Makes the status bar translucent where the platform supports it, then returns a StatusBarConfig
 * for the activity. Tinting is enabled and set from the given resource.
 */
package com.synedex.mylibrary;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static StatusBarConfig createConfig(Activity act, int setting) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 on. On older systems no flag is set, but the
        // tint config is still built and returned.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentFlag(act, true);
        }

        StatusBarConfig config = new StatusBarConfig(act);
        config.setTintEnabled(true);
        config.setTintResource(setting);
        return config;
    }

    private static void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this one bit is set or cleared in the existing flags, so the window's other flags
        // are kept.
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }

        // Changes to the attributes take effect only after they are written back here.
        win.setAttributes(winParams);
    }
}
