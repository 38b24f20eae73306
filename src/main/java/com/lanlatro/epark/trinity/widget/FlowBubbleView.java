/*
 * Lays out rounded orange tag bubbles, one per string, from left to right, and wraps to a new line
 * when the next bubble would pass the right edge. setText rebuilds all the bubbles, and each
 * bubble keeps its own text and index for the click callback. With a bounded width, onMeasure and
 * onLayout apply the same wrapping test, with a 6dp gap between bubbles and between lines, so the
 * measured height matches the laid-out positions. Children that are GONE take no space.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签气泡的流式布局：每个文字一个气泡，一行放不下时换行；点击气泡通知 OnBubbleClickListener。
 */
public class FlowBubbleView extends ViewGroup {

    private final int spacing;
    private OnBubbleClickListener onBubbleClickListener;

    public FlowBubbleView(Context context) {
        this(context, null);
    }

    public FlowBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // spacing is fixed at 6dp and used both between bubbles on a line and between lines.
        spacing = dp(6);
    }

    /**
     * 换成这些文字的气泡
     */
    public void setText(List<String> texts) {
        // Old bubbles are dropped first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            // Index i is captured for each bubble and passed back on click along with its text.
            addView(createBubble(texts.get(i), i));
        }
    }

    public void setOnBubbleClickListener(OnBubbleClickListener onBubbleClickListener) {
        this.onBubbleClickListener = onBubbleClickListener;
    }

    private TextView createBubble(final String text, final int position) {
        TextView bubble = new TextView(getContext());
        bubble.setText(text);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bubble.setTextColor(Color.parseColor("#FF8C00"));
        bubble.setPadding(dp(8), dp(3), dp(8), dp(3));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(10));
        // The stroke is half a dp but at least 1 px: 1 px at density 1.5 or 2, and 2 px at density
        // 4.
        background.setStroke(Math.max(1, dp(1) / 2), Color.parseColor("#FF8C00"));
        bubble.setBackgroundDrawable(background);
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after setText still
                // receives clicks.
                if (onBubbleClickListener != null) {
                    onBubbleClickListener.onBubbleClick(FlowBubbleView.this, text, position);
                }
            }
        });
        return bubble;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In UNSPECIFIED mode the size is meaningless, so bubbles never wrap and the width becomes
        // the widest line plus padding; otherwise the view takes the full offered width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this view's padding from the parent spec, so a very long
            // bubble is limited to the available width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps before a bubble that would overflow, but never before the first bubble on a
            // line, so an oversized bubble gets a line of its own. Example: available 200, line at
            // 120, spacing 12 and next bubble 80 give 212, which exceeds 200, so that bubble
            // starts a new line.
            if (!unbounded && lineWidth > 0 && lineWidth + spacing + w > available) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // The last line's height is added here because the loop adds a line's height only when it
        // wraps; with no visible children the height is just the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : maxWidth;
        // resolveSize lets an EXACTLY parent override the computed size and an AT_MOST parent cap
        // it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // available here is the right content edge in local coordinates, so x + w is compared
        // against it directly.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Moving x past one gap after every bubble is harmless at a line's end, because the
            // wrap test uses x + w, which never includes the trailing gap.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * Truncates rather than rounds: 6dp at density 1.5 is 9 px, but 3dp at density 1.5 is 4 px
     * (4.5 truncated).
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(FlowBubbleView view, String bubbleText, int position);
    }
}
