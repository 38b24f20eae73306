/*
 * Shows short toasts from any thread and writes debug and error log lines under one shared tag.
 * The no-context overload uses the application instance. The context overload returns early on a
 * null context or empty text. Otherwise it shows the toast directly when already on the main
 * thread, or posts it to a shared main-looper Handler, so callers on worker threads never touch
 * Toast themselves.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanlatro.epark.ParkApplication;

/**
 * 提示与日志工具：showToast 弹出系统 Toast，showDebug / showError 只写日志
 */
public class ToastUtil {

    private static final String TAG = "epark";

    /**
     * Bound to the main looper once at class load, so a post from any thread runs the toast on the
     * UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 用应用上下文弹出短提示；空文本不提示
     */
    public static void showToast(CharSequence text) {
        showToast(ParkApplication.getInstance(), text);
    }

    /**
     * 弹出短提示。可在任意线程调用，非主线程时转到主线程显示；空文本或无上下文时不提示
     */
    public static void showToast(Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context is used so that a toast posted from a worker thread does not
        // keep an activity that was passed in alive. A context with no application context is used
        // as is.
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 调试日志
     */
    public static void showDebug(String msg) {
        // String.valueOf turns a null message into the text null rather than passing null on to
        // Log.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 错误日志
     */
    public static void showError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
