/*
 * Extends the empty-list placeholder with a result description, a countdown row made of a
 * CountdownView plus tip text, and a confirm button. All of them are created hidden after the
 * parent's views and inserted among those views by index. Each setter shows its own part.
 * startCountdown shows the countdown row, starts it, and hands the end event to the given
 * listener.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

import cn.iwgang.countdownview.CountdownView;

/**
 * 支付结果：在无数据提示（图片、结果文字、可选按钮）之外，加上说明文字、倒计时和确认按钮
 * （R.id.btn_pay_resutl_submit），各部分设置后才显示
 */
public class PayResultView extends ListNoDataView {

    private TextView descView;
    private LinearLayout countdownLayout;
    private CountdownView countdownView;
    private TextView countdownTipsView;
    private Button confirmButton;

    public PayResultView(Context context) {
        super(context);
        initResultViews(context);
    }

    public PayResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResultViews(context);
    }

    private void initResultViews(Context context) {
        // 父类依次放入了图片、结果文字、按钮，新加的部分放在结果文字之后
        int index = 2;

        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setVisibility(GONE);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp(8);
        // Starting at index 2 and counting up places the new views in order right after the
        // message and ahead of the parent's description and button. The final order is image,
        // message, descView, countdown row, confirm button, parent description, parent button.
        addView(descView, index++, descParams);

        countdownLayout = new LinearLayout(context);
        countdownLayout.setOrientation(HORIZONTAL);
        countdownLayout.setGravity(Gravity.CENTER_VERTICAL);
        countdownLayout.setVisibility(GONE);
        countdownView = new CountdownView(context);
        countdownLayout.addView(countdownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countdownTipsView = new TextView(context);
        countdownTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        countdownTipsView.setTextColor(Color.parseColor("#666666"));
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.leftMargin = dp(6);
        countdownLayout.addView(countdownTipsView, tipsParams);
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.topMargin = dp(16);
        addView(countdownLayout, index++, countdownParams);

        confirmButton = new Button(context);
        confirmButton.setId(R.id.btn_pay_resutl_submit);
        confirmButton.setVisibility(GONE);
        LayoutParams confirmParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = dp(20);
        addView(confirmButton, index, confirmParams);
    }

    /**
     * 结果说明文字
     */
    public void setContentDesc(CharSequence desc) {
        // Overrides the parent's setter, so the text goes to descView and the parent's own
        // description line stays hidden.
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    /**
     * 显示确认按钮
     */
    public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
        // Unlike the parent's button, the text is set exactly as given, even when empty.
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(VISIBLE);
    }

    /**
     * 开始倒计时 millis 毫秒，结束时回调 listener
     */
    public void startCountdown(long millis, CountdownView.OnCountdownEndListener listener) {
        // Each call replaces the end listener before the row is shown and started.
        countdownView.setOnCountdownEndListener(listener);
        countdownLayout.setVisibility(VISIBLE);
        countdownView.start(millis);
    }

    /**
     * 倒计时旁的说明文字
     */
    public void setCountDownContent(CharSequence content) {
        // Only sets the text. The tip appears once startCountdown makes the row visible.
        countdownTipsView.setText(content);
    }
}
