/*
 * Wraps one ongoing reservation as a pager page that can be built and torn down again. createView
 * makes the view, keeps it together with its CountdownView and starts the countdown from resttime.
 * release stops the countdown and drops both references, so getView returns null until the next
 * createView. The record and both listeners are fixed at construction and reused on each rebuild.
 */
package com.lanlatro.epark.parking.ui.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.helper.http.StringUtils;

/**
 * 进行中预约翻页中的一页：位置、泊位、车牌和剩余时间（倒计时）。点击整页交给 clickListener，
 * 倒计时结束交给 endListener。
 */
public class ReservedRecordItem {

    private final ResReservedDetailInfo record;
    private final View.OnClickListener clickListener;
    private final CountdownView.OnCountdownEndListener endListener;
    /**
     * Set by createView and cleared by release, which makes it the page's "is built" marker.
     */
    private View view;
    private CountdownView countdownView;

    public ReservedRecordItem(ResReservedDetailInfo record, View.OnClickListener clickListener,
                              CountdownView.OnCountdownEndListener endListener) {
        this.record = record;
        this.clickListener = clickListener;
        this.endListener = endListener;
    }

    public ResReservedDetailInfo getRecord() {
        return record;
    }

    /**
     * 该页当前的视图（未创建或已释放时为 null）
     */
    public View getView() {
        return view;
    }

    /**
     * 构建该页的视图并开始倒计时
     */
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Shows section name, then "泊位", then berth code; a null value shows as empty.
        String location = StringUtils.nullToEmpty(record.sectionname) + " 泊位 " + StringUtils.nullToEmpty(record.berthcode);
        root.addView(text(context, location, 16, 0xFF333333));
        root.addView(text(context, StringUtils.nullToEmpty(record.carnumber), 14, 0xFF666666));
        // resttime is in milliseconds and is rounded up to whole minutes, with negatives clamped
        // to 0: 60000 gives 1, 60001 gives 2, and 0 or less gives 0.
        long minutes = (Math.max(0, record.resttime) + 59999) / 60000;
        root.addView(text(context, "剩余约" + minutes + "分钟", 13, 0xFF999999));

        countdownView = new CountdownView(context);
        root.addView(countdownView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The end listener is attached before start so that an expiry is reported.
        if (endListener != null) {
            countdownView.setOnCountdownEndListener(endListener);
        }
        // A countdown is started only for time left above zero; otherwise it is never started, and
        // this code does not call endListener.
        if (record.resttime > 0) {
            countdownView.start(record.resttime);
        }
        // Clickable even without a listener, so taps on the page are consumed there.
        root.setClickable(true);
        if (clickListener != null) {
            root.setOnClickListener(clickListener);
        }
        view = root;
        return root;
    }

    /**
     * 停止倒计时并放开视图
     */
    public void release() {
        // Repeated calls, or a call before createView, do nothing beyond clearing view.
        if (countdownView != null) {
            countdownView.stop();
            countdownView = null;
        }
        view = null;
    }

    /**
     * Builds a centred text line in the given size (sp) and colour.
     */
    private static TextView text(Context context, String value, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
