/*
 * Hosts the fast-charge number entry screen. It shows a back button and a title, places one
 * FastChargeFragment into the content container, and closes itself with RESULT_OK when a request
 * started with code 3 comes back successful. initPresenter creates nothing, so no presenter is set
 * on this activity.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastChargeFragment;

/**
 * Function: 快速充电界面
 */

public class FastChargeActivity extends BasisActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    View backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    private FragmentManager fragmentManager;
    private FastChargeFragment fastChargeFragment;
    private FragmentTransaction fragmentTransaction;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        setupFragments();

    }

    @Override
    public void initView() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        headTitle.setText("输入编号");
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The add or show is queued on the transaction opened just above and takes effect only at
        // the commit below.
        showFragment();
        fragmentTransaction.commit();

    }
    private void showFragment(){
        // On the first call the field is null, so the fragment is added under the tag
        // "fastCharge"; a later call on the same instance would only show the existing fragment.
        if(null==fastChargeFragment){
            fastChargeFragment = new FastChargeFragment();
            fragmentTransaction.add(R.id.fast_content,fastChargeFragment,"fastCharge");
        }else{
            fragmentTransaction.show(fastChargeFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // Passes success on to whatever started this activity, then closes it; other
                    // request codes and non-OK results leave the screen open.
                    mActivity.setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
