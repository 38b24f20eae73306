/*
 * Binds every profile row other than the head row: name, optional icon, divider choice and a
 * right-hand hint text. The hint is chosen by the item flag. It is either a value read from
 * AppPreferences (balance, coupon, integral or discount count) or a fixed sentence for the
 * plate-binding row. Style and text are reset on each bind before the flag-specific case runs,
 * because holders are recycled between rows.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面中常用项代理<br/>
 */
public class MineCommonDelegate extends ItemViewGridDelegate {

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindMineCommon(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isMineCommon((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_common;
    }

    /**
     * 判断是否是我的页面中常用项代理
     */
    public boolean isMineCommon(ItemConfigure configure, int position) {
        // The exact complement of MineHeadDelegate.isMineHead, so a null flag also lands here.
        return !"ITEM_MINE_HEAD".equals(configure.getFlag());
    }

    /**
     * 绑定常用项数据
     */
    public void bindMineCommon(ViewHolder holder, ItemConfigure configure, int position) {
        String name = configure.getName();
        holder.setText(R.id.item_mine_text, (name != null ? name : ""));
        int res = configure.getIconRes();
        // An icon resource of 0 means no icon; INVISIBLE rather than GONE keeps the text aligned
        // with rows that do have one.
        if (res != 0) {
            holder.setImageResource(R.id.item_mine_icon, res);
            holder.setVisible(R.id.item_mine_icon, View.VISIBLE);
        } else {
            holder.setVisible(R.id.item_mine_icon, View.INVISIBLE);
        }
        // The two separators are mutually exclusive: a separateDown row shows the spacing block
        // and hides the thin line, and any other row shows the thin line.
        holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
        holder.setVisible(R.id.item_mine_divider, (configure.isSeparateDown() ? View.GONE : View.VISIBLE));
        bindDirectionText(holder, configure, position);
    }

    /**
     * 获取常用项代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        // Same rule as the other delegates: positive configured span, otherwise full width.
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount);
    }

    /**
     * 绑定余额/优惠券/优惠数/积分/绑定车牌的说明文字<br/>
     * 其他可自行添加，只需要Case<br/>
     */
    private void bindDirectionText(ViewHolder holder, ItemConfigure configure, int position) {
        String name = configure.getFlag();
        TextView textView = holder.getView(R.id.item_mine_direction);
        // Default size, colour and empty text are restored first so a row that previously showed
        // the wallet style or a count does not carry it over.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getContext().getResources().getDimension(R.dimen.text_12));
        textView.setTextColor(holder.getContext().getResources().getColor(R.color.text_04));
        textView.setText("");
        // A null flag maps to "" because a switch on a null String throws NullPointerException; ""
        // falls to default and leaves the hint empty.
        switch (name != null ? name : "") {
            case "ITEM_MINE_WALLET":
                // The wallet row overrides the 12 px default with 14 sp in the theme colour.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(holder.getContext().getResources().getColor(R.color.theme_02));
                String money = AppPreferences.getDefaultInstance().getBalance();
                // A missing or empty balance is shown as "0.00" rather than left blank.
                money = TextUtils.isEmpty(money) ? "0.00" : money;
                textView.setText(money);
                break;
            case "ITEM_MINE_COUPON":
                String voucherNum = AppPreferences.getDefaultInstance().getCouponCount();
                // A count of "0", empty or null leaves the hint blank, so only non-zero counts are
                // shown.
                if (!TextUtils.isEmpty(voucherNum) && !voucherNum.equals("0")) {
                    textView.setText(voucherNum);
                }
                break;
            case "ITEM_MINE_INTEGRAL":
                String integralNum = AppPreferences.getDefaultInstance().getIntegralCount();
                if (!TextUtils.isEmpty(integralNum) && !integralNum.equals("0")) {
                    textView.setText(integralNum);
                }
                break;
            case "ITEM_MINE_DISCOUNT":
                String discountNum = AppPreferences.getDefaultInstance().getDiscountCount();
                if (!TextUtils.isEmpty(discountNum) && !discountNum.equals("0")) {
                    textView.setText(discountNum);
                }
                break;
            case "ITEM_MINE_BIND_PLATES":
                textView.setText("可查看实时停车情况及订单信息");
                break;
            default:
                break;
        }
    }
}
