/*
 * A self-drawn on/off switch: a rounded track with a circular thumb at the left when off and at
 * the right when on. A user click goes through performClick, which flips the state and then
 * notifies the listener. setOn, setChecked and toggle change the state and redraw without
 * notifying anyone.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * 开关控件：点击切换开/关并通知 OnSwitchChangeListener；setOn 只改状态不通知。
 * 作为 Checkable 把开关状态报给系统（无障碍服务等）
 */
public class SwitchView extends View implements Checkable {

    private static final int COLOR_ON = Color.parseColor("#3A8EF6");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");

    /** 用户点击改变了开关状态 */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(SwitchView view, boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnSwitchChangeListener onSwitchChangeListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * 设置开关状态（不通知监听者）
     */
    public void setOn(boolean on) {
        // Same state: no invalidate and no redraw.
        if (this.on != on) {
            this.on = on;
            invalidate();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        setOn(checked);
    }

    @Override
    public boolean isChecked() {
        return on;
    }

    @Override
    public void toggle() {
        setOn(!on);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.onSwitchChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The base call keeps the standard click handling, such as any OnClickListener and
        // accessibility events.
        super.performClick();
        // Flipped before the listener call, so the listener receives the new state.
        setOn(!on);
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onSwitchChanged(this, on);
        }
        // 开关自己处理了这次点击
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 46×26 dp under wrap_content and keeps an exact size from the parent.
        int width = resolveSize(dp(46), widthMeasureSpec);
        int height = resolveSize(dp(26), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example with a 52 px drawable height: radius 26, inset 5.2, thumb radius 20.8. The thumb
        // centre sits 26 px in from the left or right edge.
        float radius = height / 2f;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = height * 0.1f;
        float thumbRadius = radius - inset;
        // Padding is excluded because the track spans only the padded area.
        float cx = on ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
