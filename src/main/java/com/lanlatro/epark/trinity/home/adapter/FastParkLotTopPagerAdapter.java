package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.util.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 停车场页面上方的订单卡片：每个停车场订单一页，显示停车场、车牌和已停时长；
 * 展开时另外显示入场时间、当前费用和优惠说明。列表由页面持有并原地更新。
 */
public class FastParkLotTopPagerAdapter extends PagerAdapter {

    private final List<ParkingLotOrderInfo> orders;
    /** 当前显示中的页面，按位置索引，用于每秒刷新时长 */
    private final SparseArray<PageHolder> pages = new SparseArray<>();
    private boolean expanded;

    public FastParkLotTopPagerAdapter(List<ParkingLotOrderInfo> orders) {
        this.orders = orders;
    }

    /**
     * 展开/收起详情
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).details.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 只刷新各页的已停时长
     */
    public void refreshParkTime() {
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            if (position < orders.size()) {
                pages.valueAt(i).parkTime.setText(MoneyUtils.formatTime(orders.get(position).parktime));
            }
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageHolder holder = new PageHolder(container.getContext());
        holder.bind(orders.get(position), expanded);
        pages.put(position, holder);
        container.addView(holder.root);
        return holder.root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (pages.get(position) != null && pages.get(position).root == object) {
            pages.remove(position);
        }
    }

    /**
     * 一页卡片
     */
    private static class PageHolder {
        final LinearLayout root;
        final TextView lotName;
        final TextView plate;
        final TextView parkTime;
        final LinearLayout details;
        final TextView inTime;
        final TextView price;
        final TextView discount;

        PageHolder(Context context) {
            int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            lotName = text(context, 16, 0xFF333333);
            plate = text(context, 14, 0xFF666666);
            parkTime = text(context, 24, 0xFF3C8CFF);
            root.addView(lotName);
            root.addView(plate);
            root.addView(parkTime);

            details = new LinearLayout(context);
            details.setOrientation(LinearLayout.VERTICAL);
            details.setGravity(Gravity.CENTER_HORIZONTAL);
            inTime = text(context, 13, 0xFF999999);
            price = text(context, 13, 0xFF999999);
            discount = text(context, 13, 0xFFFF6A3C);
            details.addView(inTime);
            details.addView(price);
            details.addView(discount);
            root.addView(details);
        }

        void bind(ParkingLotOrderInfo order, boolean expanded) {
            lotName.setText(order.ploname == null ? "" : order.ploname);
            plate.setText(order.carnumber == null ? "" : order.carnumber);
            parkTime.setText(MoneyUtils.formatTime(order.parktime));
            inTime.setText(order.intime > 0 ? "入场时间  " + new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.CHINA).format(new Date(order.intime)) : "");
            price.setText(TextUtils.isEmpty(order.payprice) ? "" : "当前费用  " + MoneyUtils.formatMoney(order.payprice) + "元");
            discount.setText(order.discounttip == null ? "" : order.discounttip);
            discount.setVisibility(TextUtils.isEmpty(order.discounttip) ? View.GONE : View.VISIBLE);
            details.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        private static TextView text(Context context, int sp, int color) {
            TextView view = new TextView(context);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
