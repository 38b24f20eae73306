/*
 * Shows the outcome of a parking payment, read from a serialized PayResultInfo in the intent.
 * readIntentData must fill payInfo before initView runs, because initView uses payInfo.payState to
 * choose the text and icon for success or failure. The INTENT_FROM_FLAG extra sets the title and
 * the record name shown in the success message. The back key, the title-bar back button and the
 * view's submit button all leave the screen through presenter.exit().
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.PayResultContract.PayResultCallback;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.presenter.PayResultPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;

/**
 * 支付结果界面
 */

public class PayResultActivity extends BasisActivity<PayResultPresenter> implements View.OnClickListener, PayResultCallback {
    @Bind(R.id.pay_state_data)
    ListNoDataView payView;

    private PayResultInfo payInfo;
    @Override
    public int getLayoutId () {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initPresenter () {
        presenter = new PayResultPresenter (this,this,null);
    }

    @Override
    protected void readIntentData () {
        payInfo = (PayResultInfo) getIntent ().getSerializableExtra ("PayResultInfo");
    }

    @Override
    public void initView () {
        // When the extra is absent the flag defaults to 4. Only 6 selects the "停车缴费" title.
        int flag=mActivity.getIntent ().getIntExtra ("INTENT_FROM_FLAG", 4);
        if(flag== 6){
            TitleBarHelper.initTitleBar("停车缴费", mActivity, this);
        }else{
            TitleBarHelper.initTitleBar("支付结果", mActivity, this);
        }
        // Only flag 4 gives "停车记录". Any other value, including 6, gives "代缴记录".
        String tag_record=(flag== 4) ? "停车记录":"代缴记录";
        // payInfo is read without a check, so the caller must put a PayResultInfo under
        // "PayResultInfo".
        if(payInfo.payState){
            payView.setContent("支付成功");
            payView.setContentDesc("您可以到中"+tag_record+"查看停车数据");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_succeed);
        }else{
            payView.setContent("支付失败");
            payView.setContentDesc("您可以重新尝试，如仍然支付失败请拨打客服电话");
            payView.setImg(R.drawable.scan_pay_status_ic_pay_failure);
        }
        // Passing this as the listener sends the button's clicks into onClick.
        payView.setSubmitButton(getString (R.string.warm_prompt_i_know), this);
    }

    @Override
    public void onBackPressed() {
        exitPage ();
    }

    @OnClick({R.id.back_btn})
    @Override
    public void onClick (View v) {
        // back_btn and btn_empty_submit share one exit path. Any other id is ignored.
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
                exitPage();
                break;
            default:
                break;
        }
    }
    private void exitPage(){
        presenter.exit();
    }

    /**
     * Required by PayResultCallback. This screen takes no action on a promotion result.
     */
    @Override
    public void onPromotionResult (ResPromotionEntity info) {

    }
}
