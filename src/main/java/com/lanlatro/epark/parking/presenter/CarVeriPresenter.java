/*
 * Sends a vehicle's plate, frame number and engine number for verification. On success it shows
 * the server's message and closes the calling screen with RESULT_OK. Errors are left to
 * SubscriberCallback's default handling because no error method is overridden here.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.parking.contract.CarVeriContract;
import com.lanlatro.epark.parking.model.CarBindModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 车辆验证：提交车架号、发动机号；通过后以 RESULT_OK 关闭验证页（绑定页随之刷新）
 */
public class CarVeriPresenter extends BasePresenter<CarVeriContract.CarVeriView, CarBindModel> {

    public CarVeriPresenter(Activity activity, CarVeriContract.CarVeriView view, CarBindModel model) {
        // The model is used as given; no default is created here, so callers must supply one.
        super(activity, view, model);
    }

    /**
     * @param isEnergy  新能源车牌
     * @param bind      验证通过后绑定到当前用户
     * @param frameNum  车架号（或后 N 位）
     * @param engineNum 发动机号（或后 N 位）
     */
    public void verifyCar(String plate, boolean isEnergy, boolean bind, String frameNum, String engineNum) {
        Subscription subscription = mModel.verifyCar(plate, isEnergy, bind, frameNum, engineNum)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // An empty server msg falls back to a fixed success text.
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "验证成功" : result.msg);
                        // The isFinishing check keeps a result that arrives while the screen is
                        // already closing from setting a result or finishing it a second time.
                        if (!mActivity.isFinishing()) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    }
                });
        rxManager.add(subscription);
    }
}
