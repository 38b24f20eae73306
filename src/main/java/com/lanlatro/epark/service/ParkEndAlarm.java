/*
 * Works out one reminder time from the user's running prepaid parking orders and the reminder-time
 * setting, then sets or cancels a single wakeup alarm that fires AlarmReceiver. Each call to
 * schedule recomputes from scratch. Every call builds the same PendingIntent (same request code
 * and target), so a new alarm replaces the old one and cancel removes it.
 */
package com.lanlatro.epark.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 停车结束提醒：按进行中的预付费订单的结束时间与设置的提醒时间（“最后N分钟”）用 AlarmManager 安排
 * AlarmReceiver。提醒关闭、没有进行中的预付费订单或提醒时间已过时取消已安排的提醒
 */
public class ParkEndAlarm {

    /** 提醒时间读不出数字时的提前量（分钟） */
    static final int DEFAULT_MINUTES = 15;

    private static final int REQUEST_CODE = 7001;

    /**
     * 按当前订单重新安排提醒
     *
     * @param orders 当前用户的停车订单（预付费订单的 parktime 为剩余秒数）
     * @return 安排的提醒时刻（毫秒），没有安排时为 0
     */
    public static long schedule(Context context, List<ParkingOrderInfo> orders) {
        long now = System.currentTimeMillis();
        long end = 0;
        if (orders != null) {
            for (ParkingOrderInfo order : orders) {
                if (order != null && ParkingOrderInfo.FLAG_PAY_METHOD.equals(order.paymethod) && order.parktime > 0) {
                    long orderEnd = now + order.parktime * 1000L;
                    // Only the earliest-ending prepaid order counts: end stays 0 until the first
                    // match, then keeps the smallest end.
                    if (end == 0 || orderEnd < end) {
                        end = orderEnd;
                    }
                }
            }
        }
        // Example: parktime 1800 s with the setting 最后15分钟 gives end = now + 1,800,000 ms and at =
        // now + 900,000 ms. With parktime 600 s, at falls before now, and the alarm is cancelled
        // below.
        long at = end == 0 ? 0 : end - remindMinutes(AppNotifyPrefs.getRemindTime(context)) * 60000L;
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = pendingIntent(context);
        if (manager == null) {
            return 0;
        }
        if (at <= now || !AppNotifyPrefs.isClockEnabled(context)) {
            manager.cancel(pending);
            return 0;
        }
        manager.set(AlarmManager.RTC_WAKEUP, at, pending);
        return at;
    }

    /**
     * 提醒时间文字（如“最后15分钟提醒”）中的分钟数
     */
    public static int remindMinutes(String remindTime) {
        if (remindTime != null) {
            // Takes the first run of digits anywhere in the text. Null or digit-free text yields
            // DEFAULT_MINUTES.
            Matcher m = Pattern.compile("(\\d+)").matcher(remindTime);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        }
        return DEFAULT_MINUTES;
    }

    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
