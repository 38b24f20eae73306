/*
 * Lets the user turn a clock reminder on or off, choose whether it vibrates, set a sound option
 * and open a screen to pick the reminder time. initView sets each checkbox from AppNotifyPrefs.
 * Each checkbox's change listener writes the new value back through AppNotifyPrefs.getEditor with
 * commit(), so a choice is stored the moment it is toggled. Tapping a row toggles its checkbox,
 * which fires that same listener. The time row instead starts AlarmTimeSelectActivity, and the
 * time label is reloaded from the prefs on return.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

public class AlarmSetActivity extends BasisActivity implements View.OnClickListener {

    private TextView ReodeTimeTextView = null;

    private CheckBox cb_ClockSwitch = null;        //闹钟提离开车醒开关
    private CheckBox cb_ShockSwitch = null;        //闹钟震动开关

    private CheckBox cb_ClockSound = null;           //闹钟提醒声音开关

    private LinearLayout alarm_content = null;

    /**
     * Fetched in initData and used only by cancelNotification.
     */
    NotificationManager nm;


    /**
     * Built in initListener and used by the clock switch listener, so they must exist before the
     * user can toggle that switch.
     */
    private ScaleAnimation Show_Content;
    private ScaleAnimation Hide_Content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_set;
    }

    @Override
    public void initData() {

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void initListener() {
        Init_Hide_Animation();
        Init_Show_Animation();
    }

    private void Init_Show_Animation() {
        // Keeps the width scale at 1 and grows the height scale from 0 to 1 over 150 ms. This
        // six-argument constructor takes the pivot in absolute pixels, so 0.5F, 0.5F sits at the
        // view's top-left corner. setFillAfter keeps the final scale.
        this.Show_Content = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F, 0.5F, 0.5F);
        this.Show_Content.setDuration(150L);
        this.Show_Content.setFillAfter(true);
    }

    private void Init_Hide_Animation() {
        // Mirrors the show animation, shrinking the height scale from 1 to 0 in 150 ms.
        this.Hide_Content = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F, 0.5F, 0.5F);
        this.Hide_Content.setDuration(150L);
        this.Hide_Content.setFillAfter(true);
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("闹钟提醒", this, true, null);

        findViewById(R.id.EnableClock).setOnClickListener(this);
        findViewById(R.id.RemindTime).setOnClickListener(this);
        findViewById(R.id.Vibration).setOnClickListener(this);


        alarm_content = (LinearLayout) findViewById(R.id.alarm_content);

        ReodeTimeTextView = (TextView) findViewById(R.id.ReodeTimeTextView);
        ReodeTimeTextView.setText(AppNotifyPrefs.getRemindTime(this));

        cb_ClockSwitch = (CheckBox) findViewById(R.id.cb_ClockSwitch);
        cb_ShockSwitch = (CheckBox) findViewById(R.id.cb_ShockSwitch);
        cb_ClockSound = (CheckBox) findViewById(R.id.cb_ClockSound);


        cb_ClockSwitch.setChecked(AppNotifyPrefs.isClockEnabled(this));
        // The detail block starts visible, without animation, only when the clock reminder is on.
        alarm_content.setVisibility(AppNotifyPrefs.isClockEnabled(this) ? View.VISIBLE : View.GONE);
        cb_ShockSwitch.setChecked(AppNotifyPrefs.isShakeEnabled(this));
        cb_ClockSound.setChecked(AppNotifyPrefs.isBellShakeEnabled(this));


        cb_ClockSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Both branches store the new state under notifition_clock and commit() it
                        // synchronously, and each starts its animation before changing visibility.
                        SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(AlarmSetActivity.this);
                        if (isChecked) {
                            alarm_content.startAnimation(Show_Content);
                            alarm_content.setVisibility(View.VISIBLE);
                            editor.putBoolean("notifition_clock", true);
                            editor.commit();
                        } else {
                            alarm_content.startAnimation(Hide_Content);
                            alarm_content.setVisibility(View.GONE);
                            editor.putBoolean("notifition_clock", false);
                            editor.commit();
                        }
                    }
                });

        cb_ShockSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(AlarmSetActivity.this);
                        // Turning vibration on plays a preview. With repeat index 0, the pattern
                        // loops: wait 100 ms, buzz 100 ms, wait 100 ms, buzz 1000 ms, so one loop
                        // takes 1300 ms. The posted cancel stops it after 2000 ms, so about one
                        // and a half loops run.
                        final Vibrator vib = (Vibrator) getApplication()
                                .getSystemService(Service.VIBRATOR_SERVICE);
                        if (isChecked) {
                            long[] pattern = {100, 100, 100, 1000};
                            vib.vibrate(pattern, 0);
                            editor.putBoolean("notifition_shack", true);
                            editor.commit();
                            new Handler(AlarmSetActivity.this.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            vib.cancel();
                                        }
                                    }, 2000);
                        } else {
                            // Turning vibration off stops any preview still running and stores
                            // false.
                            vib.cancel();
                            editor.putBoolean("notifition_shack", false);
                            editor.commit();
                        }
                    }
                });

        cb_ClockSound
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Stores notifition_bellshack. Unlike the other two boxes, no row in
                        // onClick toggles this one.
                        SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(AlarmSetActivity.this);
                        if (isChecked) {
                            editor.putBoolean("notifition_bellshack", true);
                            editor.commit();
                        } else {
                            editor.putBoolean("notifition_bellshack", false);
                            editor.commit();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent SelectTime_intent;
        // Row taps only toggle the matching checkbox, and its change listener then stores the
        // value and runs any animation.
        switch (v.getId()) {

            case R.id.EnableClock:
                cb_ClockSwitch.toggle();
                break;
            case R.id.Vibration:
                cb_ShockSwitch.toggle();
                break;
            case R.id.RemindTime:   //提醒时间
                SelectTime_intent = new Intent(this, AlarmTimeSelectActivity.class);
                // onActivityResult never checks request code 1.
                startActivityForResult(SelectTime_intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the label for every result, including a cancelled selection, so it always shows
        // what AppNotifyPrefs holds.
        ReodeTimeTextView.setText(AppNotifyPrefs.getRemindTime(this));
    }

    /**
     * Posts notification id 0, which opens SetActivity with the custom category "window" when
     * tapped. FLAG_AUTO_CANCEL removes it on tap, and DEFAULT_SOUND adds the default sound to the
     * builder's vibration pattern. Posting again with id 0 replaces the earlier notification.
     */
    private void showNotification() {

        Intent intent = new Intent(this, SetActivity.class);
        intent.addCategory(
                //自己可以定义一个category
                "window"
        );
        PendingIntent contentIntent = PendingIntent
                .getActivity(this, 0, intent, 0);
        //获取NotificationManager实例
        NotificationManager notifiManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        //实例化Notification
        Notification notify =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setVibrate(new long[]{100, 250, 100, 500})//等待100毫秒,振动250毫秒,再等待100毫秒,振动500毫秒
                        .setTicker("通知栏调试中...........")//通知到达时在状态栏显示的提示语
                        .setContentTitle("通知")//设置标题
                        .setContentText("MyIMSYS")//设置内容
                        .setContentIntent(contentIntent)//设置启动的程序,点击通知跳转的Activity
                        .getNotification();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;//点击通知后自动清除
        notify.defaults |= Notification.DEFAULT_SOUND;//发出提示音
        notifiManager.notify(0, notify);//发出通知

    }

    private void cancelNotification() {
        // Removes every notification this app has posted, not only id 0.
        nm.cancelAll();
    }
}
