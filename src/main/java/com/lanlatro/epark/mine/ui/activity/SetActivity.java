/*
 * Edits notification and reminder settings kept in the preferences behind AppNotifyPrefs. initView
 * fills the bell-name and remind-time labels, wires the two rows to onClick, and then calls
 * initSwitches. That method gives each switch its stored value before attaching a listener that
 * writes the matching boolean key and commits it at once. The remind-time row opens a
 * ReminderDialog whose choice ids also come back to onClick. The sound row launches the system
 * ringtone picker, and onActivityResult stores what the user picked. The remindDialog and
 * ringtoneUri fields carry state between these calls.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ReminderDialog;
import com.lanlatro.epark.view.SwitchButton;

public class SetActivity extends BasisActivity implements View.OnClickListener {
    @Bind(R.id.Message_Switch)
    SwitchButton Message_Switch;
    @Bind(R.id.Message_soundSwitch)
    SwitchButton Message_soundSwitch;
    @Bind(R.id.Message_shockSwitch)
    SwitchButton Message_shockSwitch;
    @Bind(R.id.Clock_Switch)
    SwitchButton Clock_Switch;
    @Bind(R.id.Clock_shockSwitch)
    SwitchButton Clock_shockSwitch;
    @Bind(R.id.Message_linear)
    LinearLayout Message_linear;
    @Bind(R.id.Clock_linear)
    LinearLayout Clock_linear;
    @Bind(R.id.Clock_remindreal)
    RelativeLayout Clock_remindreal;
    @Bind(R.id.Clock_soundreal)
    RelativeLayout Clock_soundreal;
    @Bind(R.id.Clock_ReodeTime)
    TextView Clock_ReodeTime;
    @Bind(R.id.Clock_belldis)
    TextView Clock_belldis;

    /**
     * Holds the address of the last picked or stored notification sound; onClick resets it from
     * preferences before each picker launch.
     */
    Uri ringtoneUri = null;
    /**
     * Non-null only while the remind-time dialog is open. Each choice or dismissal sets it back to
     * null, so the next tap on the row builds a fresh dialog.
     */
    ReminderDialog remindDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        // The activity is passed as the listener here, which is why onClick has a back_btn case
        // that finishes the screen.
        TitleBarHelper.initTitleBar("提醒设置",this,this);
        Clock_belldis.setText(AppNotifyPrefs.getBell(this));
        Clock_ReodeTime.setText(AppNotifyPrefs.getRemindTime(this));

        Clock_remindreal.setOnClickListener(this);
        Clock_soundreal.setOnClickListener(this);
        initSwitches();
    }

    /**
     * Each switch gets its stored state before its listener is attached, so loading the screen
     * writes nothing back to preferences. A section hidden here because its feature is off is
     * shown again only by its switch's listener.
     */
    private void initSwitches() {
        // 消息
        Message_Switch.setChecked(AppNotifyPrefs.isMessageEnabled(this));
        if (!AppNotifyPrefs.isMessageEnabled(this))
            Message_linear.setVisibility(View.GONE);
        Message_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning messages on or off shows or hides the message sub-options and commits
                // the new value under "notifition_message" right away.
                SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(SetActivity.this);
                if (isChecked) {
                    Message_linear.setVisibility(View.VISIBLE);
                    editor.putBoolean("notifition_message", true);
                    editor.commit();
                } else {
                    Message_linear.setVisibility(View.GONE);
                    editor.putBoolean("notifition_message", false);
                    editor.commit();
                }
            }
        });

        // 闹钟
        Clock_Switch.setChecked(AppNotifyPrefs.isClockEnabled(this));
        if (!AppNotifyPrefs.isClockEnabled(this))
            Clock_linear.setVisibility(View.GONE);
        Clock_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The clock section follows the same pattern: Clock_linear's visibility tracks the
                // switch, and "notifition_clock" holds the value.
                SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(SetActivity.this);
                if (isChecked) {
                    Clock_linear.setVisibility(View.VISIBLE);
                    editor.putBoolean("notifition_clock", true);
                    editor.commit();
                } else {
                    Clock_linear.setVisibility(View.GONE);
                    editor.putBoolean("notifition_clock", false);
                    editor.commit();
                }
            }
        });

        Message_soundSwitch.setChecked(AppNotifyPrefs.isMessageBellEnabled(this));
        Message_soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The message sound switch has no dependent views; it only stores its state under
                // "notifition_messagebell".
                SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(SetActivity.this);
                if (isChecked) {
                    editor.putBoolean("notifition_messagebell", true);
                    editor.commit();
                } else {
                    editor.putBoolean("notifition_messagebell", false);
                    editor.commit();
                }
            }
        });

        Message_shockSwitch.setChecked(AppNotifyPrefs.isBellShakeEnabled(this));
        Message_shockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(SetActivity.this);
                // Turning the shake switch on plays a short vibration preview as well as storing
                // "notifition_bellshack". Turning it off cancels any preview still running.
                final Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

                if (isChecked) {
                    // The pattern waits 100 ms, vibrates 100, pauses 100, then vibrates 1000,
                    // which is 1300 ms per cycle. Repeat index 0 loops it until the cancel posted
                    // for 2000 ms later, so one full cycle plus about 700 ms of the next is felt.
                    long[] pattern = {100, 100, 100, 1000};
                    vibrator.vibrate(pattern, 0);
                    editor.putBoolean("notifition_bellshack", true);
                    editor.commit();
                    // A new Handler is made on every toggle, so quick repeated toggles each post
                    // their own cancel, and the first one to run stops the vibration.
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator.cancel();
                        }
                    }, 2000);
                } else {
                    vibrator.cancel();
                    editor.putBoolean("notifition_bellshack", false);
                    editor.commit();
                }
            }
        });

        Clock_shockSwitch.setChecked(AppNotifyPrefs.isShakeEnabled(this));
        Clock_shockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The clock shake switch repeats the message shake preview, with the same 1300 ms
                // pattern cut off after 2000 ms, but stores its state under "notifition_shack".
                SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(SetActivity.this);
                final Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

                if (isChecked) {
                    long[] pattern = {100, 100, 100, 1000};
                    vibrator.vibrate(pattern, 0);
                    editor.putBoolean("notifition_shack", true);
                    editor.commit();
                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator.cancel();
                        }
                    }, 2000);
                } else {
                    vibrator.cancel();
                    editor.putBoolean("notifition_shack", false);
                    editor.commit();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * One listener serves the two rows wired in initView, the back button and the dialog's choice
     * ids, since setChoseListener receives this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.Clock_remindreal:
                // The current label decides which mark to show. A label containing "10" marks
                // chose_img3, one containing "15" marks chose_img2, and any other label, such as
                // the one saved by chose_one, marks chose_img1.
                String remindTime = AppNotifyPrefs.getRemindTime(this);
                // The null check stops a second tap from stacking another dialog while one is
                // already open.
                if (remindDialog == null) {
                    remindDialog = new ReminderDialog(this);
                    remindDialog.setCanceledOnTouchOutside(false); //false 点击对话框外不可取消对话框  true 点击对话框外可取消对话框
                    remindDialog.show();
                    if (remindTime.indexOf("10") != -1)
                        ((ImageView) remindDialog.findViewById(R.id.chose_img3)).setImageResource(R.drawable.select_chose);
                    else if (remindTime.indexOf("15") != -1)
                        ((ImageView) remindDialog.findViewById(R.id.chose_img2)).setImageResource(R.drawable.select_chose);
                    else
                        ((ImageView) remindDialog.findViewById(R.id.chose_img1)).setImageResource(R.drawable.select_chose);
                    remindDialog.setChoseListener(this);
                }
                break;
            case R.id.Clock_soundreal:
                // The picker lists notification sounds with the silent entry hidden, and it is
                // preselected with the sound address stored under "systembell".
                Intent alarmsIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                alarmsIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);
                alarmsIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置通知铃声");
                alarmsIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                ringtoneUri = Uri.parse(AppNotifyPrefs.getSystemBell(this).trim());
                if (ringtoneUri != null) {
                    alarmsIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
                }
                startActivityForResult(alarmsIntent, 0);
                break;
            // Each choice saves its label, tells the dialog which id was chosen, then closes the
            // dialog and forgets it. chose_dis closes without saving, so the previous time stays.
            case R.id.chose_one:
                saveRemindTime("最后20分钟");
                remindDialog.setChosen(v.getId());
                remindDialog.dismiss();
                remindDialog = null;
                break;
            case R.id.chose_two:
                saveRemindTime("最后15分钟");
                remindDialog.setChosen(v.getId());
                remindDialog.dismiss();
                remindDialog = null;
                break;
            case R.id.chose_three:
                saveRemindTime("最后10分钟");
                remindDialog.setChosen(v.getId());
                remindDialog.dismiss();
                remindDialog = null;
                break;
            case R.id.chose_dis:
                remindDialog.dismiss();
                remindDialog = null;
                break;
        }
    }

    /**
     * Commits the label under "notifition_remindtime" and then updates the row's text, keeping the
     * displayed time in step with the saved one.
     */
    private void saveRemindTime(String string) {
        SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(this);
        editor.putString("notifition_remindtime", string);
        editor.commit();
        Clock_ReodeTime.setText(string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick is handled; cancelling the picker leaves the stored sound and its
        // label as they were.
        if (resultCode == RESULT_OK) {
            try {
                Uri pickedUri = data
                        .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (pickedUri != null) {
                    // A picked sound becomes the device's default notification ringtone. Its title
                    // and address are saved under "notifition_bell" and "systembell", so initView
                    // and the next picker launch can show and preselect it.
                    RingtoneManager.setActualDefaultRingtoneUri(this,
                            RingtoneManager.TYPE_NOTIFICATION, pickedUri);
                    ringtoneUri = pickedUri;
                    Ringtone ringtone = RingtoneManager.getRingtone(this, pickedUri);
                    String notitles = ringtone.getTitle(this);
                    SharedPreferences.Editor editor = AppNotifyPrefs.getEditor(this);
                    editor.putString("notifition_bell", notitles);
                    editor.commit();
                    editor.putString("systembell", "" + ringtoneUri);
                    editor.commit();
                    Clock_belldis.setText(notitles);
                }
            } catch (Exception e) {
                // Any exception along the way is printed and swallowed, so the screen stays open.
                // Steps that ran before it, such as setting the default ringtone, are not undone.
                e.printStackTrace();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
