/*
 * Static helpers for notification, bell and payment settings kept in the default
 * SharedPreferences, together with the shared key, action and mode constants. Each getter opens
 * the default preferences for the given context and returns the stored value or a fixed default.
 * So a setting reads as its default until something writes it through an editor from getEditor.
 * setAutoPayFlag is the only writer in this class, and it commits immediately. showToast is a
 * separate convenience for a long, centred toast.
 */
package com.lanlatro.epark.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 1.Preferences 相关的Key,封装
 * 2.常量
 *
 */
public class AppNotifyPrefs {


    /**
     * Toast.makeText needs a thread with a Looper, so this is normally called from the main
     * thread.
     */
    public static void showToast(final Context context, final String msg) {
        Toast t = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }



    /**
     * PARK_MODE_ON is 1 and PARK_MODE_OFF is 2.
     */
    public static final int PARK_MODE_ON = 0x001;// 自动停车
    public static final int PARK_MODE_OFF = 0x002;// 手动停车

    /**
     * PAY_TYPE_AUTO is 1 and PAY_TYPE_MANUAL is 0. The default of 2 that getAutoPayFlag returns
     * when nothing is stored equals neither of them.
     */
    public static final int PAY_TYPE_AUTO = 0x001;// 自动缴费
    public static final int PAY_TYPE_MANUAL = 0x000;// 手动缴费

    public static final String PARK_ACTION_FLAG_KEY = "CONSTANT_FLAG_PARK_ACTION";// 智能停车启示那关键字

    // 通知的Action
    /** 通知 action ============== **/
    public static final String ACTION_LEAVE = "com.lanlatro.epark.pub.leave.acition";
    /**
     * Senders and receivers compare these action strings exactly, so changing a value must be
     * matched everywhere it is registered or sent.
     */
    public static final String ACTION_RECHARGE = "com.lanlatro.epark.pub.recharge.acition";
    public static final String ACTION_PARKING_FEE_SERVICE = "com.szchmtech.parkingfee.services.acition";
    public static final String ACTION_PARK_SUCCESS = "com.lanlatro.epark.pub.park.success.acition";
    public static final String ACTION_PARK_REFRESH = "com.lanlatro.epark.pub.park.park.refresh.acition";
    public static final String ACTION_CLOCK_SHOW = "com.lanlatro.epark.pub.park.clock.show.acition";
    public static final String ACTION_MAP = "com.lanlatro.epark.pub.map.acition";


    /**
     * 默认
     */
    public static final String KEY_EMPTY = "";

    /**
     * 铃声提示
     */
    public static final String KEY_BELL = "notifition_bell";
    /**
     * The string values, not the constant names, are what is saved on the device. Renaming a
     * constant keeps existing settings, but changing a value makes the saved settings unreachable.
     */
    public static final String KEY_CLOCK = "notifition_clock";
    public static final String KEY_SHAKE = "notifition_shack";
    public static final String KEY_MESSAGE_BELL = "notifition_messagebell";
    public static final String KEY_MESSAGE = "notifition_message";
    public static final String KEY_BELL_SHAKE = "notifition_bellshack";
    public static final String KEY_REMIND_TIME = "notifition_remindtime";

    /**
     * Stored as an int through setAutoPayFlag and read back with getInt.
     */
    public static final String KEY_AUTO_PAY = "flag_auto_pay";// 自动缴费



    /**
     * 系统铃声
     */
    public static final String KEY_SYSTEM_BELL = "systembell";

    public static final String KEY_REPICK = "notifition_repick";


    /**
     * 获取系统铃声
     */
    public static String getSystemBell(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns KEY_EMPTY when no system bell has been saved.
        String bellTag = setting.getString(AppNotifyPrefs.KEY_SYSTEM_BELL, AppNotifyPrefs.KEY_EMPTY);

        return bellTag;
    }

    /**
     * 获取提醒时间
     */
    public static String getRemindTime(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // When no reminder time has been saved, a fixed display text is returned in its place.
        String time = setting.getString(AppNotifyPrefs.KEY_REMIND_TIME, "最后15分钟提醒");

        return time;
    }




    public static String getRepick(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        String bellTag = setting.getString(AppNotifyPrefs.KEY_REPICK, AppNotifyPrefs.KEY_EMPTY);

        return bellTag;
    }



    public static boolean isDefaultEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEnabled = setting.getBoolean("", true);
        return isEnabled;
    }

    public static String getBell(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        String value = "";
        // The check after reading turns a stored null or empty value into the empty string, so the
        // caller never gets null.
        String bell = setting.getString(AppNotifyPrefs.KEY_BELL, "");
        if (bell != null && !"".equals(bell)) {
            value = bell;
        }
        return value;
    }

    /**
     * Each call returns a new editor. Its changes are saved only when commit or apply is called on
     * that same editor.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor stdedit = setting.edit();
        return stdedit;
    }

    public static boolean isClockEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Like the other boolean switches here, it defaults to true, so the feature counts as on
        // until a false is stored.
        boolean isEnabled = setting.getBoolean(AppNotifyPrefs.KEY_CLOCK, true);
        return isEnabled;
    }

    public static boolean isShakeEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEnabled = setting.getBoolean(AppNotifyPrefs.KEY_SHAKE, true);
        return isEnabled;
    }


    /**
     * 消息铃声
     */
    public static boolean isMessageEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEnabled = setting.getBoolean(AppNotifyPrefs.KEY_MESSAGE, true);
        return isEnabled;
    }


    /**
     * 获取手动缴费或自动缴费状态
     *
     * @return flag_auto_pay
     */
    public static int getAutoPayFlag(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // getInt throws ClassCastException if this key holds a value of another type.
        int flag = setting.getInt(KEY_AUTO_PAY, 2);
        return flag;
    }

    /**
     * 设置支付方式
     *
     * @param pay
     *            input flag_auto_pay
     */
    public static void setAutoPayFlag(Context context, int pay) {
        SharedPreferences.Editor edt = AppNotifyPrefs.getEditor(context);
        edt.putInt(KEY_AUTO_PAY, pay);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here. Later reads see the new value.
        edt.commit();
    }

    /**
     * 消息提示铃声
     */
    public static boolean isMessageBellEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isEnabled = setting.getBoolean(AppNotifyPrefs.KEY_MESSAGE_BELL, true);
        return isEnabled;
    }

    /**
     * 提示音震动开关
     */
    public static boolean isBellShakeEnabled(Context context) {
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the key has never been written.
        boolean isEnabled = setting.getBoolean(AppNotifyPrefs.KEY_BELL_SHAKE, true);
        return isEnabled;
    }
}
