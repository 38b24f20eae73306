/*
 * A text row that acts as one option in a single-choice list. It keeps its own checked flag, and
 * when checked it shows a check mark on the right and the selected state. A click on an unchecked
 * row checks it and passes this row to the listener's sexSelectedChange. A click on a checked row
 * does nothing, so a row cannot be unchecked by touch, and the listener must clear the other rows
 * with setIsChecked.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 提醒时间选择中的一项：文字（布局中的 text）为保存的提醒时间，选中时右侧显示勾。
 * 点未选中的项会选中它并通知监听者，由监听者取消其他项
 */
public class AlarmTimeSelectView extends AppCompatTextView implements View.OnClickListener {

    /**
     * 选中变化的监听
     */
    public interface OnSelectedChangeListener {
        /**
         * @param view 被选中的项
         */
        void sexSelectedChange(View view);
    }

    private boolean checked;
    private OnSelectedChangeListener listener;

    public AlarmTimeSelectView(Context context) {
        super(context);
        init();
    }

    public AlarmTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlarmTimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the row is clickable and its mark matches the unchecked
     * default from the start.
     */
    private void init() {
        setOnClickListener(this);
        updateMark();
    }

    public String getItemText() {
        // Never null, and the text itself is the option's value.
        return getText() == null ? "" : getText().toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        // Setting the state from code does not call the listener, so a listener that unchecks
        // other rows does not set off further callbacks.
        this.checked = checked;
        updateMark();
    }

    public void setOnSexSelectedChangListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!checked) {
            setIsChecked(true);
            if (listener != null) {
                listener.sexSelectedChange(this);
            }
        }
    }

    private void updateMark() {
        // The check mark is a platform drawable in the right slot, and 0 removes it. setSelected
        // lets a state-list background or text color follow the check.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? android.R.drawable.checkbox_on_background : 0, 0);
        setSelected(checked);
    }
}
