/*
 * Shows the user settings screen and keeps the auto-pay switch in step with the AutoPayPresenter.
 * initView wires the click handlers and draws the switch from the locally stored flag. Each
 * onResume asks the presenter for the current setting, and tapping the switch asks it to change
 * the setting. onAutoPayResult, the AutoPayView callback, redraws the switch and stores the
 * returned flag. The quit row opens a confirm sheet that logs the user out.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.login.ui.activity.ModifyLoginPwdActivity;
import com.lanlatro.epark.mine.contract.AutoPayContract.AutoPayView;
import com.lanlatro.epark.mine.model.AutoPayService;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.presenter.AutoPayPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.publics.helper.mvp.plate.PlateNumberPopup;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class SettingActivity extends BasisActivity<AutoPayPresenter> implements View.OnClickListener,AutoPayView{


    private ActionSheet exitDialog;

    @Bind(R.id.img_auto_pay)
    ImageView ivAutoPay;

    @Bind(R.id.rl_auto_pay)
    RelativeLayout rlAutoPay;

    @Bind(R.id.rl_bell)
    RelativeLayout rlBell;
    /**
     * Set from the launching intent's set_auto_pay extra; when true, each auto-pay result also
     * posts an IS_MONEY_ENOUGH event on the bus.
     */
    private boolean fromAutoPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_info;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity twice, once as context and once as the view that
        // receives results.
        presenter=new AutoPayPresenter(this,this,new AutoPayService());
    }

    @Override
    protected void readIntentData() {
        fromAutoPay=getIntent().getBooleanExtra("set_auto_pay",false);
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("设置",this,true,null);
        findViewById(R.id.update_login_pwd).setOnClickListener(this);
        rlBell.setOnClickListener(this);
        findViewById(R.id.quit_item).setOnClickListener(this);
        findViewById(R.id.set_person_item).setOnClickListener(this);
        initAutoPay();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the setting on every return to the screen without a loading indicator, so a
        // value changed elsewhere replaces the cached one drawn by initAutoPay.
        requestSettings(false);
    }

    private void initAutoPay() {
        // Draws the switch from the stored flag before any reply arrives; only a flag of 1 counts
        // as selected.
        ivAutoPay.setSelected(AppNotifyPrefs.getAutoPayFlag(mActivity) == 1);
        ivAutoPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //修改个人资料
            case R.id.set_person_item:{
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            }
            //修改登陆密码
            case R.id.update_login_pwd:
                startActivity(new Intent(this, ModifyLoginPwdActivity.class));
                break;
            case R.id.img_auto_pay:
                // Requests the opposite of the stored flag: a stored 1 sends 2, and any other
                // stored value sends 1. The icon is not changed here; it waits for
                // onAutoPayResult.
                switchAutoPay(AppNotifyPrefs.getAutoPayFlag(mActivity) == 1 ? 2 : 1);
                break;
            case R.id.rl_bell:
                startActivity(new Intent(this,AlarmSetActivity.class));
                break;
            case R.id.quit_item:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // The sheet is built once and reused, so later taps only show it again.
        if(exitDialog==null){
            List<String> titles=new ArrayList<>();
            titles.add("确定");
            titles.add("取消");
            exitDialog=new PlateNumberPopup(this,titles);
            exitDialog.setListener(new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    handleExitChoice(index);
                }
            });
        }
        exitDialog.show();
        exitDialog.showTip("亲，您确定退出么?");
    }

    /**
     * The index follows the title list: 0 is the first option and logs out, 1 is the second and
     * only closes the sheet, and other indexes do nothing.
     */
    private void handleExitChoice(int which) {
        if(which==0){
            // Clears the logged-in flag and broadcasts the exit before opening the login screen,
            // then finishes this activity so back does not return here.
            AppPreferences.getInstance(this).setLoggedIn(false);
            RxBus.getDefault().post(false, "LOGIN_EXIT_FLAG");
            startActivity(new Intent(this,LoginActivity.class));
            DialogHelper.handleLogout((Context) this);
            finish();
        }else if(which==1){
            exitDialog.dismiss();
        }
    }

    public void requestSettings(boolean showLoading){
        presenter.loadAutoPay(showLoading);
    }

    public void switchAutoPay(int type){
        presenter.setAutoPay(type);
    }

    @Override
    public void onAutoPayResult(ResAutoPay autoPay) {
        // The returned isautopay value is both shown and saved, so the flag that the next tap
        // toggles matches what the presenter last reported.
        ivAutoPay.setSelected(autoPay.isautopay == 1);
        AppNotifyPrefs.setAutoPayFlag(mActivity,autoPay.isautopay);
        if(fromAutoPay){
            RxBus.getDefault().post(false, "IS_MONEY_ENOUGH");
        }
        ActivityNavigator.update();
    }
}
