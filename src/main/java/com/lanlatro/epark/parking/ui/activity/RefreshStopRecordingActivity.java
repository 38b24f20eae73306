/*
 * Shows order records as tabs, one per enabled parking type. initData creates the fragment list,
 * and initView adds a title and fragment for road, parking lot and charging, in that order, for
 * each type that ConfigureLoader reports as supported. It then wires the pager and tab strip,
 * hiding the strip when there is at most one tab.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.parking.ui.fragment.RecordChargeFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopParkLotFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshStopRecordingActivity extends BasisActivity implements OnTabSelectListener {

    /**
     * Parallel to fragments: index i in each list describes the same tab, so both must be added to
     * together.
     */
    private List<String> titles = new ArrayList<>();

    @Bind(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @Bind(R.id.view_pager_stop)
    ViewPager viewPagerStop;
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("订单记录", this, true, null);
        // Clearing keeps titles from piling up if initView runs again on the same list.
        titles.clear();
        if(ConfigureLoader.getSupport().isSupportRoadParking()){
            titles.add("路边");
            RecordStopRoadFragment navigateFragment = new RecordStopRoadFragment();
            fragments.add(navigateFragment);
        }
        if(ConfigureLoader.getSupport().isSupportParkingLot()){
            titles.add("停车场");
            RecordStopParkLotFragment listFragment = new RecordStopParkLotFragment();
            fragments.add(listFragment);
        }
        if(ConfigureLoader.getSupport().isSupportCharging()){
            titles.add("充电桩");
            RecordChargeFragment listFragment = new RecordChargeFragment();
            fragments.add(listFragment);
        }
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 3 keeps up to three pages on each side alive, so with at most three tabs no
        // page is destroyed while swiping.
        viewPagerStop.setOffscreenPageLimit(3);
        viewPagerStop.setAdapter(pagerAdapter);
        // The pager must have its adapter before setViewPager, because the tab strip builds its
        // tabs from it.
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);
        // With one tab or none, the strip would offer no choice, so it is hidden.
        if (fragments.size() <= 1)
            tablayoutStop.setVisibility(View.GONE);
    }


    /**
     * Tab selections need no extra handling; the strip already switches the pager.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
