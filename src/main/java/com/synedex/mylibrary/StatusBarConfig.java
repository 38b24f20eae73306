package com.synedex.mylibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 半透明状态栏下的着色：在窗口顶部放一块与状态栏等高的视图，按设置显示颜色/图片。
 */
public class StatusBarConfig {
    private final Activity activity;
    private View tintView;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开启或关闭状态栏着色
     */
    public void setTintEnabled(boolean enabled) {
        if (enabled) {
            ensureTintView();
            tintView.setVisibility(View.VISIBLE);
        } else if (tintView != null) {
            tintView.setVisibility(View.GONE);
        }
    }

    /**
     * 状态栏着色使用的资源（颜色或图片）
     */
    public void setTintResource(int resId) {
        ensureTintView();
        tintView.setBackgroundResource(resId);
    }

    private void ensureTintView() {
        if (tintView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
