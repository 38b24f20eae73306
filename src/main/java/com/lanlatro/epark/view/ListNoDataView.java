/*
 * Builds an empty-list placeholder in code as a centered vertical stack: image, message,
 * description, then button. The message starts with a default text, and the other three stay
 * hidden until their setters are called. Each setter updates one child. Only the description hides
 * again when given empty text.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

/**
 * 列表无数据时的提示：图片、提示文字和一个可选按钮（R.id.btn_empty_submit，设置后才显示）
 */
public class ListNoDataView extends LinearLayout {

    private ImageView imageView;
    private TextView contentView;
    private TextView contentDescView;
    private Button submitButton;

    public ListNoDataView(Context context) {
        super(context);
        init(context);
    }

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(24);
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        // Hidden until setImg is called, so a missing image takes no space.
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#999999"));
        contentView.setText("暂无数据");
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        addView(contentView, contentParams);

        contentDescView = new TextView(context);
        contentDescView.setGravity(Gravity.CENTER);
        contentDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentDescView.setTextColor(Color.parseColor("#BBBBBB"));
        contentDescView.setVisibility(GONE);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dp(6);
        addView(contentDescView, descParams);

        submitButton = new Button(context);
        // The fixed id makes the button reachable through findViewById.
        submitButton.setId(R.id.btn_empty_submit);
        submitButton.setText("确定");
        submitButton.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(20);
        // The child order is image 0, message 1, description 2, button 3. Subclasses that insert
        // views by index depend on this order.
        addView(submitButton, buttonParams);
    }

    /**
     * 提示文字
     */
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /**
     * 提示文字下方的说明，为空时隐藏
     */
    public void setContentDesc(CharSequence desc) {
        contentDescView.setText(desc);
        contentDescView.setVisibility(desc == null || desc.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * 提示图片
     */
    public void setImg(int resId) {
        imageView.setImageResource(resId);
        // Setting an image also shows the view, and nothing in this class hides it again.
        imageView.setVisibility(VISIBLE);
    }

    /**
     * 显示按钮：text 为空时保留按钮原有文字
     */
    public void setSubmitButton(CharSequence text, View.OnClickListener listener) {
        // Null or empty text keeps the current label, which starts as the default set in init.
        if (text != null && text.length() > 0) {
            submitButton.setText(text);
        }
        // Each call replaces the previous listener and makes the button visible, even when the
        // listener is null.
        submitButton.setOnClickListener(listener);
        submitButton.setVisibility(VISIBLE);
    }

    /**
     * Protected so subclasses can size their margins with it. The result is truncated; for
     * example, 24dp at density 1.5 gives 36px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
