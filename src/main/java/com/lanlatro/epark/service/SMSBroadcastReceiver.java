/*
 * Pulls a six-digit code out of incoming SMS and writes it into one EditText. register stores the
 * target field and subscribes at a high priority. onReceive joins the parts of a multipart message
 * into one body before findCode looks for the keyword and the code, so a code split across parts
 * is still found.
 */
package com.lanlatro.epark.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到的验证码短信自动填入输入框：短信正文含“验证码”时取其中的 6 位数字。
 * 页面用 register 注册，销毁时自行 unregisterReceiver。
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * The lookarounds reject digits inside longer numbers: in 订单12345678 验证码 123456, the
     * eight-digit run is skipped and 123456 matches.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private EditText codeInput;

    /**
     * 开始接收短信，验证码填入 codeInput
     */
    public void register(Context context, EditText codeInput) {
        this.codeInput = codeInput;
        IntentFilter filter = new IntentFilter(ACTION_SMS_RECEIVED);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (codeInput == null || intent == null || !ACTION_SMS_RECEIVED.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] messages;
        // Any RuntimeException from parsing the message drops the broadcast instead of escaping
        // onReceive.
        try {
            messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        } catch (RuntimeException e) {
            return;
        }
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = findCode(body.toString());
        if (code != null) {
            codeInput.setText(code);
            // The caret goes after the filled code, so further typing appends.
            codeInput.setSelection(code.length());
        }
    }

    /**
     * 短信正文中的验证码；不是验证码短信或没有 6 位数字时为 null
     */
    static String findCode(String body) {
        if (body == null || !body.contains("验证码")) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
