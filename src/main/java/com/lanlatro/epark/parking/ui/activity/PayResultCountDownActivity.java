/*
 * Shows a payment result. On success it runs a countdown that leaves the screen when it ends, and
 * it can offer a promotion dialog. readIntentData fills payInfo, fromPay and refId before initView
 * uses them. When fromPay is set, the presenter's promotion result arrives in onPromotionResult,
 * which builds a PromotionDialog once and keeps it in dialogHelper; later results just show it
 * again. When the countdown ends it checks that same dialogHelper. An RxBus event tagged
 * RX_FLAG_AUTO_PAY passes a promotion to the CouponPresenter share prompt.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.parking.contract.PayResultContract.PayResultCallback;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.presenter.PayResultPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.PayResultView;
import com.lanlatro.epark.view.dialog.PromotionDialog;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 支付结果界面，在一定时间内可跳转
 */

public class PayResultCountDownActivity extends BasisActivity<PayResultPresenter> implements
        View.OnClickListener, PayResultCallback {

    @Bind(R.id.pay_state_data)
    PayResultView payView;
    private PayResultInfo payInfo;
    /**
     * Registered through addPresenter, and used only by onAutoPay to show the share prompt.
     */
    private CouponPresenter shareHelper;
    /**
     * Taken from the "fromPay" extra and false when absent. Only when it is true is a promotion
     * requested after a successful payment.
     */
    private boolean fromPay;

    @Override
    public int getLayoutId () {
        return R.layout.activity_pay_result_count_down;
    }

    @Override
    public void initPresenter () {
        presenter = new PayResultPresenter (this, this, null);
        shareHelper = new CouponPresenter (mActivity, this, null);
        addPresenter (shareHelper);
    }

    @Override
    protected void readIntentData () {
        payInfo = (PayResultInfo) getIntent ().getSerializableExtra ("PayResultInfo");
        fromPay = getIntent ().getBooleanExtra ("fromPay", false);
        refId = getIntent ().getStringExtra ("refid");
    }

    @Override
    public void initView () {
        TitleBarHelper.initTitleBar ("支付结果", mActivity, this);
        // A missing PayResultInfo and a false payState both fall through to the failure branch.
        if (payInfo != null && payInfo.payState) {
            payView.setContent ("支付成功");
            String tag_record = "缴费记录";
            payView.setContentDesc ("您可以到中" + tag_record + "查看停车数据");
            payView.setImg (R.drawable.scan_pay_status_ic_pay_succeed);
            payView.setConfirmButton ("确认", this);

            // countdown is in seconds and is turned into milliseconds, so 5 becomes 5000. The
            // 1000L keeps the product in long arithmetic instead of int.
            payView.startCountdown (payInfo.countdown * 1000L, new CountdownView.OnCountdownEndListener () {
                @Override
                public void onEnd (CountdownView cv) {
                    // If no promotion dialog has been created, leave through the presenter. Once a
                    // dialog exists, finish directly with RESULT_OK.
                    if(dialogHelper.getDialog()==null){
                        exitPage ();
                    }else{
                        mActivity.setResult (RESULT_OK);
                        mActivity.finish();
                    }

                }
            });
            payView.setCountDownContent (payInfo.payTips);

            if (fromPay){
                // post queues the request on the view's message queue, so it runs after the rest
                // of initView has finished.
                payView.post (new Runnable () {
                    @Override
                    public void run () {
                        presenter.requestPromotion ();
                    }
                });
            }
        } else {
            payView.setContent ("支付失败");
            payView.setContentDesc ("您可以重新尝试，如仍然支付失败请拨打客服电话");
            payView.setImg (R.drawable.scan_pay_status_ic_pay_failure);
            // The failure button gets an empty label but the same click listener.
            payView.setSubmitButton ("", this);
        }
        // Registration lets onAutoPay receive RX_FLAG_AUTO_PAY events.
        registerRxBus ();
    }

    private void resetState () {

    }

    @Override
    public void onBackPressed () {
        exitPage ();
    }



    @OnClick({R.id.back_btn})
    @Override
    public void onClick (View v) {
        switch (v.getId ()) {
            case R.id.back_btn:
            case R.id.btn_empty_submit:
            // The confirm button set in the success branch also leaves through exitPage.
            case R.id.btn_pay_resutl_submit:
                exitPage ();
                break;
            default:
                break;
        }
    }

    @RxBusReact(clazz = ResPromotionEntity.class,tag = "RX_FLAG_AUTO_PAY")
    public void onAutoPay(ResPromotionEntity safeEntity) {
        shareHelper.showSharePrompt (dialogHelper, safeEntity);
    }

    /**
     * Comes from the "refid" extra and is copied into the promotion entity. It becomes "" when
     * null or empty.
     */
    private String refId;
    @Override
    public void onPromotionResult (ResPromotionEntity safeEntity) {
        // The first result fills in local display text, makes the share title the shown content,
        // and stores a new dialog. Any later result only shows the stored dialog again.
        if(dialogHelper.getDialog()==null){
            safeEntity.localPromoresult = "缴费成功";
            safeEntity.displaycontenttype ="1";
            safeEntity.localPromoShareTitle = "分享给好友";
            safeEntity.displaycontent = safeEntity.sharetitle;
            safeEntity.refid = TextUtils.isEmpty (refId)?"":refId;
            PromotionDialog dialog = PromotionDialog.create (mActivity,safeEntity,"3");
            dialogHelper.setDialog (dialog);
        }else{
            dialogHelper.getDialog ().show ();
        }

    }
    private void exitPage () {
        presenter.exit ();
    }


}
