/*
 * Hosts the recharge screen. initView opens one fragment transaction and addRechargeFragment adds
 * to it. On first use this adds a RechargeSubFragment tagged "rechargeFragment" into
 * rl_recharge_container, with showback true in its arguments. If the fragment already exists, it
 * is shown instead. The transaction is then committed. A back_btn click finishes the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;

public class RechargeActivity extends BasisActivity implements View.OnClickListener{
    private FragmentManager fragmentManager = getSupportFragmentManager();

    private RechargeFragment fragment;
    private FragmentTransaction transaction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_container;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void readIntentData() {

    }

    @Override
    public void initView() {
        // The transaction must exist before addRechargeFragment adds to it, and is committed only
        // after that call.
        transaction = fragmentManager.beginTransaction();
        addRechargeFragment();
        transaction.commit();
    }

    private void addRechargeFragment() {
        boolean showback=true;
        // fragment is null on the first initView, so the add path is taken. The show path needs an
        // existing instance.
        if(fragment==null){
            fragment = new RechargeSubFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("showback",showback);
            fragment.setArguments(bundle);
            transaction.add(R.id.rl_recharge_container,fragment,"rechargeFragment");
        }else{
            transaction.show(fragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
