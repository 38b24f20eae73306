/*
 * Builds the home page's quick-entry strip with up to two equal-width text entries, one for
 * parking and one for recharge. Which entries exist is decided once by HomeControllSizeInfo when
 * the object is constructed. Whether they show is decided by refresh, which reads the road-parking
 * switch from ConfigureLoader each time it runs. The constructor builds the views and then calls
 * refresh. onHiddenChanged calls refresh again, and onDestroy drops the views.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.ToastUtil;

/**
 * 首页快捷入口区（停车与充值）：按 {@link HomeControllSizeInfo} 在容器中放入“快速停车”“快速充值”入口，
 * 未开通的入口隐藏，没有可显示的入口时整个容器隐藏。
 */
public class HomeViewManager {

    private final ViewGroup container;
    private final Activity activity;
    private final HomeControllSizeInfo sizeInfo;
    private TextView parkView;
    private TextView rechargeView;

    public HomeViewManager(ViewGroup container, Activity activity, HomeControllSizeInfo sizeInfo) {
        this.container = container;
        this.activity = activity;
        this.sizeInfo = sizeInfo;
        // Views must exist before refresh runs, because refresh only shows or hides entries that
        // were built.
        buildViews();
        refresh();
    }

    private void buildViews() {
        // With no activity nothing is built, but the constructor still calls refresh, which then
        // hides a non-null container.
        if (container == null || activity == null) {
            return;
        }
        // Clears whatever the container held, so this strip is its only content.
        container.removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only whether the count is above zero matters here; a count of 3 builds the same single
        // entry as 1.
        if (sizeInfo != null && sizeInfo.parkSize > 0) {
            parkView = addEntry(row, "快速停车", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch is checked again on click, because it may have changed since the
                    // last refresh.
                    if (ConfigureLoader.getSupport().isRoadParkingEnabled()) {
                        activity.startActivity(new Intent(activity, FastParkActivity.class));
                    } else {
                        ToastUtil.showToast(activity, activity.getString(R.string.tips_not_opened));
                    }
                }
            });
        }
        if (sizeInfo != null && sizeInfo.rechargeSize > 0) {
            rechargeView = addEntry(row, "快速充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openMainItem(activity, MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                }
            });
        }
    }

    private TextView addEntry(LinearLayout row, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        // Converts 12 dp to pixels; at a density of 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally, so each of two entries gets half.
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /**
     * 按当前配置重新决定各入口是否显示
     */
    public void refresh() {
        if (container == null) {
            return;
        }
        // Example: if parking is switched off and no recharge entry exists, anyShown stays false
        // and the container becomes GONE.
        boolean anyShown = false;
        if (parkView != null) {
            boolean open = ConfigureLoader.getSupport().isRoadParkingEnabled();
            parkView.setVisibility(open ? View.VISIBLE : View.GONE);
            anyShown = open;
        }
        if (rechargeView != null) {
            // The recharge entry has no switch and is visible whenever it was built.
            rechargeView.setVisibility(View.VISIBLE);
            anyShown = true;
        }
        container.setVisibility(anyShown ? View.VISIBLE : View.GONE);
    }

    /**
     * 页面重新显示时刷新入口
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refresh();
        }
    }

    /**
     * After this, refresh finds no entries and hides the container.
     */
    public void onDestroy() {
        if (container != null) {
            container.removeAllViews();
        }
        parkView = null;
        rechargeView = null;
    }
}
