/*
 * Runs as a started service that keeps parking orders timing once per second and publishes each
 * one on RxBus. When prepaid time reaches the chosen reminder or zero, it raises a notification,
 * with vibration and sound optional. Commands arrive in onStartCommand as an int extra named
 * service. A time update replaces the order list and restarts the one-second timer, and a
 * use-record command reports city and location to the server. From creation, a second timer posts
 * a park-action event every minute until onDestroy cancels both timers.
 */
package com.lanlatro.epark.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;

import com.lanlatro.epark.publics.helper.mvp.misc.SubscriptionManager;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.config.HttpConfig;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.http.HttpUrls;
import com.lanlatro.epark.publics.http.api.ApiService;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.DeviceUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.wang.avi.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import rx.Subscription;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Description:消息服务。
 */
public class UpdateService extends Service {

    public static final int TYPE_APP_UPDATE = 0;
    public static final int TYPE_TIME_UPDATE = 1;
    public static final int TYPE_RESERVED = 2;
    public static final int TYPE_USE_RECORD = 3;

    /**
     * Both values are milliseconds: the first park-action event comes 60 000 ms after onCreate and
     * then repeats every 60 000 ms.
     */
    public static final int PARK_ACTION_DELAY = 1000 * 60;
    public static final int PARK_ACTION_PERIOD = 1000 * 60;
    static int sInstanceCount = 0;
    NotificationManager notificationManager;
    private Timer timeTimer;
    private Timer parkActionTimer;
    private AppPreferences preferences;
    private Notification notification;
    private boolean hasNewTimeInfo;
    private List<ParkingOrderInfo> parkingOrders;

    private android.os.PowerManager.WakeLock wakeLock = null;

    /**
     * 默认状态
     */
    private final int defaultState = 0;
    /**
     * 日志路径
     */
    public final String cacheLogPath = "/oneall/cache/log";

    private boolean running = true;

    private boolean alarmEnabled = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = AppPreferences.getInstance(this);
        startParkActionTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        }
        if (intent != null) {
            // A missing extra reads as 0, TYPE_APP_UPDATE, which only shows a debug toast.
            // TYPE_RESERVED has no case and is ignored.
            switch (intent.getIntExtra("service", 0)) {
                case TYPE_APP_UPDATE:
                    ToastUtil.showDebug("APP_UPDATE");
                    break;
                case TYPE_TIME_UPDATE:
                    ToastUtil.showDebug("TIME_UPDATE");
                    // 处理计时消息
                    storeTimeInfos(intent);
                    startTimeTimer();
                    break;
                case TYPE_USE_RECORD:
                    sendUseRecord();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void storeTimeInfos(Intent intent) {
        List<ParkingOrderInfo> timeInfos = (List<ParkingOrderInfo>) intent.getSerializableExtra("timeInfos");
        hasNewTimeInfo = true;
        parkingOrders = timeInfos;
        ToastUtil.showDebug("服务获取到新的计时数据");
    }

    /**
     * 设置定时器，倒计时更新
     */
    private void startTimeTimer() {
        // Cancelling the old timer first keeps a single ticking task, so each order moves by
        // exactly one per second however many time updates arrive.
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        timeTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                tickParkTimes();
            }
        };
        // With delay 0 and period 1000 ms, the first tick runs at once on the Timer's own thread
        // and then once a second, so parktime is kept in seconds.
        timeTimer.schedule(task, 0, 1000);
    }

    private void tickParkTimes() {
        // The field is read once per tick, so a list swapped in by storeTimeInfos takes effect on
        // the next tick, not halfway through this one.
        List<ParkingOrderInfo> orders = parkingOrders;
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                ParkingOrderInfo parkingOrderInfo = orders.get(i);
                //倒计时
                if ("1".equals(parkingOrderInfo.paymethod)) {
                    // Frozen orders keep their parktime and are not checked, but are still posted
                    // on every tick.
                    if (!parkingOrderInfo.isFreezingTime()) {
                        parkingOrderInfo.parktime--;
                        // 检查订单通知
                        checkParkTimeNotice(parkingOrderInfo.parktime);
                    }
                } else {
                    if (!parkingOrderInfo.isFreezingTime()) {
                        parkingOrderInfo.parktime++;
                    }
                }
                try {
                    // The tag is the road tag plus the order's list index, e.g. index 2 gives the
                    // road tag followed by 2. A ParkTimeSubscriber must use that suffixed tag for
                    // the order it shows. An exception is printed and the loop moves on to the
                    // next order.
                    RxBus.getDefault().post(parkingOrderInfo, ParkTimeSubscriber.ROAD_YICHANG_TAG + i);
                    hasNewTimeInfo = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startParkActionTimer() {
        if (parkActionTimer != null) {
            parkActionTimer.cancel();
            parkActionTimer = null;
        }
        parkActionTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                RxBus.getDefault().post("com.szchmtech.parkingfee.services.acition", "CONSTANT_FLAG_PARK_ACTION");
            }
        };
        parkActionTimer.schedule(task, PARK_ACTION_DELAY, PARK_ACTION_PERIOD);
    }

    public void vibrateAlarm() {
        if (AppNotifyPrefs.isShakeEnabled(getApplicationContext())) {
            Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
            try {
                // Repeat index 0 loops until cancel. The sleep holds the calling thread for 3000
                // ms; on the reminder path that is the tick timer's thread, so the next tick
                // waits.
                vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
                Thread.sleep(3000);
                vibrator.cancel();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void checkParkTimeNotice(Long time) {
        if (AppNotifyPrefs.isClockEnabled(getApplicationContext())) {
            String remindTime = AppNotifyPrefs.getRemindTime(getApplicationContext());

            // The remind-time text must hold digits between its first 后 and first 分, e.g. text
            // containing 后15分 yields 15. Any other text makes substring or parseLong throw.
            String remind = remindTime.substring(remindTime.indexOf("后") + 1, remindTime.indexOf("分"));
            if (alarmEnabled) {
                // parktime is in seconds, so minutes are scaled by 60. A 15-minute reminder fires
                // only on the tick where parktime equals exactly 900.
                if (time == (Long.parseLong(remind)*60)) {
                    showNotification(getApplicationContext(), "您的停车预买时间只剩下" + remindTime + "了，请尽快续时！");
                }
                // Reaching exactly 0 triggers the expiry notice once, because the next tick moves
                // parktime to -1.
                if (time == 0) {
                    showNotification(getApplicationContext(), "您的停车预买时间已经到了，请您在爱车驶离后尽快完成欠费补缴！");
                }
            }
        }
    }

    private void vibrateBriefly() {
        final Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(new long[]{100, 100, 100, 1000}, 0);
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vibrator.cancel();
            }
        }, 2000);
    }

    private void showNotification(Context context, String ticker) {
        Intent intent = new Intent(context, MainActivity.class);
        // Extras play no part in PendingIntent matching. With request code 0 and flags 0, an
        // existing PendingIntent for this component and category is reused with the extras it was
        // created with.
        intent.putExtra("state", "1");
        intent.addCategory("window");
        PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建Notification.Builder对象
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(com.lanlatro.epark.pub.yichang.R.drawable.ic_launcher).setTicker(ticker)
                .setContentTitle(ticker)
                .setContentText(getString(com.wang.avi.R.string.app_name))
                .setContentIntent(pintent);
        // Vibration runs before the notification is posted, so with shake enabled the notice
        // appears only after vibrateAlarm's 3000 ms sleep.
        if (AppNotifyPrefs.isShakeEnabled(getApplicationContext())) {
            vibrateAlarm();
        }
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (AppNotifyPrefs.isBellShakeEnabled(getApplicationContext())) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // Id 0 is shared with AlarmReceiver, so a new reminder replaces the one shown instead of
        // adding another.
        manager.notify(0, notification);
    }

    private void cancelNotifications() {
        // cancel All
        notificationManager.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (parkActionTimer != null) {
            parkActionTimer.cancel();
            parkActionTimer = null;
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }

        // 取消通知
        cancelNotifications();
        if (subscriptionHolder != null) {
            subscriptionHolder.unsubscribeAll();
        }
    }

    SubscriptionManager subscriptionHolder = null;
    private boolean useRecordSent;
    private int useRecordRetries;

    private void sendUseRecord() {
        if (subscriptionHolder == null) {
            subscriptionHolder = new SubscriptionManager();
        }
        // The count never resets and rises before the checks, so any third call returns early.
        // Across the service's life at most two requests go out, and none while the city name is
        // empty.
        useRecordRetries++;
        if (TextUtils.isEmpty(BasisActivity.cityName) || useRecordSent || useRecordRetries >= 3) {
            return;
        }
        AppPreferences appPrefs = AppPreferences.getInstance(ParkApplication
                .getInstance());
        String latitude = (String) appPrefs.getValue("latitude",
                String.class, "");
        String longitude = (String) appPrefs.getValue("longitude",
                String.class, "");
        TreeMap<String, String> params = StringUtils
                .createParams();
        params.put("method", "addUseRecord");
        params.put("cityname", BasisActivity.cityName);
        params.put("versin", "1.1.1");
        params.put("phonetype", DeviceUtil.getPhoneType());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        TreeMap<String, String> treeMap = StringUtils.buildRequestParams(params);
        Subscription subscription = HttpConfig.getInstance()
                .createService(ApiService.class, HttpUrls.BASE_URL)
                .addUseRecord(treeMap)
                .compose(
                        ResponseTransformer.create(false, null))
                .subscribe(new BaseSubscriber(null, null) {
                    @Override
                    protected void onSuccess(Object o) {
                        ResBase resBase = (ResBase) o;
                        onSuccess(resBase);
                    }

                    protected void onSuccess(ResBase resBase) {
                        useRecordSent = true;
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // A response error marks the record as sent, so the call below returns at
                        // once and no retry follows.
                        useRecordSent = true;
                        sendUseRecord();
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        // A request error leaves the flag false, so the call below retries while
                        // the count allows.
                        useRecordSent = false;
                        sendUseRecord();
                    }
                });
        // Kept in the holder so onDestroy can unsubscribe a request still in flight.
        subscriptionHolder.add(subscription);
    }
}
