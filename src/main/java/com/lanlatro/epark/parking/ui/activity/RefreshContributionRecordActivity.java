/*
 * Shows a one-page screen: a ViewPager holding a single RecordContributionFragment, with a tab
 * strip that is linked to the pager but hidden. initData only creates the fragment list. loadData
 * then sets the title bar, adds the one label and fragment, builds a TabLayoutPagerAdapter over
 * the two lists and connects pager and tab strip. That makes loadData depend on initData and on
 * the bound views. Tab selection callbacks do nothing. setFragmentArgs packs one string into a
 * fragment's arguments.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.parking.ui.fragment.RecordContributionFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RefreshContributionRecordActivity extends BasisActivity implements com.flyco.tablayout.listener.OnTabSelectListener {
    @Bind(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @Bind(R.id.view_pager_stop)
    ViewPager viewPagerStop;

    /**
     * Labels matched by index to fragments; only one entry is ever added here.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoprecording_refresh_new;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
    }

    @Override
    public void loadData() {
        TitleBarHelper.initTitleBar("缴费记录", this, null);
        // Cleared first so exactly one label sits beside the one fragment.
        titles.clear();
        titles.add("路边");

        BasisFragment tabFragment = new RecordContributionFragment();
        fragments.add(tabFragment);

        // Both lists must already hold their single entries when the adapter is built here.
        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);

        // Hidden because one page needs no tabs; the pager still displays the fragment.
        tablayoutStop.setVisibility(View.GONE);

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Fragment设置参数
     */
    public void setFragmentArgs(Fragment fragment, String key, String value) {
        // Each call builds a new Bundle, replacing the fragment's previous arguments; the value
        // goes in under key as a CharSequence.
        Bundle bundle = new Bundle();
        bundle.putCharSequence(key, value);
        fragment.setArguments(bundle);
    }
}
