/*
 * Builds a prompt dialog in code: a white rounded card holding an optional icon, an optional
 * title, a message view and two equal-width buttons. The message and buttons carry fixed resource
 * ids, so callers find them with findViewById to set text and replace the default dismiss-only
 * click handlers. setTitle is overridden to fill the in-card title because the window title is
 * turned off. show is skipped when the attached activity is finishing.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

import java.lang.ref.WeakReference;

/**
 * 提示对话框：可选的提示图标和标题、提示文字（R.id.prompt_text）、取消按钮（R.id.prompt_cal）和确定按钮
 * （R.id.prompt_sub）。按钮默认只关闭对话框，调用方可通过 findViewById 取到按钮另设点击事件
 */
public class AlertDialogView extends Dialog {

    private final ImageView tipIcon;
    private final TextView titleView;
    private WeakReference<Activity> activityRef;

    public AlertDialogView(Context context) {
        super(context);
        // Must run before setContentView. The card draws its own title instead of the window
        // title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is 20 dp on three sides and 12 dp at the bottom, converted through dp so the
        // card follows screen density.
        int padding = dp(20);
        root.setPadding(padding, padding, padding, dp(12));
        // Keeps the card at least 270 dp wide even when the text is short.
        root.setMinimumWidth(dp(270));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        tipIcon = new ImageView(context);
        // The icon and title start hidden. setTipIcon and setTitle reveal them.
        tipIcon.setVisibility(View.GONE);
        root.addView(tipIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        // This fixed id is how callers find the message to set its text.
        message.setId(R.id.prompt_text);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        messageParams.bottomMargin = dp(16);
        root.addView(message, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 on each button splits the row evenly between cancel and confirm.
        buttons.addView(createButton(context, R.id.prompt_cal, "取消"),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(createButton(context, R.id.prompt_sub, "确定"),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        setContentView(root);
        if (getWindow() != null) {
            // A blank GradientDrawable replaces the default window background, so only the rounded
            // card is drawn.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    private Button createButton(Context context, int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        // The default handler only dismisses. A caller's listener set on the found button replaces
        // it, so that listener must dismiss the dialog itself if needed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return button;
    }

    /**
     * 记下所属的 Activity：该 Activity 已结束时 show 不再显示
     */
    public void attachActivity(Activity activity) {
        // Held weakly so the dialog does not keep a finished activity alive.
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 显示提示图标
     */
    public void setTipIcon(int resId) {
        tipIcon.setImageResource(resId);
        tipIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题；空标题隐藏标题栏
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resource titles go through the same in-card title view.
        setTitle(getContext().getText(titleId));
    }

    @Override
    public void show() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Nothing is shown over a finishing activity. With no attached activity, or once it has
        // been garbage collected, the dialog shows normally.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.show();
    }

    private int dp(float value) {
        // Converts dp to pixels using the display density and truncates the result, so 8 dp at
        // density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
