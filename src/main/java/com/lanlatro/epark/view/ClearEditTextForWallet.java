/*
 * A single-line number field that reports every text change to one ClearListener. When the text
 * becomes empty it calls onCleared with the cursor position, otherwise onInput, and in both cases
 * onAmountChanged afterwards.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 钱包充值金额输入框（两位小数的数字键盘）：清空、输入与金额改动时通知 ClearListener。
 * ignoreChange 为 true 期间，页面不处理快捷金额的选中变化。
 */
public class ClearEditTextForWallet extends AppCompatEditText {

    /**
     * 金额输入变化的回调
     */
    public interface ClearListener {
        /**
         * 输入被清空
         *
         * @param position 清空后的光标位置
         */
        void onCleared(int position);

        /**
         * 有输入内容
         */
        void onInput();

        /**
         * 金额改变（快捷金额的选中应取消）
         */
        void onAmountChanged();
    }

    /** 页面在清除快捷金额选中期间置为 true */
    public boolean ignoreChange;

    private ClearListener clearListener;

    public ClearEditTextForWallet(Context context) {
        super(context);
        init();
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The input type allows digits and a decimal point, with no sign flag.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setSingleLine(true);
        // Only afterTextChanged is overridden, so the listener sees the final text of each edit.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the change is ignored. A listener set later only hears later
                // changes.
                if (clearListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    clearListener.onCleared(getSelectionStart());
                } else {
                    clearListener.onInput();
                }
                // Runs after either branch, so every edit, clearing included, reaches
                // onAmountChanged exactly once.
                clearListener.onAmountChanged();
            }
        });
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }
}
