/*
 * A progress dialog that shows a looping frame animation and an optional message. Every show and
 * dismiss request is reported to a DialogTimer, and a dismiss goes through only when the timer
 * allows it. A key-up listener can take key events before the default dialog handling.
 */
package com.lanlatro.epark.publics.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

public class ProgressDialog extends Dialog {
    private ImageView progressImage;


    private AnimationDrawable frameAnimation = null;

    private DialogTimer timer = null;

    private OnKeyUpListener keyUpListener;

    private long startTime;

    private final int minShowTime = 1500;

    public ProgressDialog(Context context) {
        this(context, R.style.ProgressDialog);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        // The timer is created before any show or dismiss call, because both methods use it
        // without a null check.
        timer=new DialogTimer();
        setContentView(R.layout.progress_dialog);
        progressImage = (ImageView) findViewById(R.id.image_progress);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The timer is told about every show request, even when the dialog is already on screen.
        timer.onShow();
        if(!isShowing())
            try {
                // Errors from showing the window are printed and swallowed, so the caller carries
                // on.
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void dismiss() {
        timer.onDismiss();
        // When canDismiss is false the dialog stays up, and this call does nothing more.
        if (timer.canDismiss())
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAnimation(final Context context) {
        // Assumes the image's background is an AnimationDrawable; setOneShot(false) makes the
        // frames loop until stopped.
        frameAnimation = (AnimationDrawable) progressImage.getBackground();
        frameAnimation.setOneShot(false);
        //开启动画
        frameAnimation.start();
    }

    public void setMessage(String msg) {
        // The text view is looked up on every call, and a layout without it makes the call a
        // no-op.
        TextView textView = (TextView) findViewById(R.id.text_progress);
        if (textView != null) {
            textView.setText(msg);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the event; otherwise the dialog's default handling
        // runs.
        if (keyUpListener != null && keyUpListener.onKey(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setOnKeyUpListener(OnKeyUpListener keyUpListener) {
        this.keyUpListener = keyUpListener;
    }

    public interface OnKeyUpListener {

        boolean onKey(int kiyCode, KeyEvent event);
    }


}
