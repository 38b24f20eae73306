/*
 * Grid row delegate for the head item flagged ITEM_HOME_HEAD, with entries for road parking,
 * parking lot and charging. bindHead shows each entry only when ConfigureLoader's support flags
 * allow it and sends all clicks to the listener from setHeadClickListener. It shows a small icon
 * for each mode HomePresenter reports as active, but only once setHeadStatus has given a non-null
 * presenter. The icons are kept in fields, so onAnimationUpdate, when registered on a
 * ValueAnimator, can spin the visible ones. onHeadShown and onHeadHidden are empty hooks called at
 * the end of each bind.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.animation.ValueAnimator;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Function:头部
 */

public class HeadDelegate extends ItemViewGridDelegate implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isHeadItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindHead(holder, (ItemConfigure) o, position);
    }

    @Override
    public int getSpanSize(int position, Object o, int spanCount, int childCount) {
        return computeSpanSize(position, (ItemConfigure) o, spanCount, childCount);
    }

    /**
     * Only tested for null; the mode checks are static calls on HomePresenter, so this instance is
     * never read.
     */
    private HomePresenter headStatus;

    public void setHeadStatus(HomePresenter headStatus) {
        this.headStatus = headStatus;
    }

    /**
     * 头部
     *
     * @param data
     * @param position
     * @return
     */
    public boolean isHeadItem(ItemConfigure data, int position) {
        return "ITEM_HOME_HEAD".equals(data.getFlag());
    }

    /**
     * Views from the most recently bound holder; each bind replaces them, and onAnimationUpdate
     * reads them, so only the latest head row spins.
     */
    private View fastParkIcon, parkLotIcon, fastChargeIcon;

    /**
     * 绑定头部
     *
     * @param holder
     * @param data
     * @param position
     */
    public void bindHead(ViewHolder holder, ItemConfigure data, int position) {
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);

        holder.setVisible(R.id.item_home_head_fast_park, ConfigureLoader.getSupport().isSupportRoadParking() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_park_lot, ConfigureLoader.getSupport().isSupportParkingLot() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.item_home_head_fast_charge, ConfigureLoader.getSupport().isSupportCharging() ? View.VISIBLE : View.GONE);

        holder.setOnClickListener(R.id.item_home_head_fast_park, this);
        holder.setOnClickListener(R.id.item_home_head_fast_charge, this);
        holder.setOnClickListener(R.id.item_home_head_park_lot, this);

        fastParkIcon = holder.getView(R.id.item_home_head_fast_park_iv);
        parkLotIcon = holder.getView(R.id.item_home_head_park_lot_iv);
        fastChargeIcon = holder.getView(R.id.item_home_head_fast_charge_iv);

        // Every bind starts with all icons hidden, so a recycled row does not keep icons from an
        // earlier state.
        fastParkIcon.setVisibility(View.GONE);
        parkLotIcon.setVisibility(View.GONE);
        fastChargeIcon.setVisibility(View.GONE);
        //是否显示快捷小图标
        if (headStatus != null) {
            if (HomePresenter.isRoadParkingMode()) {
                fastParkIcon.setVisibility(View.VISIBLE);
            }

            if (HomePresenter.isParkingLotMode()) {
                parkLotIcon.setVisibility(View.VISIBLE);
            }

            if (HomePresenter.isChargingMode()) {
                fastChargeIcon.setVisibility(View.VISIBLE);
            }

        }


        // Depends on the visibility set just above: any visible icon calls onHeadShown, none calls
        // onHeadHidden.
        if (fastParkIcon.getVisibility() == View.VISIBLE || parkLotIcon.getVisibility() == View.VISIBLE || fastChargeIcon.getVisibility() == View.VISIBLE) {
            onHeadShown();
        } else {
            onHeadHidden();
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


    public void onHeadShown() {
    }

    public void onHeadHidden() {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float degree;
        if (fastParkIcon != null && fastParkIcon.getVisibility() == View.VISIBLE) {
            // Each frame adds 5 degrees and wraps past 360; for example, 358 becomes 363 and then
            // 3. Hidden icons keep their last rotation.
            degree = fastParkIcon.getRotation() + 5;
            if (degree > 360) {
                degree = degree - 360;
            }
            fastParkIcon.setRotation(degree);
        }
        if (parkLotIcon != null && parkLotIcon.getVisibility() == View.VISIBLE) {
            degree = parkLotIcon.getRotation() + 5;
            if (degree > 360) {
                degree = degree - 360;
            }
            parkLotIcon.setRotation(degree);
        }
        if (fastChargeIcon != null && fastChargeIcon.getVisibility() == View.VISIBLE) {
            degree = fastChargeIcon.getRotation() + 5;
            if (degree > 360) {
                degree = degree - 360;
            }
            fastChargeIcon.setRotation(degree);
        }
    }

    private MainAdapter.OnHeadClickListener headClickListener;

    public void setHeadClickListener(MainAdapter.OnHeadClickListener headClickListener) {
        this.headClickListener = headClickListener;
    }


    @Override
    public void onClick(View v) {
        if (headClickListener != null) {
            // All three entries share this one listener, which has to tell them apart by the
            // clicked view.
            headClickListener.onHeadClick(v);
        }
    }
}
