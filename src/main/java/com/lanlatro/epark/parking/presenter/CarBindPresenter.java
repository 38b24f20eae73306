/*
 * Manages the user's bound plates. requestCarPlates reloads the list into carPlates and, while the
 * binding limit is unknown, asks the server for it; updateAddButton reports the limit and whether
 * it is reached. bindCarPlate checks the plate format locally, reloads the list on success and
 * opens VeriCarPlateActivity on a needs-verification response. unbindCarPlate reloads on success,
 * and each request is registered with rxManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.parking.contract.CarBindContract;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.model.CarBindModel;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.regex.Pattern;

import rx.Subscription;

/**
 * 绑定车牌：查询已绑车牌、绑定（车牌已被他人绑定时转到车辆验证页）、解绑
 */
public class CarBindPresenter extends BasePresenter<CarBindContract.CarBindView, CarBindModel> {

    /** 车辆验证页的请求码，页面在 onActivityResult 中刷新 */
    public static final int REQUEST_VERIFY = 7;
    /** 服务端未告知上限时的最多绑定数 */
    private static final int DEFAULT_MAX_PLATES = 3;
    private static final String MSG_BAD_PLATE = "请输入正确的车牌号";

    /**
     * Each character is one province abbreviation placed inside a regex character class, so a
     * plate's first character must be one of them.
     */
    private static final String PROVINCES = "京沪津渝冀晋蒙辽吉黑苏浙皖闽赣鲁豫鄂湘粤桂琼川贵云藏陕甘青宁新";
    /** 普通车牌：省份简称 + 字母 + 5 位字母或数字（不含 I、O） */
    private static final Pattern PLATE_NORMAL = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{5}$");
    /** 新能源车牌：省份简称 + 字母 + 6 位字母或数字 */
    private static final Pattern PLATE_ENERGY = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{6}$");

    /**
     * One instance for the presenter's life: it is cleared and refilled on each successful load
     * and returned by getCarPlates, so holders see later reloads.
     */
    private final ArrayList<ResCarPlate> carPlates = new ArrayList<>();
    /**
     * 0 means no positive limit has arrived yet, and updateAddButton then uses DEFAULT_MAX_PLATES.
     */
    private int maxPlates;

    public CarBindPresenter(Activity activity, CarBindContract.CarBindView view, CarBindModel model) {
        super(activity, view, model);
    }

    /**
     * 车牌格式是否正确
     *
     * @param isEnergy 新能源车牌（8 位）
     */
    public static boolean isPlateValid(String carNum, boolean isEnergy) {
        if (TextUtils.isEmpty(carNum)) {
            return false;
        }
        // Input is upper-cased before matching, so lowercase letters pass; e.g. "沪a12345" becomes
        // "沪A12345" (province, letter and five allowed characters, 7 in all), which matches the
        // normal pattern but not the 8-character energy one.
        return (isEnergy ? PLATE_ENERGY : PLATE_NORMAL).matcher(carNum.toUpperCase()).matches();
    }

    /**
     * 已绑定的车牌（最近一次查询结果）
     */
    public ArrayList<ResCarPlate> getCarPlates() {
        return carPlates;
    }

    /**
     * 查询已绑定的车牌：有车牌时显示列表，没有时显示添加面板
     */
    public void requestCarPlates() {
        Subscription subscription = mModel.getCarPlates()
                .compose(ResponseTransformer.<ResBaseList<ResCarPlate>>create(true, mView))
                .subscribe(new SubscriberCallback<ResBaseList<ResCarPlate>>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBaseList<ResCarPlate> result) {
                        carPlates.clear();
                        if (result.data != null) {
                            carPlates.addAll(result.data);
                        }
                        mView.showCarPlates(carPlates);
                        // The flag passed is true when at least one plate is bound.
                        mView.showAddPanel(!carPlates.isEmpty());
                        updateAddButton();
                        // The limit is fetched only while it is still 0, so after one positive
                        // reply later reloads skip it, and a failed fetch is tried again on the
                        // next reload.
                        if (maxPlates == 0) {
                            requestMaxPlates();
                        }
                    }
                });
        rxManager.add(subscription);
    }

    private void requestMaxPlates() {
        Subscription subscription = mModel.queryBaseInfo()
                .compose(ResponseTransformer.<BaseInfoModel>create(false, mView))
                .subscribe(new SubscriberCallback<BaseInfoModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(BaseInfoModel result) {
                        // A reply of 0 or less is ignored, leaving the default of 3 in effect.
                        if (result.maxbind > 0) {
                            maxPlates = result.maxbind;
                            updateAddButton();
                        }
                    }

                    // Neither error override calls super, so a failed limit lookup shows nothing
                    // to the user.
                    @Override
                    protected void onResponseError(CommonException e) {
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                    }
                });
        rxManager.add(subscription);
    }

    private void updateAddButton() {
        // E.g. with no limit known and 3 plates bound, max is 3 and full is true; with maxbind 5
        // the same list gives full false.
        int max = maxPlates > 0 ? maxPlates : DEFAULT_MAX_PLATES;
        mView.setAddButtonState(max, carPlates.size() >= max);
    }

    /**
     * 绑定车牌。格式不对时只提示；车牌已被他人绑定时打开车辆验证页
     *
     * @param isEnergy 新能源车牌
     */
    public void bindCarPlate(final String carNum, final boolean isEnergy) {
        if (!isPlateValid(carNum, isEnergy)) {
            mView.showMessage(MSG_BAD_PLATE);
            return;
        }
        // The upper-cased plate is the one sent and the one handed to verification, matching the
        // form that was validated.
        final String plate = carNum.toUpperCase();
        Subscription subscription = mModel.bindCarPlate(plate, isEnergy)
                .compose(ResponseTransformer.<ResCarVeri>create(true, mView))
                .subscribe(new SubscriberCallback<ResCarVeri>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarVeri result) {
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "绑定成功" : result.msg);
                        mView.resetCarNumInput();
                        requestCarPlates();
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        ResBase res = e.getResObj();
                        // Only a ResCarVeri response in the verification state with non-null data
                        // opens verification; any other error gets the default handling.
                        if (res instanceof ResCarVeri && res.state == ResCarVeri.STATE_NEED_VERIFY
                                && ((ResCarVeri) res).data != null) {
                            openVerify((ResCarVeri) res, plate, isEnergy);
                        } else {
                            super.onResponseError(e);
                        }
                    }
                });
        rxManager.add(subscription);
    }

    private void openVerify(ResCarVeri veri, String plate, boolean isEnergy) {
        if (!TextUtils.isEmpty(veri.msg)) {
            mView.showMessage(veri.msg);
        }
        // The plate and energy flag are written onto the response object before it becomes the
        // intent extra, so the verification page gets them alongside the server data.
        veri.platenum = plate;
        veri.isEnergyCar = isEnergy;
        Intent intent = new Intent(mActivity, VeriCarPlateActivity.class);
        intent.putExtra(VeriCarPlateActivity.EXTRA_VER_DATA, veri);
        mActivity.startActivityForResult(intent, REQUEST_VERIFY);
    }

    /**
     * 解绑车牌，成功后重新查询
     */
    public void unbindCarPlate(String carNumber) {
        Subscription subscription = mModel.unbindCarPlate(carNumber)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "解绑成功" : result.msg);
                        // Reloading also refreshes the add-button state, because requestCarPlates
                        // calls updateAddButton.
                        requestCarPlates();
                    }
                });
        rxManager.add(subscription);
    }
}
