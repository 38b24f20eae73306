/*
 * Runs a 60-second countdown on a button. start disables the button and shows the seconds left.
 * When the timer ends or is restarted, the button gets its first text back and is enabled again.
 * onDestroy only stops the timer.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanlatro.epark.publics.base.BasePresenter;

/**
 * 获取验证码按钮的倒计时：start 后按钮不可点，文字显示剩余秒数，结束后恢复原文字并可再次点击。
 * 作为 presenter 挂在页面上（BasisActivity.addPresenter），页面销毁时停止计时。
 */
public class CountDownHelper extends BasePresenter<Object, Object> {

    /** 倒计时总长（秒） */
    private static final int SECONDS = 60;

    private final TextView button;
    private CountDownTimer timer;
    private CharSequence idleText;
    private boolean counting;

    /**
     * @param button 获取验证码按钮
     */
    public CountDownHelper(Activity activity, Object view, Object model, TextView button) {
        super(activity, view, model);
        this.button = button;
    }

    /**
     * 开始倒计时（验证码已发出）；正在计时时重新开始
     */
    public void start() {
        // Stopping any running timer first lets start be called again mid-count without two timers
        // writing to the button.
        cancel();
        if (button == null) {
            return;
        }
        // The idle text is taken only once, because on a restart the button already shows
        // countdown text.
        if (idleText == null) {
            idleText = button.getText();
        }
        counting = true;
        button.setEnabled(false);
        button.setText(SECONDS + "秒后重新获取");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows 60 and 58,999 ms shows 59; plain division
                // would show one second less.
                button.setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared before reset, so a later cancel finds no finished timer to stop.
                timer = null;
                reset();
            }
        };
        timer.start();
    }

    /**
     * 是否正在倒计时（此时按钮由本类控制）
     */
    public boolean isCountingDown() {
        return counting;
    }

    /**
     * 停止倒计时并恢复按钮
     */
    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (counting) {
            reset();
        }
    }

    private void reset() {
        counting = false;
        if (button != null) {
            if (idleText != null) {
                button.setText(idleText);
            }
            button.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer without reset, so the button keeps its countdown text and stays
        // disabled.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        counting = false;
    }
}
