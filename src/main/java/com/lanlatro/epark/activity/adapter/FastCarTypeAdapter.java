/*
 * Renders each selectable car type with its name, a check box whose selected state follows
 * item.checked, a coupon tip, and a divider that is hidden under the last row.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class FastCarTypeAdapter extends BaseItemAdapter<ResPark.SelectTypeInfo> {
    public FastCarTypeAdapter(Context con, List<ResPark.SelectTypeInfo> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_fast_car_type; }

    @Override
    public void convert(ItemViewHolder holder, ResPark.SelectTypeInfo item) {
        // With four types, only position 3 hides item_fast_type_line, so no divider is drawn below
        // the end of the list.
        holder.getView(R.id.item_fast_type_line).setVisibility(position == getDatas().size() - 1 ? View.GONE : View.VISIBLE);

        holder.setText(R.id.item_tx_car_type, item.name);
        holder.getView(R.id.item_cb_car_type).setSelected(item.checked);

        // A null or empty tip is written back into the item, so later readers of couponTip see a
        // non-null string.
        if (TextUtils.isEmpty(item.couponTip)) item.couponTip = "";
        holder.setText(R.id.item_fast_type_tip, item.couponTip);
    }
}
