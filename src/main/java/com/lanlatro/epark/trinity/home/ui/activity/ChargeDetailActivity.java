/*
 * Shows one charging pile's details and lets the user ask to start charging on it. initData reads
 * the pile passed in the intent, initView fills the text views from it, and the apply button hands
 * the pile's id to the presenter. The presenter is built with this activity as its view and a new
 * model. setApplyButton is the contract callback through which the button's label and enabled
 * state are changed.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.contract.ChargeDetailContract;
import com.lanlatro.epark.trinity.home.model.ChargeDetailModel;
import com.lanlatro.epark.trinity.home.presenter.ChargeDetailPresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * Function: 充电桩详情界面<br>
 * 使用类集成BasisActivity<br>
 * 在Activity中实现相应的View接口<br>
 * 传入泛型为自定Presenter类型<br>
 *<br>
 */

public class ChargeDetailActivity extends BasisActivity<ChargeDetailPresenter> implements ChargeDetailContract.ChargeDetailView {
    /**
     * 初始化Presenter<br>
     */
    @Override
    public void initPresenter() {
         presenter = new ChargeDetailPresenter(mActivity,this,new ChargeDetailModel());
    }

    /**
     * 初始化视图<br>
     */
	@Bind(R.id.tx_charge_num)
    TextView txChargeNum;
	@Bind(R.id.tx_interface_type)
    TextView txInterfaceType;
	@Bind(R.id.tx_charge_type)
    TextView txChargeType;
	@Bind(R.id.tx_charge_power)
    TextView txChargePower;
	@Bind(R.id.tx_charge_strategy)
    TextView txChargeStrategy;
	@Bind(R.id.tx_charge_price_elec)
    TextView txChargePriceElec;
	@Bind(R.id.tx_charge_price_service)
    TextView txChargePriceService;
	@Bind(R.id.apply_charge_btn)
    Button applyChargeBtn;

    @Override
    protected void initData() {
        // The pile arrives as a Serializable extra under "data"; if it is absent the field stays
        // null, and both initView and applyCharge check for that.
        pileInfo = (ResChargePileInfo)getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("充电桩详情",this,true,null);
        // Without a pile the title is still set, but every field keeps its layout text.
        if(null==pileInfo){
            return;
        }
        txChargeNum.setText(pileInfo.chacode);
        txInterfaceType.setText(pileInfo.typename);
        txChargeType.setText(pileInfo.directtype);
        txChargePower.setText(pileInfo.chapower);
        txChargeStrategy.setText(pileInfo.rulename);
        // Only the two prices go through MoneyUtils.formatMoney; the other fields are shown as
        // received.
        txChargePriceElec.setText(MoneyUtils.formatMoney(pileInfo.price));
        txChargePriceService.setText(MoneyUtils.formatMoney(pileInfo.servicefee));
    }

    /**
     * 获取布局文件id<br>
     *
     * @return 布局文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_detail;
    }
    @OnClick(R.id.apply_charge_btn)
    public void click(View view){
        // Only the apply button is registered for this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.apply_charge_btn:
               applyCharge();
                break;
        }
    }

    /**
     * Set once in initData and only read afterwards.
     */
    private ResChargePileInfo pileInfo;

    private void applyCharge(){
        if(null!= pileInfo){
            presenter.applyCharge(pileInfo.chargeid);
        }else{
            // Reached when the intent carried no pile, so no request is sent.
            showMessage("充电桩数据有误");
        }
    }

    @Override
    public void setApplyButton(String btnContent, boolean isEnable) {
        applyChargeBtn.setEnabled(isEnable);
        applyChargeBtn.setText(btnContent);
    }
}
