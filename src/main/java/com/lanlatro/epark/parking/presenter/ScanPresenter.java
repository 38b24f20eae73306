/*
 * Handles decoded scan results. An order ID opens ScanParkDetailActivity in order mode and closes
 * the scanner. A charge-pile code is reduced to its pile number, checked through ChargingModel
 * and, on success, opened in ChargeDetailActivity for a result. The processing flag is raised as
 * soon as a pile code arrives and lowered only in the two error callbacks.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.parking.contract.ScanContract;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.model.ChargingModel;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 扫码结果处理：订单二维码打开该订单的缴费页；充电桩二维码先打开充电桩详情页。
 * 处理期间 isProcessing 为 true，页面据此丢弃新的扫码结果。
 */
public class ScanPresenter extends BasePresenter<ScanContract.ScanView, ChargingModel> {

    /** 充电桩二维码中编号的参数名；不是链接时整段内容即编号 */
    private static final String PARAM_PILE_NO = "pileno";
    /** 充电桩详情页的请求码；详情页开始充电后以 RESULT_OK 返回，扫码页随之关闭 */
    private static final int REQUEST_CHARGE_DETAIL = 3;

    /**
     * volatile makes a write from one thread visible to reads on another.
     */
    private volatile boolean processing;

    /**
     * @param model 为 null 时使用默认的 ChargingModel
     */
    public ScanPresenter(Activity activity, ScanContract.ScanView view, ChargingModel model) {
        super(activity, view, model != null ? model : new ChargingModel());
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * 订单二维码：打开订单详情页（可去支付、绑定车牌）并关闭扫码页
     */
    public void handleOrderId(String orderId) {
        // A page that is already closing neither starts the detail page nor finishes again.
        if (mActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(mActivity, ScanParkDetailActivity.class);
        intent.putExtra("orderid", orderId);
        // The source is marked as an order so ScanParkDetailActivity knows how it was opened.
        intent.putExtra(PayActivity.EXTRA_FROM_FLAG, PayActivity.FROM_TYPE_ORDER);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * 充电桩二维码：校验该桩，通过后与输入编号一样打开充电桩详情页（请求码 3），在那里开始充电；
     * 失败时提示并允许重新扫码
     */
    public void handleScanCode(String code) {
        // The flag is raised before anything else, so duplicate scans are dropped while the check
        // runs.
        setProcessing(true);
        mView.onScanFinished();
        // If getParameter finds no pileno value, the whole code is used after trimming. Example: "
        // 123 " becomes "123", and null becomes "".
        String pileNo = DurationFormatUtil.getParameter(code, PARAM_PILE_NO);
        if (TextUtils.isEmpty(pileNo)) {
            pileNo = code == null ? "" : code.trim();
        }
        // A final copy is made so the anonymous callback can read the number.
        final String checkedNo = pileNo;
        Subscription subscription = mModel.checkChargePile(pileNo)
                .compose(ResponseTransformer.<ResChargePileInfo>create(true, mView))
                .subscribe(new SubscriberCallback<ResChargePileInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResChargePileInfo result) {
                        // A blank chacode is filled with the scanned number, so the detail page
                        // always receives a code.
                        if (TextUtils.isEmpty(result.chacode)) {
                            result.chacode = checkedNo;
                        }
                        // The activity may have started finishing while the check was running; no
                        // page is started then.
                        if (!mActivity.isFinishing()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", result);
                            ActivityNavigator.startActivityForResult(mActivity, ChargeDetailActivity.class, bundle, REQUEST_CHARGE_DETAIL);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // super runs first to keep the default error display; the flag is then
                        // lowered so a new scan is accepted.
                        super.onResponseError(e);
                        setProcessing(false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        setProcessing(false);
                    }
                });
        rxManager.add(subscription);
    }
}
