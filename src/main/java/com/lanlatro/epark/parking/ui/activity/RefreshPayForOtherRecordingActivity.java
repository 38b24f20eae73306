/*
 * Shows a one-page screen holding a RecordPayForOtherFragment in a ViewPager whose tab strip is
 * hidden. The title bar's right text view becomes a button that opens
 * RefreshPayOtherHistoryRecordingActivity. initData creates the fragment list. loadData sets up
 * the title bar and the right text view, then fills both lists and wires adapter, pager and tab
 * strip. onClick routes the back button to finish and the right text view to the history screen.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.ui.fragment.RecordPayForOtherFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.view.adapter.TabLayoutPagerAdapter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RefreshPayForOtherRecordingActivity extends BasisActivity implements View.OnClickListener, com.flyco.tablayout.listener.OnTabSelectListener {
    @Bind(R.id.tablayout_stop)
    SlidingTabLayout tablayoutStop;
    @Bind(R.id.view_pager_stop)
    ViewPager viewPagerStop;
    @Bind(R.id.head_right_tv)
    TextView txTitleRight;

    /**
     * Labels index-aligned with fragments; one label for the single page.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<BasisFragment> fragments;
    private TabLayoutPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_for_other_refresh;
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

        TitleBarHelper.initTitleBar("代人缴费",this,true,this);

        titles.clear();
        titles.add("路边");

        // Turns the right text view into a plain text button: its compound drawables are cleared,
        // it is made visible, and its clicks go to onClick.
        txTitleRight.setText("代缴记录");
        txTitleRight.setCompoundDrawables(null,null,null,null);
        txTitleRight.setOnClickListener(this);
        txTitleRight.setVisibility(View.VISIBLE);

        // The only page; the adapter below is built from this list and titles.
        RecordPayForOtherFragment tabFragment = new RecordPayForOtherFragment();
        fragments.add(tabFragment);

        pagerAdapter = new TabLayoutPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPagerStop.setAdapter(pagerAdapter);
        tablayoutStop.setViewPager(viewPagerStop);
        tablayoutStop.setOnTabSelectListener(this);

        // Hidden because there is only one page; the pager still shows it.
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
        // A new Bundle is made each call, so earlier arguments on the fragment are replaced; value
        // is stored under key as a CharSequence.
        Bundle bundle = new Bundle();
        bundle.putCharSequence(key, value);
        fragment.setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        // Other ids fall through and do nothing.
        switch (v.getId()){
            case R.id.back_btn://返回
                finish();
                break;
            case R.id.head_right_tv://跳转到代缴历史界面
                // Opens the history screen with no extras; this activity stays underneath.
                Intent intent = new Intent(mActivity,RefreshPayOtherHistoryRecordingActivity.class);
                mActivity.startActivity(intent);
                break;
        }

    }
}
