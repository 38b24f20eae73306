/*
 * Dialog for picking how early a leave reminder fires, built in code with no layout file. onCreate
 * stacks a title, three option rows and a cancel row. It then attaches the stored click listener
 * and shows the check on the stored choice. setChoseListener and setChosen may be called before or
 * after the dialog is shown. Before, they only store the value, since the views do not exist yet,
 * and onCreate applies it. After, they update the views at once. The listener tells options apart
 * by the clicked view's id.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

/**
 * 离场提醒时间的选择框：最后20分钟（R.id.chose_one）、最后15分钟（chose_two）、最后10分钟（chose_three）
 * 与取消（chose_dis）；各项的勾为 chose_img1..3。点击交给 setChoseListener 设置的监听
 */
public class ReminderDialog extends Dialog {

    /**
     * The three arrays run in parallel: index i gives one option's row id, check-mark id and
     * label.
     */
    private static final int[] ROW_IDS = {R.id.chose_one, R.id.chose_two, R.id.chose_three};
    private static final int[] MARK_IDS = {R.id.chose_img1, R.id.chose_img2, R.id.chose_img3};
    private static final String[] LABELS = {"最后20分钟", "最后15分钟", "最后10分钟"};

    private View.OnClickListener choseListener;
    /**
     * Starts at 0, which matches no row id, so no check shows until setChosen is called.
     */
    private int chosenId;

    public ReminderDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Sizes are written in dp and turned into pixels; at density 2, pad is 32 px.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        TextView title = new TextView(context);
        title.setText("提醒时间");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        for (int i = 0; i < ROW_IDS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            // Rows take the resource ids so a listener can tell which option was clicked through
            // v.getId().
            row.setId(ROW_IDS[i]);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, dp(12), pad, dp(12));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView mark = new ImageView(context);
            mark.setId(MARK_IDS[i]);
            row.addView(mark, new LinearLayout.LayoutParams(dp(20), dp(20)));
            root.addView(row);
        }

        TextView cancel = new TextView(context);
        cancel.setId(R.id.chose_dis);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, dp(12), pad, dp(12));
        root.addView(cancel);

        // The views exist only from here on, so the listener and check mark can be applied only
        // after this line.
        setContentView(root);
        if (getWindow() != null) {
            // The window's own background is made transparent so only the white root shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Applies a listener set before the dialog was created; if none was set, null is attached,
        // which leaves rows without a click handler.
        applyListener();
        // Reapplies a choice stored before creation; earlier setChosen calls found no mark views.
        setChosen(chosenId);
    }

    /**
     * 各选项与取消的点击监听
     */
    public void setChoseListener(View.OnClickListener listener) {
        this.choseListener = listener;
        // Attaches at once if the dialog is already built; before onCreate, findViewById finds
        // nothing and onCreate attaches it later.
        applyListener();
    }

    /**
     * 只在 rowId 对应的选项上显示勾
     */
    public void setChosen(int rowId) {
        this.chosenId = rowId;
        // Clears every other mark, so only one option shows a check; an id matching no row clears
        // all three.
        for (int i = 0; i < ROW_IDS.length; i++) {
            ImageView mark = (ImageView) findViewById(MARK_IDS[i]);
            if (mark != null) {
                if (ROW_IDS[i] == rowId) {
                    mark.setImageResource(R.drawable.select_chose);
                } else {
                    mark.setImageDrawable(null);
                }
            }
        }
    }

    private void applyListener() {
        // Unlike ROW_IDS, this list also covers the cancel row, so one listener handles cancel
        // too.
        int[] ids = {R.id.chose_one, R.id.chose_two, R.id.chose_three, R.id.chose_dis};
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(choseListener);
            }
        }
    }

    private int dp(int value) {
        // The result is cut to an int, not rounded; at density 1.5, dp(20) gives 30.0 and becomes
        // 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
