/*
 * Displays one drawable in a dialog with no title and no visible frame of its own. Callers create
 * it, call setImage, then show it; a tap on the image or outside it closes the dialog.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * 显示一张示意图片的对话框（如车架号、发动机号的位置），点击图片关闭
 */
public class PictureDialog extends Dialog {

    private final ImageView imageView;

    public PictureDialog(Activity activity) {
        super(activity);
        // Must precede setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the image visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示的图片
     */
    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
