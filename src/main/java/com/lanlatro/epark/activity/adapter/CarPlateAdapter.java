/*
 * Shows each bound plate as text in a plate-shaped box, choosing one of two backgrounds from the
 * plate's carnumtype.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.ItemViewHolder;

import java.util.List;

public class CarPlateAdapter extends BaseItemAdapter<ResCarPlate> {
    public CarPlateAdapter(Context con, List<ResCarPlate> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_car_plate_new; }

    @Override
    public void convert(ItemViewHolder holder, ResCarPlate item) {
        // size counts UTF-16 chars, so substring(i, i + 1) visits every char of carnumber in
        // order; a null carnumber makes length() throw before any text is set.
        int size = item.carnumber.length();
        String carTwo = "";
        for (int i = 0; i < size; i++) {
            carTwo = carTwo.concat(item.carnumber.substring(i, i + 1)).concat("");
        }
        holder.setText(R.id.tv_car_plate, carTwo);
        // Only a carnumtype of exactly "1" selects the plate_8 background; null or any other
        // value, such as " 1", falls to plate_7. Calling equals on the literal keeps a null
        // carnumtype from throwing.
        if ("1".equals(item.carnumtype)) {
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_8);
        } else {
            holder.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_7);
        }
    }
}
