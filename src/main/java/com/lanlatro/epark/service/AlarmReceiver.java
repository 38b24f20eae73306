/*
 * Turns an alarm broadcast into a park-ending notification that opens MainActivity. When shake
 * alerts are on in AppNotifyPrefs, it also vibrates for about three seconds. The notification uses
 * id 0, the same id UpdateService.showNotification uses, so each replaces the other rather than
 * stacking.
 */
package com.lanlatro.epark.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.wang.avi.R;

/**
 * Description:警报广播接收器
 */
public class AlarmReceiver extends BroadcastReceiver {
    NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        showParkEndNotification(context);
        // 震动
        if (AppNotifyPrefs.isShakeEnabled(context)) {
            final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 0 loops the whole pattern (wait 100 ms, buzz 100 ms, wait 100 ms,
            // buzz 1000 ms), so only the cancel() posted below stops it.
            vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
            // Posting the cancel to the main looper lets onReceive return at once. The cancel runs
            // 3000 ms later, so the 1300 ms pattern plays a little over two cycles.
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    vibrator.cancel();
                }
            }, 3000);
        }
    }

    /**
     * 停车提醒
     *
     * @param context
     */
    private void showParkEndNotification(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Categories count when Android matches intents, so this PendingIntent is kept apart from
        // ones for a plain MainActivity intent. Request code 0 with flags 0 reuses a matching
        // PendingIntent if one exists.
        intent.addCategory("window");
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建Notification对象
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(com.lanlatro.epark.pub.yichang.R.drawable.ic_launcher)
                .setVibrate(new long[]{100, 250, 100, 500})
                .setTicker("您的停车时间马上就要结束了.....").setContentTitle("通知")
                .setContentText(context.getString(R.string.app_name))
                .setContentIntent(pintent).getNotification();
        // Auto-cancel removes the notification when the user taps it, and the default sound is
        // added on top of the explicit vibrate pattern set above.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        manager.notify(0, notification);
    }

    private void cancelNotifications() {
        // cancel All
        notificationManager.cancelAll();
    }
}
