/*
 * Shows the "near" content as its own screen by hosting ParkNearViewFragmentSub in the
 * fast_content container under TAG_NEAR.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v4.app.FragmentManager;

import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 附近停车：单独打开的“附近”页面，内容与首页的附近标签相同。
 */
public class ParkingNearActivity extends BasisActivity {

    private static final String TAG_NEAR = "parkingNear";

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_main;
    }

    @Override
    protected void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 重建时沿用已恢复的 fragment
        if (fragmentManager.findFragmentByTag(TAG_NEAR) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fast_content, new ParkNearViewFragmentSub(), TAG_NEAR)
                    .commit();
        }
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("附近停车", this, null);
    }
}
