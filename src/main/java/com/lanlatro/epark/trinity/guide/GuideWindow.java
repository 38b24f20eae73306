/*
 * Shows a sequence of drawables in a full-screen translucent Dialog over the given Activity,
 * stepping through them by taps. show saves the images and resets index, then defers showDialog
 * until the anchor's message queue runs. The click listener advances index and closes the dialog
 * after the last image.
 */
package com.lanlatro.epark.trinity.guide;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 首次进入首页时盖在界面上的引导图：依次显示传入的图片，点一下换下一张，最后一张点击后关闭
 */
public class GuideWindow {

    private final Activity activity;
    private Dialog dialog;
    private int[] images;
    private int index;

    public GuideWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在 anchor 所在的界面上显示引导图；anchor 挂到窗口后才显示。没有图片时不显示
     */
    public void show(View anchor, int... imageResIds) {
        if (imageResIds == null || imageResIds.length == 0) {
            return;
        }
        this.images = imageResIds;
        this.index = 0;
        // View.post runs only once the anchor is attached to a window. The isFinishing check skips
        // the dialog if the Activity is already closing by then.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        final ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images[0]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (index < images.length) {
                    imageView.setImageResource(images[index]);
                } else {
                    dismiss();
                }
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Cancelable, so the back key can close the guide before the last image.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 关闭引导图
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
