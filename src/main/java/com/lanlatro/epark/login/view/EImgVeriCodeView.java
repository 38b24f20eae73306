/*
 * Compound view for a picture check code: a text field beside a drawn image of a random code.
 * refreshCode picks a new code, redraws the image and clears the field. It runs once in the
 * constructor and again on each tap of the image. The screen calls refreshButtonEnabled to enable
 * its button only when the typed text matches the code, and can react to typing through
 * addTextWatcher.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;
import java.util.Random;

/**
 * 图形验证码：左边输入框，右边一张随机字符图（点击换一张）。开启图形验证码时，按钮只在输入与图中字符
 * 相符（不分大小写）时可用。
 */
public class EImgVeriCodeView extends LinearLayout {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    /**
     * Also caps the input field, so both the code and the longest accepted input are four
     * characters.
     */
    private static final int CODE_LENGTH = 4;

    private final Random random = new Random();
    private EditText input;
    private CodeImage image;
    private String code;

    public EImgVeriCodeView(Context context) {
        this(context, null);
    }

    public EImgVeriCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        input = new EditText(context);
        input.setHint("请输入图形验证码");
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        image = new CodeImage(context);
        image.setContentDescription("图形验证码");
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
        addView(image, new LayoutParams(dp(96), dp(40)));
        refreshCode();
    }

    /**
     * 按钮可用与否：未开启图形验证码时可用；开启时须输入正确
     *
     * @param graphicCodeEnabled 是否开启图形验证码
     */
    public void refreshButtonEnabled(boolean graphicCodeEnabled, View button) {
        // The comparison ignores case and surrounding spaces: with code AB3K, the input " ab3k "
        // enables the button, while a three-character input never does.
        button.setEnabled(!graphicCodeEnabled || code.equalsIgnoreCase(input.getText().toString().trim()));
    }

    /**
     * 监听图形验证码输入
     */
    public void addTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /**
     * 换一张图，清空输入
     */
    private void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        // Upper-casing with Locale.US keeps the result independent of the device language; CHARS
        // is already upper case, so the code stays as drawn.
        code = sb.toString().toUpperCase(Locale.US);
        image.invalidate();
        // Clearing the field fires any added TextWatcher, so a screen that checks the input in its
        // watcher sees the cleared text.
        input.setText("");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 画出验证码：每个字符随机颜色和倾斜，再加几条干扰线
     */
    private class CodeImage extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CodeImage(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(238, 238, 238));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0 || code == null) {
                return;
            }
            // Seeded from the code, so redraws of the same code keep the same colours, angles and
            // lines; only refreshCode changes the picture.
            Random r = new Random(code.hashCode());
            paint.setTextSize(h * 0.6f);
            paint.setFakeBoldText(true);
            // The width is split into code length plus one steps. With four characters each step
            // is a fifth of the width, and glyphs start at 0.5, 1.5, 2.5 and 3.5 steps, leaving
            // room after the last one.
            float step = w / (float) (code.length() + 1);
            for (int i = 0; i < code.length(); i++) {
                paint.setColor(Color.rgb(r.nextInt(150), r.nextInt(150), r.nextInt(150)));
                canvas.save();
                float x = step * (i + 0.5f);
                float y = h * 0.7f;
                // The rotation is a random whole angle from -20 to 20 degrees about the glyph's
                // anchor point.
                canvas.rotate(r.nextInt(41) - 20, x, y);
                canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
                canvas.restore();
            }
            paint.setStrokeWidth(2);
            // Four lines with fully random colours and end points are drawn over the glyphs as
            // noise.
            for (int i = 0; i < 4; i++) {
                paint.setColor(Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
                canvas.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h), paint);
            }
        }
    }
}
