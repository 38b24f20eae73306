/*
 * Binds each string of a list to one row of the item_bottom_pop_view layout, giving the last row a
 * different text colour from all the others.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class BottomPopAdapter extends BaseItemAdapter<String> {
    public BottomPopAdapter(Context con, List<String> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_bottom_pop_view; }

    @Override
    public void convert(ItemViewHolder holder, String item) {
        TextView txt = (TextView) holder.getView(R.id.item_bottom_pop_tx);
        // The inherited position is compared with the last index of datas: with three items only
        // position 2 gets gray3 and positions 0 and 1 get theme_01. Both branches set a colour, so
        // no row keeps a colour from an earlier bind.
        if ((datas.size() - 1) == position) txt.setTextColor(context.getResources().getColor(R.color.gray3));
        else txt.setTextColor(context.getResources().getColor(R.color.theme_01));
        holder.setText(R.id.item_bottom_pop_tx, item);
    }
}
