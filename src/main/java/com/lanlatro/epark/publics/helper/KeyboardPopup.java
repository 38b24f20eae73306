package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a keyboard view (or any panel) in a popup at the bottom of the activity's window,
 * optionally dimming the window behind it.
 */
public class KeyboardPopup {

    private final Activity activity;
    private final PopupWindow popup;

    public KeyboardPopup(Activity activity) {
        this.activity = activity;
        popup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0x0));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * @param focusable         the popup takes the input focus (and the back key)
     * @param outsideTouchable  a touch outside the popup closes it
     */
    public void configure(boolean focusable, boolean outsideTouchable) {
        popup.setFocusable(focusable);
        popup.setOutsideTouchable(outsideTouchable);
    }

    /**
     * Shows content at the bottom of the window the anchor belongs to.
     *
     * @param alpha alpha of the window behind (1.0: no dimming)
     */
    public void show(View content, View anchor, float alpha) {
        if (activity.isFinishing() || anchor == null) {
            return;
        }
        popup.setContentView(content);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(alpha);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.alpha != alpha) {
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }
}
