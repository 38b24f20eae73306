package com.lanlatro.epark.view;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow over a screen's window: showAtLocation with a dim amount darkens the window behind
 * (its alpha), and dismissing restores it.
 */
public class BasePopupWindow {

    private final Window window;
    private final PopupWindow popupWindow;
    private float savedAlpha = -1f;

    /**
     * @param window window of the screen the popup shows over (dimmed while it shows)
     */
    public BasePopupWindow(Window window, View contentView, int width, int height) {
        this.window = window;
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreAlpha();
            }
        });
    }

    /**
     * The wrapped PopupWindow (background, listeners). A dismiss listener set on it replaces the
     * restoring of the window's alpha, which dismiss() still does.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public void setOutsideTouchable(boolean touchable) {
        popupWindow.setOutsideTouchable(touchable);
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the popup and sets the window behind to alpha (0..1) until dismissed.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, float alpha) {
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (savedAlpha < 0) {
                savedAlpha = params.alpha;
            }
            params.alpha = alpha;
            window.setAttributes(params);
        }
        // A parent not yet in a window (a view of the popup's own content) shows over the screen's window.
        View anchor = parent.getWindowToken() == null && window != null ? window.getDecorView() : parent;
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        restoreAlpha();
    }

    private void restoreAlpha() {
        if (window != null && savedAlpha >= 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = savedAlpha;
            window.setAttributes(params);
            savedAlpha = -1f;
        }
    }
}
