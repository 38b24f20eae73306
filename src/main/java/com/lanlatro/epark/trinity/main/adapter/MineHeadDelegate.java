/*
 * Binds the profile header row. It pads the row for the status bar, then shows either the
 * logged-in user's name and avatar or a logged-out placeholder, depending on
 * AppPreferences.hasUkey(). The avatar URL carries the stored head-image time as a query value,
 * and the last time seen is kept in a field. When that time differs from the one seen before,
 * ActivityNavigator.refresh is called once.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面中头像信息代理<br/>
 */
public class MineHeadDelegate extends ItemViewGridDelegate {

    /**
     * Head-image time seen at the previous logged-in bind; null until the first one.
     */
    private String tag;
    /**
     * Avatar display options, built lazily on the first logged-in bind and reused afterwards.
     */
    private DisplayImageOptions options;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindMineHead(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, spanCount);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isMineHead((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_head;
    }

    /**
     * 判断是否是我的页面中头像信息代理
     */
    public boolean isMineHead(ItemConfigure configure, int position) {
        return "ITEM_MINE_HEAD".equals(configure.getFlag());
    }

    /**
     * 绑定头像相关信息数据
     */
    public void bindMineHead(ViewHolder holder, ItemConfigure configure, int position) {
        Context context = holder.getContext();
        if (context instanceof Activity) {
            // Status-bar fitting needs an Activity, so it is skipped when the holder's context is
            // anything else.
            AnimationUtil.fitStatusBar((Activity) context, true, new View[]{holder.getConvertView()});
        }
        CircleImageView headImg = holder.getView(R.id.item_mine_head_image);
        // Logged-in branch: the name falls back from nickname to a phone value when the nickname
        // is empty.
        if (AppPreferences.getDefaultInstance().hasUkey()) {
            String tel = AppPreferences.getDefaultInstance().getNickName();
            if (TextUtils.isEmpty(tel)) {
                if ("yichang".equals("yichang")) {
                    tel = AppPreferences.getDefaultInstance().getMaskedUserPhone();
                } else {
                    tel = AppPreferences.getDefaultInstance().getUserPhone();
                }
            }
            holder.setText(R.id.item_mine_head_name, (tel == null ? "" : tel));

            // Memory and disk caching are off, so each display fetches the image again; empty or
            // failed URIs show the default portrait.
            if (options == null) {
                options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                        .showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                        .showImageOnFail(R.drawable.login_ic_head_portrait)
                        .cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.ARGB_8888).build();// 创建配置过的DisplayImageOption对象
            }
            // 头像更新时间变化时刷新
            String cacheTag = AppPreferences.getInstance(BMapManager.getContext()).getHeadImgTime();
            // True on the first logged-in bind (tag null) and whenever the stored time changes, so
            // refresh runs once per distinct time value.
            if (tag == null || !tag.equals(cacheTag)) {
                tag = cacheTag;
                ActivityNavigator.refresh(ParkApplication.getInstance());
            }
            // Appending the time as nowtime gives a new URL each time the avatar time changes.
            ImageLoader.getInstance().displayImage(StringUtils.getHeadImageUrl() + "&nowtime=" + cacheTag, headImg, options);
            headImg.setLogin(true);
        } else {
            // Logged-out state: fixed label, car placeholder image, and the circle view switched
            // to its logged-out mode.
            holder.setText(R.id.item_mine_head_name, "未登录");
            headImg.setImageResource(R.drawable.mine_home_ic_car);
            headImg.setLogin(false);
        }
    }

    /**
     * 获取我的页面中头像信息代理SpanSize
     */
    public int resolveSpanSize(int viewType, ItemConfigure configure, int position, int spanCount) {
        // Positive configured span, otherwise full width.
        return (configure.getSpanSize() > 0 ? configure.getSpanSize() : spanCount);
    }
}
