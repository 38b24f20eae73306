/*
 * Binds the home article row in a grid, drawing one ArticleMapInfo taken from the list stored in
 * the ItemConfigure tag and sending taps on the row or its "more" view to a
 * MainAdapter.OnArticleClickListener. The same configure item can fill several adapter rows
 * starting at getWhat(), and each row shows the article at its offset from that start. When the
 * home configuration supports multi data, the header and "more" parts appear only on the first and
 * last rows. Each clickable view carries its article in its tag, which onClick reads back.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.HomeConfigure;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.trinity.image.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页资讯代理<br/>
 */
public class HomeInformationDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    /**
     * Receives article taps; while null, onClick does nothing.
     */
    private MainAdapter.OnArticleClickListener listener;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindInformation(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isHomeInformation((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_information;
    }

    /**
     * 判断是否是首页资讯代理
     */
    public boolean isHomeInformation(ItemConfigure configure, int position) {
        // A null flag simply fails to match, because equals is called on the constant.
        return "ITEM_HOME_INFORMATION".equals(configure.getFlag());
    }

    /**
     * 绑定资讯数据
     */
    public void bindInformation(ViewHolder holder, ItemConfigure configure, int position) {
        // Default divider state; the multi-data branch below may hide it again for the first and
        // middle rows.
        holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
        List<ArticleMapInfo> list = (List<ArticleMapInfo>) configure.getTag();
        // With no articles the text is cleared and both click listeners are removed, so a recycled
        // holder keeps neither the old text nor its taps.
        if (list == null || list.isEmpty()) {
            holder.setText(R.id.item_home_information_title, "");
            holder.setText(R.id.item_home_information_direction, "");
            holder.setOnClickListener(R.id.item_home_information_more, null);
            holder.setOnClickListener(R.id.item_home_information_layout, null);
            return;
        }
        // getWhat() is the adapter position of the first row for this list; index is this row's
        // offset from it, e.g. what 3 and position 5 give index 2.
        int beginIndex = configure.getWhat();
        int index = position - beginIndex;
        //需要验证数据越界问题，越界时使用第一项
        if (beginIndex < 0 || list.size() <= 1 || index < 0 || index >= list.size()) {
            // An out-of-range offset, a negative start or a one-item list all fall back to the
            // first article; with a multi-item list this row then also gets the first-row layout
            // below.
            index = 0;
        }
        holder.setVisible(R.id.item_home_information_top, View.VISIBLE);
        holder.setVisible(R.id.item_home_information_more, View.VISIBLE);
        // Per-row trimming applies only to multi-item lists with a valid start. With a single
        // article, top and "more" both stay visible.
        if (beginIndex >= 0 && list.size() > 1) {
            HomeConfigure config = ConfigureLoader.get().getHome();
            if (config != null && config.isSupportMultiData()) {
                // Example with 4 articles and start 3: position 3 is first (no "more", no
                // divider), position 6 is last (no top), positions 4 and 5 are middle (no top,
                // "more" or divider).
                if (index == 0) {
                    //第一个，隐藏更多及分隔
                    holder.setVisible(R.id.item_home_information_more, View.GONE);
                    holder.setVisible(R.id.item_divider_space, View.GONE);
                } else if (index == list.size() - 1) {
                    //最后一个，隐藏顶部
                    holder.setVisible(R.id.item_home_information_top, View.GONE);
                    holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
                } else {
                    //中间的，隐藏顶部、更多及分隔
                    holder.setVisible(R.id.item_home_information_top, View.GONE);
                    holder.setVisible(R.id.item_home_information_more, View.GONE);
                    holder.setVisible(R.id.item_divider_space, View.GONE);
                }
            }
        }
        // Safe to index here: index was forced into 0..size-1 above.
        ArticleMapInfo info = list.get(index);
        ImageView imageView = holder.getView(R.id.item_home_information_image);
        // The stored URL goes through StringUtils.buildImageUrl, and a load error shows the
        // default information drawable.
        ImageLoader.load(imageView, StringUtils.buildImageUrl(info.getUrl())).error(R.drawable.parking_home_ninformation_image).into(imageView);
        //标题
        String title = info.getTitle();
        //来源
        String source = info.getSource();
        // Null title or source becomes an empty string so a recycled view never keeps stale text.
        holder.setText(R.id.item_home_information_title, (title == null ? "" : title));
        holder.setText(R.id.item_home_information_direction, (source == null ? "" : source));
        //点击事件
        holder.setOnClickListener(R.id.item_home_information_more, this);
        // The article is stored in the view tag so onClick can recover it without knowing the
        // position.
        holder.setTag(R.id.item_home_information_more, info);
        holder.setOnClickListener(R.id.item_home_information_layout, this);
        holder.setTag(R.id.item_home_information_layout, info);
    }

    /**
     * 获取资讯代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        // A positive configured span wins; otherwise the row spans the full width, e.g. span 0
        // with spanCount 4 gives 4.
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount);
    }

    public void setListener(MainAdapter.OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            Object obj = v.getTag();
            // A tag that is not an ArticleMapInfo, null included, yields null and the tap is
            // ignored.
            ArticleMapInfo info = obj != null && obj instanceof ArticleMapInfo ? (ArticleMapInfo) obj : null;
            if (info != null) {
                listener.onArticleClick(v, info);
            }
        }
    }
}
