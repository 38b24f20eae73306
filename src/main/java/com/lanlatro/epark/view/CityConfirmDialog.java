/*
 * Lets the caller set the message, both button labels and both button actions on the layout
 * provided by AlertDialogView, looking up each view by id on every call. A null action makes that
 * button simply close the dialog.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

/**
 * 确认对话框（如切换城市、去设置）：提示文字加取消、确定两个按钮，文字和点击事件由调用方设置，
 * 可在 show 之前或之后设置
 */
public class CityConfirmDialog extends AlertDialogView {

    public CityConfirmDialog(Context context) {
        super(context);
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.prompt_text)).setText(message);
    }

    public void setCancelText(CharSequence text) {
        ((Button) findViewById(R.id.prompt_cal)).setText(text);
    }

    public void setConfirmText(CharSequence text) {
        ((Button) findViewById(R.id.prompt_sub)).setText(text);
    }

    /**
     * 取消按钮的点击事件；为 null 时按钮只关闭对话框
     */
    public void setCancelListener(View.OnClickListener listener) {
        setButtonListener(R.id.prompt_cal, listener);
    }

    /**
     * 确定按钮的点击事件；为 null 时按钮只关闭对话框
     */
    public void setConfirmListener(View.OnClickListener listener) {
        setButtonListener(R.id.prompt_sub, listener);
    }

    /**
     * Shared by both button setters. The id must exist in the dialog's layout.
     */
    private void setButtonListener(int buttonId, View.OnClickListener listener) {
        View button = findViewById(buttonId);
        if (listener != null) {
            // A given listener replaces any earlier one and does not close the dialog by itself,
            // so it must call dismiss if the dialog should go away.
            button.setOnClickListener(listener);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
