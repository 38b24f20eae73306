/*
 * Shows the user's coupons in a single row type whose views are built in code by CouponRow rather
 * than inflated. onCreateViewHolder stores the CouponRow as the root view's tag, and convert reads
 * it back to fill the row. A coupon counts as usable only when its status is COUPON_ENABLE and the
 * server flag usable is set. That choice drives the accent colour and whether the "立即使用" button
 * appears. A tap on the button posts the bound coupon on RxBus under
 * CouponActivity.COUPON_USE_NOW_TAG. Each text field follows its own fallback chain, from a
 * server-provided description down to locally built text.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 我的优惠券列表。每行显示抵扣金额（或抵扣说明）、标题、有效期、使用限制和状态；
 * 可用的优惠券带“立即使用”按钮，点击后通过 RxBus 交给 {@link CouponActivity#onUseCouponNow}。
 */
public class CouponAdapter extends MultiItemTypeAdapter<ResCouponEntity> {

    /**
     * Opaque ARGB colours: the accent for usable coupons, grey for disabled coupons and secondary
     * text, and dark grey for titles.
     */
    private static final int COLOR_ENABLED = 0xFFFF6A3C;
    private static final int COLOR_DISABLED = 0xFF999999;
    private static final int COLOR_TEXT = 0xFF333333;

    public CouponAdapter(Context context, List<ResCouponEntity> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one layout, so every position reports view type 0 and no delegates are needed.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CouponRow row = new CouponRow(mContext);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, row.root);
        // convert depends on this tag to find the row's views, so any holder it binds must have
        // been created here.
        holder.getConvertView().setTag(row);
        // Hooks up the base adapter's item click and long-click handling on the new holder.
        setListener(holder);
        return holder;
    }

    @Override
    protected void convert(ViewHolder holder, final ResCouponEntity coupon, int position) {
        CouponRow row = (CouponRow) holder.getConvertView().getTag();
        boolean enabled = isUsable(coupon);
        int accent = enabled ? COLOR_ENABLED : COLOR_DISABLED;

        row.amount.setText(getAmountText(coupon));
        row.amount.setTextColor(accent);
        row.title.setText(coupon.title == null ? "" : coupon.title);
        row.validity.setText(getValidityText(coupon));
        String limit = getLimitText(coupon);
        row.limit.setText(limit);
        // The limit line is collapsed when there is nothing to show, so the info column does not
        // keep an empty gap.
        row.limit.setVisibility(TextUtils.isEmpty(limit) ? View.GONE : View.VISIBLE);
        row.status.setText(getStatusText(coupon));
        row.status.setTextColor(accent);

        if (enabled) {
            row.useNow.setVisibility(View.VISIBLE);
            // The listener captures the final coupon parameter, so each bind attaches a listener
            // for the coupon now in that row.
            row.useNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(coupon, CouponActivity.COUPON_USE_NOW_TAG);
                }
            });
        } else {
            row.useNow.setVisibility(View.GONE);
            // Clearing the listener on disabled rows drops the reference to whatever coupon the
            // recycled row held before.
            row.useNow.setOnClickListener(null);
        }
    }

    /**
     * 状态正常且服务器标明可用
     */
    private boolean isUsable(ResCouponEntity coupon) {
        return coupon.couponstatus == ResCouponEntity.COUPON_ENABLE && coupon.usable;
    }

    /**
     * 抵扣说明优先，其次为金额
     */
    private String getAmountText(ResCouponEntity coupon) {
        // The deduction description wins over the amount. For example, with no deductname and
        // amount "5", the text is the yuan sign followed by 5.
        if (!TextUtils.isEmpty(coupon.deductname)) {
            return coupon.deductname;
        }
        if (!TextUtils.isEmpty(coupon.amount)) {
            return "\u00A5" + coupon.amount;
        }
        return "";
    }

    private String getValidityText(ResCouponEntity coupon) {
        // Server-formatted validity text is used as is. Otherwise the text is built from starttime
        // and endtime.
        if (!TextUtils.isEmpty(coupon.timelimit)) {
            return coupon.timelimit;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With both times the text reads "start 至 end". With only an end time it reads "有效期至 end".
        // With only a start time, or neither, it is empty.
        if (coupon.starttime != null && coupon.endtime != null) {
            return format.format(new Date(coupon.starttime)) + " 至 " + format.format(new Date(coupon.endtime));
        }
        if (coupon.endtime != null) {
            return "有效期至 " + format.format(new Date(coupon.endtime));
        }
        return "";
    }

    private String getLimitText(ResCouponEntity coupon) {
        StringBuilder builder = new StringBuilder();
        // The consume limit and channel limit are joined by two spaces, so A and B give "A  B".
        // The description is used only when both limits are empty.
        if (!TextUtils.isEmpty(coupon.consumelimit)) {
            builder.append(coupon.consumelimit);
        }
        if (!TextUtils.isEmpty(coupon.channellimit)) {
            if (builder.length() > 0) {
                builder.append("  ");
            }
            builder.append(coupon.channellimit);
        }
        if (builder.length() == 0 && !TextUtils.isEmpty(coupon.description)) {
            builder.append(coupon.description);
        }
        return builder.toString();
    }

    private String getStatusText(ResCouponEntity coupon) {
        // A server status description takes priority. Otherwise the status constant maps to local
        // text, and an unknown status shows nothing.
        if (!TextUtils.isEmpty(coupon.statusdesc)) {
            return coupon.statusdesc;
        }
        if (coupon.couponstatus == ResCouponEntity.COUPON_OVERDUE) {
            return "已过期";
        }
        if (coupon.couponstatus == ResCouponEntity.COUPON_CONSUMPTION_LIMIT) {
            return "不可用";
        }
        return coupon.couponstatus == ResCouponEntity.COUPON_ENABLE ? "可使用" : "";
    }

    /**
     * 一行优惠券的视图
     */
    private static class CouponRow {
        final LinearLayout root;
        final TextView amount;
        final TextView title;
        final TextView validity;
        final TextView limit;
        final TextView status;
        final TextView useNow;

        CouponRow(Context context) {
            int padding = dp(context, 12);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The amount column has a minimum width of 80dp so the info columns start at the same
            // place on every row.
            amount = text(context, 20, COLOR_ENABLED);
            amount.setMinWidth(dp(context, 80));
            amount.setGravity(Gravity.CENTER);
            root.addView(amount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout info = new LinearLayout(context);
            info.setOrientation(LinearLayout.VERTICAL);
            info.setPadding(padding, 0, padding, 0);
            title = text(context, 15, COLOR_TEXT);
            validity = text(context, 12, COLOR_DISABLED);
            limit = text(context, 12, COLOR_DISABLED);
            info.addView(title);
            info.addView(validity);
            info.addView(limit);
            // A width of 0 with weight 1 lets the info column take all the space left between the
            // amount and the side column.
            root.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.CENTER_HORIZONTAL);
            status = text(context, 12, COLOR_ENABLED);
            // The button text and background are set once here. convert only changes its
            // visibility and click listener.
            useNow = text(context, 13, Color.WHITE);
            useNow.setText("立即使用");
            useNow.setBackgroundColor(COLOR_ENABLED);
            useNow.setPadding(dp(context, 8), dp(context, 4), dp(context, 8), dp(context, 4));
            side.addView(status);
            side.addView(useNow);
            root.addView(side, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static TextView text(Context context, int sp, int color) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }

        private static int dp(Context context, int value) {
            // Converts dp to pixels and rounds. For example, at density 1.5, 12dp becomes 18px,
            // and at density 2.0 it becomes 24px.
            return Math.round(context.getResources().getDisplayMetrics().density * value);
        }
    }
}
