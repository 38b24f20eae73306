/*
 * Draws like a plain image view until login mode is set. In login mode it clips the image to the
 * largest circle that fits inside the padding and strokes a ring at its edge with borderPaint. The
 * ring starts at 2dp wide and its color can be changed by the caller.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 头像：已登录时把图片裁成圆形并描边，未登录时按原样显示占位图
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private boolean login;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    /**
     * 描边颜色
     */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 是否按已登录的头像样式（圆形、描边）显示
     */
    public void setLogin(boolean login) {
        // Redraws only when the value actually changes, so repeated calls with the same value do
        // nothing.
        if (this.login != login) {
            this.login = login;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!login) {
            super.onDraw(canvas);
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        // A zero-size or fully padded view has no circle to clip, so it falls back to a plain
        // draw.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is saved and restored around the image draw, so the border and any later
        // drawing are not limited by it.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        float stroke = borderPaint.getStrokeWidth();
        // The ring is centered half a stroke inside the radius so it stays within the clipped
        // circle. For example, a 40px radius with a 4px stroke draws at 38px and covers 36px to
        // 40px.
        canvas.drawCircle(cx, cy, radius - stroke / 2f, borderPaint);
    }
}
