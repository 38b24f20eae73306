/*
 * An EditText whose own text is invisible; it draws instead a row of rounded boxes, one per
 * allowed character, and fills them from the left. An input filter keeps only ASCII letters and
 * digits, upper-cases lowercase letters, and limits the length to inputLength; setInputLength
 * rebuilds that filter and trims longer text. The cursor is pinned to the end, so editing can only
 * append or delete the last character. onDraw subtracts the normal and group gaps and splits the
 * remaining width evenly among the boxes; while the view has focus, the next box to fill is
 * outlined in blue. Every text change redraws the view and reports the full content to the
 * listener.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.HashSet;
import java.util.Set;

/**
 * 分格输入框（如泊位号、桩号）：按输入长度画出一排方格，每格显示一个字符，只接受字母和数字（转为大写）。
 * setGroCharLoc 给出的位置前留出较宽的间隔，把方格分组。每次内容变化都通知 OnInputFinishListener
 */
public class GroupEditTextViewNew extends AppCompatEditText {

    /** 输入内容变化，content 为当前全部内容 */
    public interface OnInputFinishListener {
        void onInputFinish(String content);
    }

    private static final int COLOR_BOX = Color.parseColor("#CCCCCC");
    private static final int COLOR_BOX_ACTIVE = Color.parseColor("#3A8EF6");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    /**
     * Six boxes by default until setInputLength is called; the same value is the LengthFilter
     * limit and the box count in onDraw.
     */
    private int inputLength = 6;
    /**
     * Holds the box indices that start a group; index 0 is never stored, since there is no gap
     * before the first box.
     */
    private final Set<Integer> groupStarts = new HashSet<>();
    private OnInputFinishListener onInputFinishListener;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint charPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public GroupEditTextViewNew(Context context) {
        super(context);
        init();
    }

    public GroupEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // No background and transparent text: only the boxes and characters drawn in onDraw show,
        // while the EditText still handles input.
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setSingleLine(true);
        setTextColor(Color.TRANSPARENT);
        // CAP_CHARACTERS asks the keyboard for capitals and NO_SUGGESTIONS asks it not to offer
        // suggestions; the filter still does the actual upper-casing.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        charPaint.setColor(COLOR_TEXT);
        charPaint.setTextAlign(Paint.Align.CENTER);
        charPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        // The filter list depends on inputLength, so it is built here and rebuilt in
        // setInputLength.
        applyFilters();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws on every change, because the boxes and characters come from onDraw
                // rather than from normal text rendering.
                invalidate();
                if (onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    /**
     * 输入长度（方格数），超出部分截掉
     */
    public GroupEditTextViewNew setInputLength(int length) {
        // Lengths below 1 become 1, so onDraw always has at least one box to divide the width
        // among.
        this.inputLength = Math.max(length, 1);
        applyFilters();
        Editable text = getText();
        if (text != null && text.length() > inputLength) {
            // A new filter does not change existing text, so longer content is cut here; for
            // example, AB12CD with length 4 becomes AB12.
            text.delete(inputLength, text.length());
        }
        requestLayout();
        invalidate();
        return this;
    }

    /**
     * 各分组开头的方格位置（从 0 起），这些方格前留出较宽的间隔
     */
    public void setGroCharLoc(Integer[] locations) {
        groupStarts.clear();
        if (locations != null) {
            for (Integer location : locations) {
                // Null, zero and negative positions are dropped; positions at or beyond
                // inputLength are kept but ignored when drawing.
                if (location != null && location > 0) {
                    groupStarts.add(location);
                }
            }
        }
        invalidate();
    }

    /**
     * 填入内容（按输入规则过滤），光标放到末尾；requestFocus 为 true 时取得焦点
     */
    public void setContent(String content, boolean requestFocus) {
        // setText runs through the filters, so for example ab-12 becomes AB12, and any text beyond
        // inputLength is cut.
        setText(content == null ? "" : content);
        Editable text = getText();
        // Puts the cursor at the end, the only place onSelectionChanged allows.
        setSelection(text == null ? 0 : text.length());
        if (requestFocus) {
            requestFocus();
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.onInputFinishListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 只能在末尾输入和删除
        Editable text = getText();
        // Any selection that is not collapsed at the end, from a tap or a range, is moved back to
        // the end; setSelection calls this method again, which then finds the cursor at the end
        // and stops.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a height the parent has not fixed is adjusted: it becomes at least 44dp, but no
        // taller than an AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.max(getMeasuredHeight(), dp(44));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // The boxes are inset 1dp at top and bottom (2dp taken off the height), so the 1dp stroke
        // is not clipped.
        float top = getPaddingTop() + dp(1);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - dp(2);
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = dp(4);
        float groupGap = dp(12);
        int groupCount = 0;
        // Counts the group starts that fall inside the box row; each one replaces a 4dp gap with a
        // 12dp gap.
        for (Integer start : groupStarts) {
            if (start < inputLength) {
                groupCount++;
            }
        }
        // Example: width 300, 6 boxes and one group start give gaps of 4 × 4 = 16 plus 12, so each
        // box is (300 − 28) / 6 ≈ 45.3.
        float boxWidth = (width - gap * (inputLength - 1 - groupCount) - groupGap * groupCount) / inputLength;
        if (boxWidth <= 0) {
            return;
        }
        Editable text = getText();
        String content = text == null ? "" : text.toString();
        Paint.FontMetrics metrics = charPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // glyphs at the box centre.
        float baseline = top + height / 2f - (metrics.ascent + metrics.descent) / 2f;
        float x = left;
        for (int i = 0; i < inputLength; i++) {
            if (i > 0) {
                // Box i is preceded by the wide gap when it starts a group, and by the normal gap
                // otherwise.
                x += groupStarts.contains(i) ? groupGap : gap;
            }
            box.set(x, top, x + boxWidth, top + height);
            // The box at index content.length(), the next one to fill, is blue while the view has
            // focus; when every box is full, no box is highlighted.
            boxPaint.setColor(i == content.length() && isFocused() ? COLOR_BOX_ACTIVE : COLOR_BOX);
            canvas.drawRoundRect(box, dp(3), dp(3), boxPaint);
            if (i < content.length()) {
                // Each filled box shows one character of the content, and the remaining boxes stay
                // empty.
                canvas.drawText(content.substring(i, i + 1), box.centerX(), baseline, charPaint);
            }
            x += boxWidth;
        }
    }

    private void applyFilters() {
        // The filters run in order: characters are cleaned first, and then LengthFilter cuts
        // whatever exceeds inputLength.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Returning null tells the framework to accept the source unchanged, so the built
                // text is returned only when something was altered.
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Only ASCII digits and capitals pass unchanged; spaces, symbols and non-ASCII
                    // letters are dropped.
                    if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
                        kept.append(c);
                    } else if (c >= 'a' && c <= 'z') {
                        kept.append(Character.toUpperCase(c));
                        changed = true;
                    } else {
                        changed = true;
                    }
                }
                // Example: typing a1- keeps 1, converts a to A and drops -, so the filter returns
                // A1.
                return changed ? kept.toString() : null;
            }
        }, new InputFilter.LengthFilter(inputLength)});
    }

    /**
     * Truncates toward zero, so 1dp at density 1.5 is 1 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
