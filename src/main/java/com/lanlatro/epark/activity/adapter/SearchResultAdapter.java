/*
 * Shows each search result with its name, the current search keyword highlighted in theme_01, a
 * formatted distance, its address and a fixed grey roadside icon.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseItemAdapter;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.ItemViewHolder;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.List;

public class SearchResultAdapter extends BaseItemAdapter<SearchResultEntity> {
    public SearchResultAdapter(Context con, List<SearchResultEntity> datas) { super(con, datas); }

    @Override
    public int getLayoutId() { return R.layout.item_search_result; }

    @Override
    public void convert(ItemViewHolder holder, SearchResultEntity item) {
        // A distance above 1000 is divided by 1000 before formatting, so 2500.0 is formatted from
        // "2.5", while exactly 1000.0 is not divided and is formatted from "1000.0".
        String distance = item.distance > 1000.0 ? StringUtils.formatNumber("" + item.distance / 1000.0) + "" : StringUtils.formatNumber("" + item.distance) + "";
        // The keyword is read from the static SearchActivity.searchKeyword each time a row is
        // bound, so rows bound after the keyword changes highlight the new keyword.
        holder.setHighlightText(R.id.tv_park_name, item.ploname, SearchActivity.searchKeyword, context.getResources().getColor(R.color.theme_01))
                .setText(R.id.tv_distance, distance).setText(R.id.tv_park_address, item.address);
        holder.setImageResource(R.id.iv_park_image, R.mipmap.nearby_list_lubian_ic_gray);
    }
}
