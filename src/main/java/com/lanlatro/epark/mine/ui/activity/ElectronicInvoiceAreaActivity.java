/*
 * Hosts the invoice-issuing screen as tabs in a ViewPager, with one fragment per parking kind that
 * the app configuration enables. The road fragment is added when road parking is supported. The
 * parking-lot fragment is added only when both parking lots and parking-lot invoicing are
 * supported. The tab strip is hidden when at most one page exists. Activity results are passed on
 * to every hosted fragment, so a fragment that starts another screen receives its result.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceParkFragment;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceRoadFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 电子发票开具(路边/停车场)
 */

public class ElectronicInvoiceAreaActivity extends BasisActivity<PagedListPresenter> implements OnTabSelectListener {
    @Bind(R.id.tab_layout_electronic)
    SlidingTabLayout mTabLayout;
    @Bind(R.id.view_pager_electronic)
    ViewPager mViewPager;

    /**
     * Filled in initView in the same order as tabTitles, so index i of each list describes the
     * same page; the adapter pairs them by position.
     */
    private ArrayList<BasisFragment> fragments;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("开具发票", this, true, null);
        //初始化标签数据
        tabTitles.clear();
        //初始化 Tab Fragment 数据
        if (ConfigureLoader.getSupport().isSupportRoadParking()) {
            //支持路边停车
            tabTitles.add("路边");
            ElectronicInvoiceRoadFragment roadParking = new ElectronicInvoiceRoadFragment();
            fragments.add(roadParking);
        }
        if (ConfigureLoader.getSupport().isSupportParkingLot() && ConfigureLoader.getSupport().isSupportParkingLotInvoice()) {
            //支持停车场停车及开票
            tabTitles.add("停车场");
            ElectronicInvoiceParkFragment parkFragment = new ElectronicInvoiceParkFragment();
            fragments.add(parkFragment);
        }

        TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // A limit of 2 keeps both possible pages alive, so switching tabs does not recreate their
        // fragments.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(this);

        // Also covers the case where neither kind is enabled and the pager has no pages.
        if (fragments.size() <= 1) {
            //只展示了一类停车 不显示Table
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to all fragments regardless of which one started the request, so each
        // fragment has to filter by requestCode itself.
        for (int i = 0; i < fragments.size(); i++) {
            BasisFragment basisFragment = fragments.get(i);
            basisFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tab selection needs no handling here, because setViewPager already links the strip and the
     * pager.
     */
    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

}
