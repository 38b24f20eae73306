/*
 * One adapter serves the reservation page's two lists: section groups with their berths, or car
 * plates. T is only inspected with instanceof, so items of any other type are not bound. Collapsed
 * groups hide their berths through matches(). A tap on a berth row posts that berth on the bus for
 * the reservation page, and every tap is then forwarded to the item click listener.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 车位预约页的列表：可预约车位（路段分组头 + 其下泊位，收起的分组下泊位隐藏），或预约页的车牌
 * （已用于预约的不可选，选中的打勾）。点选一个泊位时经总线（ReservedStopActivity.rxFlagToReserved）
 * 交给预约车位页；所有点击也交给 setOnItemClickListener 的监听。
 *
 * @param <T> ResReservedStopInfo 或 ResCarPlate
 */
public class ReservedStopAdapter<T> extends ReservedAdapter<T> {

    public ReservedStopAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * 收起的分组下的泊位不显示
     */
    @Override
    protected boolean matches(T item) {
        // Plates, and any other item that is not a stop, always pass. Stop items pass only when
        // isVisible() is true.
        return !(item instanceof ResReservedStopInfo) || ((ResReservedStopInfo) item).isVisible();
    }

    @Override
    protected void bindRow(Row row, T item, int position) {
        if (item instanceof ResReservedStopInfo) {
            ResReservedStopInfo stop = (ResReservedStopInfo) item;
            if (stop.isGroup()) {
                String content = StringUtils.nullToEmpty(stop.canname) + " " + StringUtils.nullToEmpty(stop.address);
                row.bind(StringUtils.nullToEmpty(stop.sectionname), content.trim(),
                        "可预约" + stop.freecount + "个 " + (stop.isExpanded() ? "▲" : "▼"), COLOR_TEXT);
            } else {
                row.bind("泊位 " + StringUtils.nullToEmpty(stop.berthcode), "", stop.isEnable() ? "可预约" : "不可预约",
                        stop.isEnable() ? COLOR_ACCENT : COLOR_HINT);
            }
        } else if (item instanceof ResCarPlate) {
            ResCarPlate plate = (ResCarPlate) item;
            // A reserved plate shows 已预约 in the hint colour even if it is selected. A free
            // selected plate shows a tick. Any other plate gets an empty state, which Row.bind
            // hides.
            String state = plate.isReserved() ? "已预约" : plate.isSelelct() ? "✓" : "";
            row.bind(StringUtils.nullToEmpty(plate.carnumber), "", state,
                    plate.isReserved() ? COLOR_HINT : COLOR_ACCENT);
        }
    }

    @Override
    protected void setListener(final ViewHolder holder) {
        super.setListener(holder);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= mDatas.size()) {
                    return;
                }
                T item = mDatas.get(position);
                // Group headers are not posted, so only berth rows reach the reservation page
                // through the bus. The listener still receives taps on every row type.
                if (item instanceof ResReservedStopInfo && !((ResReservedStopInfo) item).isGroup()) {
                    RxBus.getDefault().post(item, ReservedStopActivity.rxFlagToReserved);
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
    }
}
