package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

/**
 * 停车中页面上方的订单卡片：每个进行中的路内停车订单一页，显示路段与泊位、车牌和时长
 * （预付费订单为剩余时长，其余为已停时长）。列表由页面持有并原地更新。
 */
public class ParkingTopPagerAdapter extends PagerAdapter {

    private final List<ParkingOrderInfo> orders;
    /** 当前显示中的页面，按位置索引，用于每秒刷新时长 */
    private final SparseArray<PageHolder> pages = new SparseArray<>();

    public ParkingTopPagerAdapter(List<ParkingOrderInfo> orders) {
        this.orders = orders;
    }

    /**
     * 只刷新各页的时长
     */
    public void updateParkTime() {
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            if (position < orders.size()) {
                pages.valueAt(i).bindTime(orders.get(position));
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
        holder.bind(orders.get(position));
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
        final TextView place;
        final TextView plate;
        final TextView timeLabel;
        final TextView parkTime;

        PageHolder(Context context) {
            int padding = Math.round(context.getResources().getDisplayMetrics().density * 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(padding, padding, padding, padding);
            place = text(context, 16, 0xFF333333);
            plate = text(context, 14, 0xFF666666);
            timeLabel = text(context, 13, 0xFF999999);
            parkTime = text(context, 24, 0xFF3C8CFF);
            root.addView(place);
            root.addView(plate);
            root.addView(timeLabel);
            root.addView(parkTime);
        }

        void bind(ParkingOrderInfo order) {
            String section = order.sectionname == null ? "" : order.sectionname;
            String berth = order.berthcode == null ? "" : order.berthcode;
            place.setText(berth.isEmpty() ? section : section + "  " + berth + "号泊位");
            plate.setText(order.carnumber == null ? "" : order.carnumber);
            timeLabel.setText(order.isPrePaid() ? "剩余时长" : "已停时长");
            bindTime(order);
        }

        void bindTime(ParkingOrderInfo order) {
            parkTime.setText(MoneyUtils.formatTime(Math.max(0, order.parktime)));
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
