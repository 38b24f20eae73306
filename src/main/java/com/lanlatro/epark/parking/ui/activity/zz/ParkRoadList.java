/*
 * Shows a menu of four road-parking actions. Each row tap maps the row's id to a MainItemInfo
 * type, and ActivityNavigator.openMainItem opens the matching screen. The back button finishes the
 * activity, and no presenter or data loading is set up.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.view.View;

import butterknife.OnClick;

import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * Extends BasisActivity without a presenter type argument, which matches the empty initPresenter.
 */
public class ParkRoadList extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_zz_road_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("", this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * ButterKnife routes only these four rows here. Any other id matches no case and does nothing.
     */
    @OnClick({R.id.rl_to_park, R.id.rl_pay_others,R.id.rl_pay_back,R.id.rl_stop_record})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_to_park:
                ActivityNavigator.openMainItem(this, MainItemInfo.MAIN_ITEM_TYPE_TO_PARK);
                break;
            case R.id.rl_pay_others:
                ActivityNavigator.openMainItem(this, MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
                break;
            case R.id.rl_pay_back:
                ActivityNavigator.openMainItem(this, MainItemInfo.MAIN_ITEM_TYPE_BACK);
                break;
            case R.id.rl_stop_record:
                ActivityNavigator.openMainItem(this, MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                break;
        }
    }
}
