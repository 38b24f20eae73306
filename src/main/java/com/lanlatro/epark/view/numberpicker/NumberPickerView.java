package com.lanlatro.epark.view.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 时长选择：减、当前时长、加。每次加减半小时，范围 0.5 到 24 小时，默认半小时；
 * 时长变化时通知 OnPickerSelectListener
 */
public class NumberPickerView extends LinearLayout {

    private static final float MIN_VALUE = 0.5f;
    private static final float MAX_VALUE = 24f;
    private static final float STEP = 0.5f;
    private static final float DEFAULT_VALUE = 0.5f;

    /** 选定了新的时长（小时） */
    public interface OnPickerSelectListener {
        void onSelect(float value);
    }

    private float value = DEFAULT_VALUE;
    private TextView valueView;
    private Button minusButton;
    private Button plusButton;
    private OnPickerSelectListener onPickerSelectListener;

    public NumberPickerView(Context context) {
        super(context);
        init(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(value - STEP);
            }
        });
        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setTextColor(Color.parseColor("#333333"));
        addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(value + STEP);
            }
        });
        addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateViews();
    }

    public void setPickerSelector(OnPickerSelectListener listener) {
        this.onPickerSelectListener = listener;
    }

    /**
     * 回到默认时长（不通知监听者）
     */
    public void reset() {
        value = DEFAULT_VALUE;
        updateViews();
    }

    /**
     * 当前时长（小时）
     */
    public float getTimeValue() {
        return value;
    }

    private void changeValue(float newValue) {
        newValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, newValue));
        if (newValue == value) {
            return;
        }
        value = newValue;
        updateViews();
        if (onPickerSelectListener != null) {
            onPickerSelectListener.onSelect(value);
        }
    }

    private void updateViews() {
        valueView.setText(new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString() + "小时");
        minusButton.setEnabled(value > MIN_VALUE);
        plusButton.setEnabled(value < MAX_VALUE);
    }
}
