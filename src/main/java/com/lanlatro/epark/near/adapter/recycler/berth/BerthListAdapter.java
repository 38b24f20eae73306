/*
 * Binds each berth of a road section to one grid cell that shows its berth code and a status label
 * from statusText. A single delegate accepts every item, so all berths share one layout.
 * statusText is public and static, so other code can reuse the same wording for a status code.
 */
package com.lanlatro.epark.near.adapter.recycler.berth;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.pub.yichang.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 路段的泊位格子：泊位号与状态（空闲为绿色）。
 */
public class BerthListAdapter extends MultiItemTypeAdapter<BerthMonitorBean.BerthListBean> {

    public BerthListAdapter(Context context, List<BerthMonitorBean.BerthListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<BerthMonitorBean.BerthListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_benthsearch;
            }

            @Override
            public boolean isForViewType(BerthMonitorBean.BerthListBean item, int position) {
                // Accepting every item keeps the adapter to one view type, whatever the berth's
                // status.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, BerthMonitorBean.BerthListBean item, int position) {
                // A null berthcode is shown as empty text.
                holder.setText(R.id.benth_text, item.berthcode == null ? "" : item.berthcode);
                TextView state = holder.getView(R.id.benth_counts);
                state.setText(statusText(item.berthcarstatus));
                // Only STATUS_FREE gets the first color; statuses 1 to 3 and any unknown code all
                // get the second.
                state.setTextColor(item.berthcarstatus == BerthMonitorBean.BerthListBean.STATUS_FREE
                        ? Color.parseColor("#2EB82E") : Color.parseColor("#FF6600"));
            }
        });
    }

    /**
     * 泊位状态的文字
     */
    public static String statusText(int berthcarstatus) {
        // Maps the four known codes to labels. Any other value, such as 7 or -1, returns an empty
        // string, so the cell shows no label but still takes the non-free color.
        switch (berthcarstatus) {
            case BerthMonitorBean.BerthListBean.STATUS_FREE:
                return "空闲";
            case BerthMonitorBean.BerthListBean.STATUS_PARKED:
                return "有车";
            case BerthMonitorBean.BerthListBean.STATUS_APPLIED:
                return "已申请";
            case BerthMonitorBean.BerthListBean.STATUS_PREPAID:
                return "已购时长";
            default:
                return "";
        }
    }
}
