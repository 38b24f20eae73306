/*
 * Feeds the about page's list from ItemConfigure entries through three row delegates that the
 * constructor registers. Each delegate claims an item by its flag: the head takes ITEM_ABOUT_HEAD,
 * the foot takes ITEM_ABOUT_FOOT, and the common delegate takes every other flag, including null,
 * so each item matches exactly one delegate. All three share one span rule: a positive configured
 * spanSize is used, otherwise the row fills the grid width. The foot row is blank filler whose
 * pixel height comes from the item's what value.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.view.CircleImageView;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 关于我们页：按配置列出各项。ITEM_ABOUT_HEAD 显示应用图标、名称与版本；ITEM_ABOUT_FOOT 为底部留白
 * （高度取自配置项的 what，未设置时不占高度）；其余各项显示名称，版本号、电话、网站在右侧给出说明文字
 */
public class ConfigItemAdapter extends BaseRecyclerAdapter {

    public ConfigItemAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new FootDelegate());
        // Registration order does not change which delegate an item gets, because the three flag
        // tests never overlap.
        addItemViewDelegate(new CommonDelegate());
    }

    /**
     * 显示的配置项（与构造时传入的是同一列表）
     */
    public List<ItemConfigure> getList() {
        // Hands back the adapter's own list object, so a caller that changes it must notify the
        // adapter itself.
        return mDatas;
    }

    public int getListCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 各行占满一行（配置了 spanSize 时按配置）
     */
    private abstract static class AboutDelegate extends ItemViewGridDelegate {
        @Override
        public int getSpanSize(int viewType, Object item, int position, int spanCount) {
            int spanSize = ((ItemConfigure) item).getSpanSize();
            // For example, with spanCount 4 an item with spanSize 0 takes all 4 columns, and one
            // with spanSize 2 takes half the row.
            return spanSize > 0 ? spanSize : spanCount;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Every item must be an ItemConfigure, since the cast here runs for each delegate that
            // is asked.
            return isFor(((ItemConfigure) item).getFlag());
        }

        abstract boolean isFor(String flag);
    }

    /**
     * 顶部：应用图标、名称与当前版本
     */
    private static class HeadDelegate extends AboutDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.trinity_item_mine_head;
        }

        @Override
        boolean isFor(String flag) {
            return "ITEM_ABOUT_HEAD".equals(flag);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            CircleImageView icon = holder.getView(R.id.item_mine_head_image);
            icon.setImageResource(R.mipmap.ic_launcher);
            // The version comes from AppConfig rather than from the item, so the head row ignores
            // its own configured fields.
            holder.setText(R.id.item_mine_head_name,
                    holder.getContext().getString(R.string.app_name) + " V" + AppConfig.VERSION_NAME);
        }
    }

    /**
     * 底部留白：高度为配置项的 what（页面按内容高度算出剩余高度后写入）
     */
    private static class FootDelegate extends AboutDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.trinity_item_mine_common;
        }

        @Override
        boolean isFor(String flag) {
            return "ITEM_ABOUT_FOOT".equals(flag);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            ItemConfigure configure = (ItemConfigure) item;
            holder.setText(R.id.item_mine_text, configure.getName() == null ? "" : configure.getName());
            // The foot reuses the common layout, so the icon, both dividers and the right-hand
            // text are cleared to leave a blank block.
            holder.setVisible(R.id.item_mine_icon, View.GONE);
            holder.setVisible(R.id.item_divider_space, View.GONE);
            holder.setVisible(R.id.item_mine_divider, View.GONE);
            holder.setText(R.id.item_mine_direction, "");
            View root = holder.getConvertView();
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // Negative values are clamped, so a what of -5 gives a height of 0.
            int height = Math.max(configure.getWhat(), 0);
            // Layout params are set again only when the height changes, which avoids an extra
            // layout pass on rebind. If the row has no params yet, the height is not applied.
            if (params != null && params.height != height) {
                params.height = height;
                root.setLayoutParams(params);
            }
        }
    }

    /**
     * 普通项：名称、图标与右侧说明
     */
    private static class CommonDelegate extends AboutDelegate {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.trinity_item_mine_common;
        }

        @Override
        boolean isFor(String flag) {
            return !"ITEM_ABOUT_HEAD".equals(flag) && !"ITEM_ABOUT_FOOT".equals(flag);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            ItemConfigure configure = (ItemConfigure) item;
            holder.setText(R.id.item_mine_text, configure.getName() == null ? "" : configure.getName());
            int icon = configure.getIconRes();
            // An icon resource of 0 means no icon, so the view is hidden rather than left with a
            // recycled image.
            if (icon != 0) {
                holder.setImageResource(R.id.item_mine_icon, icon);
                holder.setVisible(R.id.item_mine_icon, View.VISIBLE);
            } else {
                holder.setVisible(R.id.item_mine_icon, View.GONE);
            }
            // Exactly one separator shows: with separateDown the spacer appears and the thin
            // divider hides, and without it the reverse.
            holder.setVisible(R.id.item_divider_space, configure.isSeparateDown() ? View.VISIBLE : View.GONE);
            holder.setVisible(R.id.item_mine_divider, configure.isSeparateDown() ? View.GONE : View.VISIBLE);
            String direction = "";
            // Only the version, phone and website rows get right-hand text. The version comes from
            // AppConfig, and phone and website use the item's remark.
            if ("ITEM_ABOUT_VERSION".equals(configure.getFlag())) {
                direction = "V" + AppConfig.VERSION_NAME;
            } else if ("ITEM_ABOUT_PHONE".equals(configure.getFlag())
                    || "ITEM_ABOUT_WEBSITE".equals(configure.getFlag())) {
                direction = TextUtils.isEmpty(configure.getRemark()) ? "" : configure.getRemark();
            }
            // The text is always set, even when empty, so a recycled row does not keep the
            // previous item's text.
            holder.setText(R.id.item_mine_direction, direction);
        }
    }
}
