/*
 * Layout helpers: one shifts views clear of the status bar when the window draws under it, and the
 * other sets a view's margins. fitStatusBar reads the translucent state from the window flags or
 * from the decor view's system UI flags. It takes the status bar height from the platform
 * dimension, with a 24dp fallback. It records each adjusted view in a weak map, so repeated calls
 * do not add the height twice.
 */
package com.lanlatro.epark.trinity.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 布局调整工具：透明状态栏下让标题栏等让出状态栏高度，以及设置外边距
 */
public class AnimationUtil {

    /** 已调整过的 View 及其调整量，避免重复调整 */
    private static final Map<View, Integer> FITTED = new WeakHashMap<>();

    /**
     * 窗口为透明状态栏（内容延伸到状态栏下）时，让 views 让出状态栏高度：padding 为 true 时加大顶部内边距
     * （固定高度的 View 同时加高，背景延伸到状态栏下），为 false 时加大顶部外边距（整个 View 下移）。
     * 每个 View 只调整一次；窗口不是透明状态栏时不做任何事
     */
    public static void fitStatusBar(Activity activity, boolean padding, View... views) {
        // Returns before touching anything when the activity or the array is null, or when the
        // content does not extend under the status bar.
        if (activity == null || views == null || !isTranslucentStatus(activity)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity.getResources());
        for (View view : views) {
            // A view already in FITTED is skipped, so a repeated call adds nothing; the map holds
            // its keys weakly, so it does not keep dropped views alive.
            if (view == null || FITTED.containsKey(view)) {
                continue;
            }
            // The view is marked before its params are checked, so a view whose params cannot be
            // adjusted is never retried either.
            FITTED.put(view, statusBarHeight);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (padding) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                        view.getPaddingRight(), view.getPaddingBottom());
                // Only a fixed, positive height is raised, because MATCH_PARENT and WRAP_CONTENT
                // are negative constants. Example: a 48dp bar at density 2 is 96 px; with a 48 px
                // status bar its height becomes 144 px.
                if (params != null && params.height > 0) {
                    params.height += statusBarHeight;
                    view.setLayoutParams(params);
                }
            } else if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.topMargin += statusBarHeight;
                view.setLayoutParams(margins);
            }
        }
    }

    /**
     * 设置外边距（像素）。View 不在支持外边距的父布局中时不做任何事；requestLayout 为 true 时立即重新布局
     */
    public static void setMargins(View view, int left, int top, int right, int bottom, boolean requestLayout) {
        // Views with missing params, or params that are not MarginLayoutParams, are left alone.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // Reassigning the params makes the view pick up the new margins.
        view.setLayoutParams(params);
        if (requestLayout) {
            view.requestLayout();
        }
    }

    private static boolean isTranslucentStatus(Activity activity) {
        if (activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        // Either the translucent-status window flag or the layout-fullscreen system UI flag counts
        // as content drawn under the status bar.
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        int uiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (uiFlags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    private static int getStatusBarHeight(Resources resources) {
        // Reads the platform's own status_bar_height dimension; if it is missing or zero, 24dp is
        // used, for example 72 px at density 3 (72.5 truncated).
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = resources.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}
