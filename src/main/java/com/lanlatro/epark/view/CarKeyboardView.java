/*
 * Builds a plate-entry keyboard in code: a bar with delete and done buttons above a grid of key
 * rows that is rebuilt whenever the current cell changes. position tracks which cell the keys
 * feed. A key press moves it forward and delete moves it back, and each press is then reported to
 * the listener so the host can keep the cell view in step.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 车牌键盘：第 1 格为省份简称键盘，第 2 格为字母键盘，其余为字母数字键盘（不含 I、O）。
 * 每输入一个字符自动切到下一格的键盘，删除时切回上一格。
 */
public class CarKeyboardView extends LinearLayout {

    /**
     * 键盘按键
     */
    public interface KeyboardItemClickListener {
        void onTextClick(String content);

        void onClose();

        void onDelete();
    }

    /**
     * There are 31 keys, so the province grid has rows of 10, 10, 10 and 1.
     */
    private static final String[] PROVINCES = {"京", "沪", "津", "渝", "冀", "晋", "蒙", "辽", "吉", "黑",
            "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "川", "贵", "云",
            "藏", "陕", "甘", "青", "宁", "新"};
    /**
     * The 24 letters give rows of 10, 10 and 4. Digits plus letters give 34 keys, in rows of 10,
     * 10, 10 and 4.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final int KEYS_PER_ROW = 10;

    private final LinearLayout keys;
    private KeyboardItemClickListener listener;
    /**
     * Index of the cell whose keyboard is showing. It is never negative but has no upper cap, so
     * every value from 2 up shows the same digit-and-letter keyboard.
     */
    private int position = 0;

    public CarKeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        bar.addView(button(context, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one keyboard before reporting the delete. At cell 0 only the callback
                // runs.
                if (position > 0) {
                    setKeyboard(position - 1);
                }
                if (listener != null) {
                    listener.onDelete();
                }
            }
        }));
        bar.addView(button(context, "完成", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        }));
        addView(bar);
        keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        addView(keys);
        // 省份已预填，输入从第 2 格（字母）开始，与 GroupCarNumView 的当前格一致
        setKeyboard(1);
    }

    private Button button(Context context, String text, OnClickListener click) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(click);
        return button;
    }

    public void setOnTextItemOnClickListener(KeyboardItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示第 pos 格（0 为省份）对应的键盘
     */
    public void setKeyboard(int pos) {
        // Negative input is clamped to 0; for example, setKeyboard(-1) shows the province keys.
        position = Math.max(0, pos);
        String[] items;
        if (position == 0) {
            items = PROVINCES;
        } else if (position == 1) {
            items = split(LETTERS);
        } else {
            items = split(DIGITS + LETTERS);
        }
        keys.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            // A new row starts at every tenth key. row is never null below, because index 0 always
            // opens one.
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                keys.addView(row);
            }
            final String key = items[i];
            Button button = button(getContext(), key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The next keyboard is built before the listener hears the key, so position
                    // has already advanced when onTextClick runs.
                    setKeyboard(position + 1);
                    if (listener != null) {
                        listener.onTextClick(key);
                    }
                }
            });
            // Equal weights split a row's width among the keys it holds, so the four keys of a
            // short last row come out wider than the keys of a full row.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static String[] split(String chars) {
        String[] items = new String[chars.length()];
        for (int i = 0; i < chars.length(); i++) {
            items[i] = String.valueOf(chars.charAt(i));
        }
        return items;
    }
}
