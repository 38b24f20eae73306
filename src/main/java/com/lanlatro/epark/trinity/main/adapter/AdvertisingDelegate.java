/*
 * Grid row delegate for items flagged ITEM_HOME_ADVERTISING that shows one advertisement from the
 * list held in the item's tag. convert binds the chosen ad's title, image and click tag. onClick
 * reads that tag back from the tapped view and passes the ad to the listener given through
 * setClickListener. The span size comes from the item, or else from the value the adapter passes
 * in.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.trinity.image.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Function:广告
 */

public class AdvertisingDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_advertising;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isAdvertisingItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindAdvertising(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int position, Object o, int spanCount, int childCount) {
        return computeSpanSize(position, (ItemConfigure) o, spanCount, childCount);
    }

    /**
     * 是否为广告布局
     *
     * @param data
     * @param position
     * @return
     */
    public boolean isAdvertisingItem(ItemConfigure data, int position) {
        return "ITEM_HOME_ADVERTISING".equals(data.getFlag());
    }

    /**
     * 绑定广告
     *
     * @param holder
     * @param data
     * @param position
     */
    public void bindAdvertising(ViewHolder holder, ItemConfigure data, int position) {
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);//无数据，也需要显示

        // The tag is cast to a list of ActInfo without a check. For a null or empty list the title
        // and image keep what the row showed before, and only the click listener is removed.
        List<ActInfo> actInfos = (List<ActInfo>) data.getTag();
        if (actInfos != null && !actInfos.isEmpty()) {
            //位置不可用时取第一个广告
            int configPosition = position - data.getWhat();
            // getWhat() acts as the position of the first ad row, so each later row takes the next
            // ad. Example: what 3 with three ads gives index 2 at position 5. At position 6 it
            // gives index 3, which is out of range, so index 0 is used; index 0 is also used when
            // what is negative or there is only one ad.
            if (data.getWhat() < 0 || actInfos.size() <= 1 || configPosition < 0 || configPosition >= actInfos.size()) {
                configPosition = 0;
            }

            ActInfo homeActInfo = actInfos.get(configPosition);

            String title = homeActInfo.getShowtitle();
            // A null title shows as empty text, so a recycled row does not keep its old title.
            holder.setText(R.id.item_home_advertising_title, title == null ? "" : title);
            ImageView iv = holder.getView(R.id.item_home_advertising_image);
            ImageLoader.load(iv, StringUtils.buildImageUrl(homeActInfo.getShowpic()))//图片
                    .error(R.mipmap.home_activity_failure)//加载失败图片
                    .into(iv);

            // The tag lets the one shared onClick tell which ad was tapped.
            holder.setTag(R.id.item_home_advertising_layout, homeActInfo);
            holder.setOnClickListener(R.id.item_home_advertising_layout, this);//点击事件
        } else {//无数据
            holder.setOnClickListener(R.id.item_home_advertising_layout, null);//点击事件
        }
    }

    /**
     * 控制Span宽度
     *
     * @param position
     * @param data
     * @param spanCount
     * @param defaultSpanSize
     * @return
     */
    public int computeSpanSize(int position, ItemConfigure data, int spanCount, int defaultSpanSize) {
        //可指定宽度跨度，未指定时使用传入的默认值
        return data.getSpanSize() > 0 ? data.getSpanSize() : defaultSpanSize;
    }

    /**
     * One listener serves every row this delegate binds; clicks that arrive while it is null are
     * dropped.
     */
    private MainAdapter.OnAdvertisingClickListener clickListener;

    public void setClickListener(MainAdapter.OnAdvertisingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            ActInfo actInfo = null;
            Object object = v.getTag();
            // Only rows with ads get this listener, but the type check still drops a tag that is
            // not an ActInfo.
            if (object != null && object instanceof ActInfo) {
                actInfo = (ActInfo) object;
            }
            if (actInfo != null) {
                clickListener.onActInfoClick(v, actInfo);
            }
        }

    }
}
