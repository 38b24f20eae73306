/*
 * Builds a centred dialog entirely in code: the message sits above a full-width button inside a
 * white, padded column. The button runs only the caller's listener and never closes the dialog by
 * itself, while a touch outside cancels it.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示弹窗：一段提示文字和一个操作按钮（如“去绑定车牌”）。
 * 点击按钮时执行传入的监听，是否关闭弹窗由监听决定。
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, CharSequence message, CharSequence buttonText,
                       View.OnClickListener onButtonClick) {
        super(context);
        // Has to run before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels sets the outer padding, the button's horizontal padding and its top
        // margin; the button's vertical padding is half of it. At density 3.0 these are 60px and
        // 30px.
        int padding = Math.round(20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF333333);
        messageView.setGravity(Gravity.CENTER);
        // The message wraps its text and is centred by the column's horizontal gravity.
        content.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView button = new TextView(context);
        button.setText(buttonText);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFF3C8CFF);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(onButtonClick);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        content.addView(button, buttonParams);

        setContentView(content);
        setCanceledOnTouchOutside(true);
    }
}
