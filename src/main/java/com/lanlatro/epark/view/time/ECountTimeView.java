/*
 * Shows a countdown as three two-digit pairs for days, hours and minutes, plus an optional state
 * label. The constructors inflate the layout into this view and bind its fields. updateCountdown
 * splits a number of seconds into digits held in a string array and copies them into the six digit
 * views, enabling or disabling those views for the timed-out state.
 */
package com.lanlatro.epark.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ECountTimeView extends LinearLayout {

    @Bind(R.id.tx_stub_day_1)
    TextView txStubDay1;
    @Bind(R.id.tx_stub_day_2)
    TextView txStubDay2;
    @Bind(R.id.tx_stub_day_unit)
    TextView txStubDayUnit;
    @Bind(R.id.tx_stub_hour_1)
    TextView txStubHour1;
    @Bind(R.id.tx_stub_hour_2)
    TextView txStubHour2;
    @Bind(R.id.tx_stub_hour_unit)
    TextView txStubHourUnit;
    @Bind(R.id.tx_stub_min_1)
    TextView txStubMin1;
    @Bind(R.id.tx_stub_min_2)
    TextView txStubMin2;
    @Bind(R.id.tx_stub_min_unit)
    TextView txStubMinUnit;
    TextView stateText;


    /**
     * Digit views in display order: day tens, day ones, hour tens, hour ones, minute tens, minute
     * ones. The unit labels are not part of it.
     */
    private TextView[] digitViews;
    private String[] digits;
    private int digitCount = 6;
    private boolean timedOut;

    public ECountTimeView(Context context) {
        super(context);
        initViews();
    }

    public ECountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ECountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root must come before ButterKnife.bind, because binding looks the
        // views up inside this view.
        inflater.inflate(R.layout.view_time_count, this);
        ButterKnife.bind(this);
        digitViews = new TextView[digitCount];
        digitViews[0] = txStubDay1;
        digitViews[1] = txStubDay2;
        digitViews[2] = txStubHour1;
        digitViews[3] = txStubHour2;
        digitViews[4] = txStubMin1;
        digitViews[5] = txStubMin2;
        stateText = (TextView) findViewById(R.id.tx_stub_time_state);
    }

    /**
     * 解除绑定
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }


    public void updateCountdown(long remainingSeconds, boolean isTimedOut, boolean hideIfNotTimedout) {
        // Created on first use because setRemainingSeconds writes into this array and
        // refreshDisplay reads it.
        if (digits == null)
            digits = new String[]{"0", "0", "0", "0", "0", "0"};
        setRemainingSeconds(remainingSeconds);
        refreshDisplay(isTimedOut, hideIfNotTimedout);
    }

    private void refreshDisplay(boolean isTimedOut, boolean hideIfNotTimedout) {
        boolean stateChanged = false;
        // The enabled flag is updated on entering or staying in time-out and on the first call
        // after leaving it. While never timed out, the views are left alone.
        if (timedOut || isTimedOut) {
            timedOut = isTimedOut;
            stateChanged = true;
        }
        for (int i = 0; i < digitCount; i++) {
            TextView textView = digitViews[i];
            String digit = digits[i];
            textView.setText(digit);
            if (stateChanged) {
                textView.setEnabled(!isTimedOut);
            }
        }
        if (stateText!=null)
            if (!hideIfNotTimedout) {
                stateText.setVisibility(VISIBLE);
                String text = isTimedOut ? "超时" : "剩余";
                if (!stateText.getText().equals(text)) {
                    stateText.setText(text);
                }
            } else {
                stateText.setVisibility(GONE);
            }

    }

    public void setRemainingSeconds(Long seconds) {
        if (seconds > 0) {
            Long daySecs = 3600L * 24;

            // Example: 90061 seconds gives 1 day, then (90061 - 86400) / 3600 = 1 hour, then 61 /
            // 60 = 1 minute, shown as 01 01 01.
            Long day = seconds / (daySecs);

            Long hour = (seconds - day * daySecs) / (3600L);

            Long min = (seconds - day * daySecs - hour
                    * 3600L)
                    / (60L);

            Long sec = seconds - hour
                    * 3600L - min * 60L;
            setDigitPair(day, 0);
            setDigitPair(hour, 2);
            setDigitPair(min, 4);
        }
    }


    private void setDigitPair(long value, int startIndex) {
        if (value <= 0) {
            value = 0;
        }
        String valStr = String.valueOf(value);
        // Single digits get a leading zero, and only the last two characters are kept: 7 becomes 0
        // and 7, while 125 becomes 2 and 5.
        if (value < 10) {
            valStr = "0".concat(valStr);
        }
        int len = valStr.length();
        //取十位放前者
        digits[startIndex] = valStr.substring(len - 2, len - 1);
        //取个位放后者
        digits[startIndex + 1] = valStr.substring(len - 1, len);
    }
}
