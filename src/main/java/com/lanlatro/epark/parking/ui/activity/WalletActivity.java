/*
 * Runs the wallet screen. Each time it resumes it asks WalletPresenter for the balance.
 * refreshBalance, called back through WalletView, shows the balance stored in AppPreferences
 * rather than a passed-in value. The recharge button and the right-hand title text share onClick,
 * which first checks login through ActivityNavigator and may close the wallet instead.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.parking.contract.WalletContract;
import com.lanlatro.epark.parking.model.WalletModel;
import com.lanlatro.epark.parking.presenter.WalletPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * 功能：我的钱包
 */

public class WalletActivity extends BasisActivity<WalletPresenter> implements View.OnClickListener,WalletContract.WalletView{

    @Bind(R.id.head_right_tv)
    TextView txHeadRight;
    @Bind(R.id.wallet_balance)
    TextView mBalance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initPresenter() {
        presenter=new WalletPresenter(this,this,new WalletModel());//初始化presenter
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("钱包", this, null);
        txHeadRight.setText("明细");
        // Clears any compound drawables so the right title slot shows only the text.
        txHeadRight.setCompoundDrawables(null, null, null, null);
        txHeadRight.setVisibility(View.VISIBLE);
        txHeadRight.setOnClickListener(this);
        findViewById(R.id.wallet_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume re-fetches the balance when the user returns from a pushed
        // screen. The call is skipped while the presenter is null.
        if (presenter!=null){
            presenter.requestBalance();
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onClick(View v) {
        // When startLoginIfNeeded returns true, the wallet finishes and neither target screen
        // opens. The argument 10 is passed through as given.
        if (ActivityNavigator.startLoginIfNeeded(this, 10)) {
            finish();
            return;
        }

        switch (v.getId()) {
            case R.id.wallet_btn:
                startActivity(new Intent(this,RechargeSubActivity.class));
                break;
            case R.id.head_right_tv:
                startActivity(new Intent(mActivity, RefreshRechargeActivity.class));
                break;
        }
    }
    /**
     * 刷新我的钱包余额
     */
    @Override
    public void refreshBalance() {
        // The text comes from the default AppPreferences instance, so the balance shown is
        // whatever was last stored there.
        mBalance.setText(AppPreferences.getDefaultInstance().getBalance());
    }

}
