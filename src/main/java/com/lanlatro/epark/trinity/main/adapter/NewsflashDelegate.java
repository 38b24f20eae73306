/*
 * Binds the home newsflash row by handing a SwitchLayout the number of NewsflashInfo items from
 * the configure tag. It registers itself as the layout's view binder and click listener. The item
 * list and the SwitchLayout from the latest bind are kept in fields, which bindItemView,
 * onItemClick and setAutoPlay all read. Taps are forwarded to a
 * MainAdapter.OnNewsflashClickListener.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.widget.SwitchLayout;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页快讯代理<br/>
 */
public class NewsflashDelegate extends ItemViewGridDelegate implements SwitchLayout.OnSwitchViewListener, SwitchLayout.OnItemClickListener {

    /**
     * Items of the most recently bound configure; replaced on every bind and read by the
     * SwitchLayout callbacks.
     */
    private List<NewsflashInfo> items;
    private MainAdapter.OnNewsflashClickListener listener;
    /**
     * Layout from the most recent bind; setAutoPlay acts on it.
     */
    private SwitchLayout switchLayout;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindNewsflash(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isNewsflash((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_newsflash;
    }

    /**
     * 判断是否是首页快讯代理
     */
    public boolean isNewsflash(ItemConfigure configure, int position) {
        return "ITEM_HOME_NEWSFLASH".equals(configure.getFlag());
    }

    /**
     * 绑定快讯数据
     */
    public void bindNewsflash(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setVisible(R.id.item_divider_space, (configure.isSeparateDown() ? View.VISIBLE : View.GONE));
        // May be null; every reader checks for that before indexing.
        items = (List<NewsflashInfo>) configure.getTag();
        switchLayout = holder.getView(R.id.item_home_newsflash_switch);
        // A null or empty list gives a count of 0.
        switchLayout.setCount((items == null || items.isEmpty() ? 0 : items.size()));
        // This delegate supplies each page's content through bindItemView and handles taps through
        // onItemClick.
        switchLayout.setOnSwitchViewListener(this);
        switchLayout.setOnItemClickListener(this);
    }

    /**
     * 获取快讯代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount);
    }

    @Override
    public void bindItemView(View view, int position) {
        // A position at or beyond the current list size is ignored, so a page left over from an
        // older, longer list is not bound.
        if (items != null && items.size() > position) {
            NewsflashInfo info = items.get(position);
            TextView titleTextView = (TextView) view.findViewById(R.id.item_home_newsflash_title);
            TextView dateTextView = (TextView) view.findViewById(R.id.item_home_newsflash_date);
            //标题
            titleTextView.setText(info.getTitle());
            //时间
            dateTextView.setText(info.getTime());
        }
    }

    /**
     * Taps are forwarded only when a listener is set and the position is within the current list.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            if (items != null && items.size() > position) {
                NewsflashInfo info = items.get(position);
                listener.onNewsflashClick(view, info);
            }
        }
    }

    /**
     * Has no effect until bindNewsflash has run, because switchLayout is still null before then.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (switchLayout != null) {
            if (autoPlay) {
                switchLayout.startSwitch();
            } else {
                switchLayout.stopSwitch();
            }
        }
    }

    public void setListener(MainAdapter.OnNewsflashClickListener listener) {
        this.listener = listener;
    }
}
