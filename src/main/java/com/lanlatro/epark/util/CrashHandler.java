/*
 * Process-wide handler for uncaught exceptions, held as a lazily created singleton. init stores
 * the context and whichever handler was the default before it. uncaughtException logs the stack
 * trace and stores it through AppPreferences with phone model, Android release and app version. It
 * then passes the exception on to that earlier handler. init must run before this object is
 * installed as the default, or it would only see itself.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.lanlatro.epark.common.AppPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：记录日志并保存到错误日志配置中，再交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 记下当前的默认处理器，需在 Thread.setDefaultUncaughtExceptionHandler(this) 之前调用
     */
    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a repeated init after installation from pointing previousHandler
        // back here, which would make uncaughtException call itself endlessly.
        if (current != this) {
            previousHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String stackTrace = getStackTrace(ex);
        Log.e(TAG, "uncaught exception in thread " + thread.getName() + "\n" + stackTrace);
        // Any Throwable from saving is swallowed, so the earlier handler still receives the
        // original exception.
        try {
            saveErrorLog(stackTrace);
        } catch (Throwable ignored) {
            // 保存失败不能影响后续处理
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    private void saveErrorLog(String stackTrace) {
        if (context == null) {
            return;
        }
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
            // 取不到版本号时留空
        }
        AppPreferences.getInstance(context).saveErrorLog(true, DeviceUtil.getPhoneType(),
                "Android " + Build.VERSION.RELEASE, versionName, stackTrace);
    }

    /**
     * Renders the full trace, causes included, into a string; the flush makes sure buffered text
     * reaches the StringWriter before it is read.
     */
    private static String getStackTrace(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
