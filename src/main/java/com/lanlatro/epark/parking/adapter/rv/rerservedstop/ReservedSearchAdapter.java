/*
 * Shows search results for reservable berths. All results stay in the list, and matches() reads
 * the search page's static keyword on every bind, so the page must call reset() after changing the
 * keyword for the rows to filter again. A tap posts the tapped item on the bus under the search
 * page's tag, then forwards the tap to any item click listener.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 车位搜索结果：只显示符合搜索页关键字（RefreshReservedSearchActivity.searchKeyword）的泊位；
 * 点选一个泊位时经总线（RefreshReservedSearchActivity.SEARCH_TAG）交给搜索页。
 */
public class ReservedSearchAdapter extends ReservedAdapter<ResReservedStopInfo> {

    public ReservedSearchAdapter(Context context, List<ResReservedStopInfo> datas) {
        super(context, datas);
    }

    /**
     * 关键字为空时不显示；否则路段名、区县、地址或泊位号含关键字（不分大小写）即符合
     */
    @Override
    protected boolean matches(ResReservedStopInfo item) {
        // Example: keyword " AB " becomes "ab" and matches berth code "x-ab-1" or section "ABC
        // Rd". An empty keyword hides every row, so isFilterEmpty() returns true.
        String keyword = RefreshReservedSearchActivity.searchKeyword;
        if (TextUtils.isEmpty(keyword) || item == null) {
            return false;
        }
        String key = keyword.trim().toLowerCase();
        return contains(item.sectionname, key) || contains(item.canname, key) || contains(item.address, key)
                || contains(item.berthcode, key);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key);
    }

    @Override
    protected void bindRow(Row row, ResReservedStopInfo item, int position) {
        String title = StringUtils.nullToEmpty(item.sectionname) + " " + StringUtils.nullToEmpty(item.berthcode);
        // District and address are shown only for items flagged searchable. Otherwise the content
        // is empty and Row hides it.
        String content = item.searchable ? StringUtils.nullToEmpty(item.canname) + " " + StringUtils.nullToEmpty(item.address) : "";
        row.bind(title.trim(), content.trim(), item.isEnable() ? "可预约" : "不可预约",
                item.isEnable() ? COLOR_ACCENT : COLOR_HINT);
    }

    @Override
    protected void setListener(final ViewHolder holder) {
        super.setListener(holder);
        // setOnClickListener replaces any click listener the base class set on the same view, so
        // this handler forwards to mOnItemClickListener itself. The bus post comes before that
        // forwarding.
        final View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The holder may be unbound, or the list may have shrunk since binding. Such taps
                // are ignored instead of indexing out of range.
                if (position == RecyclerView.NO_POSITION || position >= mDatas.size()) {
                    return;
                }
                RxBus.getDefault().post(mDatas.get(position), RefreshReservedSearchActivity.SEARCH_TAG);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, position);
                }
            }
        };
        holder.getConvertView().setOnClickListener(itemClick);
    }
}
