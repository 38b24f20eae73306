/*
 * Home screen list adapter that registers one delegate per row type and passes listeners and state
 * on to them. Each delegate claims rows by the flag on an ItemConfigure, so the datas list decides
 * which rows appear and in what order. The delegates are created along with the adapter, so the
 * setters may be called at any time and take effect on rows bound afterwards. The nested
 * interfaces are the callbacks that those delegates invoke.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;

import java.util.List;

public class MainAdapter extends BaseRecyclerAdapter {

    /**
     * 头部
     */
    private HeadDelegate headDelegate = new HeadDelegate();
    /**
     * 头条
     */
    private NewsflashDelegate newsflashDelegate = new NewsflashDelegate();
    /**
     * 绑定车牌
     */
    private BindPlatesDelegate bindPlatesDelegate = new BindPlatesDelegate();
    /**
     * 快捷菜单
     */
    private ShortcutMenuDelegate itemClickDelegate = new ShortcutMenuDelegate();
    /**
     * 广告
     */
    private AdvertisingDelegate advertisingDelegate = new AdvertisingDelegate();
    /**
     * Row delegate whose listener is set through setArticleClickListener.
     */
    private HomeInformationDelegate articleMapDelegate = new HomeInformationDelegate();

    public MainAdapter(Context context, List<ItemConfigure> datas) {
        super(context, datas);
        addItemViewDelegate(headDelegate);
        addItemViewDelegate(newsflashDelegate);
        addItemViewDelegate(bindPlatesDelegate);
        addItemViewDelegate(itemClickDelegate);
        addItemViewDelegate(advertisingDelegate);
        addItemViewDelegate(articleMapDelegate);
        // The EmptyDelegate is not kept in a field, so nothing can be set on it later; it takes no
        // listener or state.
        addItemViewDelegate(new EmptyDelegate());
    }

    public void setNewsflashLoading(boolean isLoadSuccess) {
        if (newsflashDelegate != null) {
            // A successful newsflash load turns autoplay on, and a failed one turns it off.
            newsflashDelegate.setAutoPlay(isLoadSuccess);
        }
    }

    /**
     * Must be non-null before head rows bind, or the mode icons stay hidden.
     */
    public void setHeadStatus(HomePresenter headStatus) {
        if (headDelegate != null) {
            headDelegate.setHeadStatus(headStatus);
        }
    }

    public void setHeadClickListener(OnHeadClickListener headClickListener) {
        if (headDelegate != null) {
            headDelegate.setHeadClickListener(headClickListener);
        }
    }

    public void setBindCarsListener(OnBindCarsListener onBindListener) {
        if (bindPlatesDelegate != null) {
            bindPlatesDelegate.setCarsListener(onBindListener);
        }
    }

    /**
     * Stored in the delegate even before any plates row exists, then applied to its pager adapter
     * on bind.
     */
    public void setBindPlatesState(boolean keepIndicator, int plateCount, int maxPlates) {
        if (bindPlatesDelegate != null) {
            bindPlatesDelegate.setPlateState(keepIndicator, plateCount, maxPlates);
        }
    }

    public void setArticleClickListener(OnArticleClickListener articleClickListener) {
        if (articleMapDelegate != null) {
            articleMapDelegate.setListener(articleClickListener);
        }
    }

    public void setNewsflashClickListener(OnNewsflashClickListener listener) {
        if (newsflashDelegate != null) {
            newsflashDelegate.setListener(listener);
        }
    }

    public void setAdvertisingClickListener(OnAdvertisingClickListener listener) {
        if (advertisingDelegate != null) {
            advertisingDelegate.setClickListener(listener);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        if (itemClickDelegate != null) {
            itemClickDelegate.setListener(listener);
        }
    }

    public interface OnHeadClickListener {
        /**
         * 头部点击
         *
         * @param v
         */
        void onHeadClick(View v);
    }

    /**
     * Handed on to the plates pager adapter through BindPlatesDelegate; the flag tells the
     * receiver whether to animate the change.
     */
    public interface OnBindCarsListener {
        /**
         * 绑定车辆变更
         *
         * @param bindCars
         * @param showAnim
         */
        void onBindCarsChanged(List<BindCarInfo> bindCars, boolean showAnim);
    }


    public interface OnArticleClickListener {
        /**
         * 文章点击
         *
         * @param v
         * @param findInfo
         */
        void onArticleClick(View v, ArticleMapInfo findInfo);
    }

    public interface OnNewsflashClickListener {
        /**
         * 头条点击
         *
         * @param v
         * @param findInfo
         */
        void onNewsflashClick(View v, NewsflashInfo findInfo);
    }


    public interface OnAdvertisingClickListener {
        /**
         * 广告点击
         *
         * @param v
         * @param actInfo
         */
        void onActInfoClick(View v, ActInfo actInfo);
    }


    public interface OnItemClickListener {

        /**
         * The holder, adapter and position are passed along so the receiver can look up the row's
         * data itself.
         */
        void onItemClick(View v, RecyclerView.ViewHolder holder, BaseRecyclerAdapter adapter, int position);
    }
}
