/*
 * Lays out eight plate cells but keeps only the first length of them visible, 7 or 8, and
 * highlights the border of one current cell. Typed characters go into the current cell and move it
 * forward, delete clears backward, and tapping a cell makes it current and tells the listener.
 * Every change redraws all borders through refresh. getAllNums and isComplete read only the
 * visible cells.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌号输入格：第 1 格为省份简称，普通车牌共 7 格，新能源车牌 8 格。
 * 字符由车牌键盘逐个填入当前格（setContent），点击某一格时通知 CarNumClickListener。
 */
public class GroupCarNumView extends LinearLayout {

    /**
     * 点击输入格
     */
    public interface CarNumClickListener {
        /**
         * @param pos 被点击的格（0 为省份）
         */
        void onCarNumClick(int pos);
    }

    private static final int NORMAL_LENGTH = 7;
    private static final int ENERGY_LENGTH = 8;
    private static final int COLOR_CURRENT = Color.parseColor("#3A8CFF");
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");

    /**
     * Sized for the longest plate, so switching plate type only hides or shows the last cell.
     */
    private final TextView[] cells = new TextView[ENERGY_LENGTH];
    private int length = NORMAL_LENGTH;
    /**
     * Starts at 1 because cell 0 holds the province.
     */
    private int current = 1;
    private CarNumClickListener carNumClick;

    public GroupCarNumView(Context context) {
        super(context);
        init(context);
    }

    public GroupCarNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int margin = dp(3);
        for (int i = 0; i < ENERGY_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.parseColor("#333333"));
            LayoutParams params = new LayoutParams(0, dp(44), 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            final int pos = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden cells receive no taps, so current stays below length here.
                    current = pos;
                    refresh();
                    if (carNumClick != null) {
                        carNumClick.onCarNumClick(pos);
                    }
                }
            });
            cells[i] = cell;
            addView(cell, params);
        }
        refresh();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void refresh() {
        for (int i = 0; i < ENERGY_LENGTH; i++) {
            cells[i].setVisibility(i < length ? VISIBLE : GONE);
            // Each cell gets a fresh background on every refresh, so the highlight always matches
            // current.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            bg.setStroke(dp(1), i == current ? COLOR_CURRENT : COLOR_NORMAL);
            cells[i].setBackgroundDrawable(bg);
        }
    }

    public void setCarNumClick(CarNumClickListener listener) {
        this.carNumClick = listener;
    }

    /**
     * 填入省份简称
     *
     * @param toNext true 时当前格移到第 2 格（接着输入字母）
     */
    public void setProvince(String province, boolean toNext) {
        cells[0].setText(province);
        if (toNext) {
            current = 1;
        }
        refresh();
    }

    /**
     * @param energy true 为新能源车牌（8 格），false 为普通车牌（7 格）
     */
    public void setOnChecked(boolean energy) {
        length = energy ? ENERGY_LENGTH : NORMAL_LENGTH;
        if (!energy) {
            // Going back to 7 cells empties the eighth, so switching back to 8 shows it empty.
            cells[ENERGY_LENGTH - 1].setText("");
        }
        // Keeps current on a visible cell; for example, current 7 becomes 6 when switching to 7
        // cells.
        if (current >= length) {
            current = length - 1;
        }
        refresh();
    }

    /**
     * 在当前格填入一个字符并移到下一格
     */
    public void setContent(String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        cells[current].setText(content);
        // At the last cell, current stays put and a further character overwrites it. With 7 cells
        // and current 6, two calls leave only the second character in cell 6.
        if (current < length - 1) {
            current++;
        }
        refresh();
    }

    /**
     * 删除：当前格有字符时清除它，否则清除前一格并移到前一格
     */
    public void deleteContent() {
        // For example, with cells 1 to 3 filled and current cell 4 empty, the first call clears
        // cell 3 and makes it current, and the next call clears cell 2. At an empty cell 0,
        // nothing changes except the redraw.
        if (cells[current].length() > 0) {
            cells[current].setText("");
        } else if (current > 0) {
            current--;
            cells[current].setText("");
        }
        refresh();
    }

    /**
     * 清空除省份外的输入
     */
    public void clear() {
        for (int i = 1; i < ENERGY_LENGTH; i++) {
            cells[i].setText("");
        }
        current = 1;
        refresh();
    }

    /**
     * 已输入的车牌号（各格按顺序连接）
     */
    public String getAllNums() {
        StringBuilder builder = new StringBuilder();
        // Empty cells add nothing, so a partial plate comes back shorter rather than padded.
        for (int i = 0; i < length; i++) {
            builder.append(cells[i].getText());
        }
        return builder.toString();
    }

    /**
     * 每一格都已填写
     */
    public boolean isComplete() {
        for (int i = 0; i < length; i++) {
            if (cells[i].length() == 0) {
                return false;
            }
        }
        return true;
    }
}
