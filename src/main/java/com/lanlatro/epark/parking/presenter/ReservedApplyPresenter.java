/*
 * Drives berth reservation. queryStops loads the user's active reservations, requestReservedDetail
 * turns a tapped berth into apply info and opens ReservedApplyActivity, and applyReserved submits
 * a reservation and then opens ReservedCountActivity. Rejections that carry a server response go
 * through ReservationErrorHandler; other rejections only show the message. Both login-gated
 * actions stop when ActivityNavigator.startLoginIfNeeded opens the login page. Active-reservation
 * queries are also kept in their own CompositeSubscription, so each new query cancels the previous
 * one.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.parking.contract.ReservedApplyContract;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.model.ReservedApplyModel;
import com.lanlatro.epark.parking.ui.activity.ReservedApplyActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedCountActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.reservation.ReservationErrorHandler;
import com.lanlatro.epark.util.ActivityNavigator;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 车位预约：用户进行中的预约（预约车位页顶部）、点选泊位后取预约信息并打开预约页、提交预约。
 * 预约被拒时按 ReservationErrorHandler 的约定提示（补缴、充值、绑车牌或直接显示原因）。
 */
public class ReservedApplyPresenter extends BasePresenter<ReservedApplyContract.ReservedApplyView, ReservedApplyModel> {

    /** 打开预约页的请求码：预约成功时预约页返回 RESULT_OK */
    public static final int REQUEST_APPLY = 10;
    /** 登录页的请求码 */
    private static final int REQUEST_LOGIN = 10;

    /**
     * One handler serves both rejection paths, always called with reservedApplyType.
     */
    private final ReservationErrorHandler errorHandler = new ReservationErrorHandler();
    /** 进行中预约的请求：新的请求开始时取消上一次 */
    private final CompositeSubscription reservingRequest = new CompositeSubscription();

    public ReservedApplyPresenter(Activity activity, ReservedApplyContract.ReservedApplyView view, ReservedApplyModel model) {
        // A null model falls back to a new ReservedApplyModel.
        super(activity, view, model != null ? model : new ReservedApplyModel());
        // 泊位列表的点选经总线（ReservedStopActivity.rxFlagToReserved / RefreshReservedSearchActivity.SEARCH_TAG）
        // 交到界面的 @RxBusReact 方法；界面销毁时 BasisActivity 注销它
        if (view != null) {
            RxBus.getDefault().register(view);
        }
    }

    /**
     * 取当前用户进行中的预约交给 showReservedList；未登录或请求失败时为空列表
     */
    public void queryStops() {
        // Clearing first drops a still-running earlier query, so an older response cannot replace
        // the list after a newer one.
        reservingRequest.clear();
        if (!AppPreferences.getDefaultInstance().hasUkey()) {
            // Without a ukey the list is reset to empty and no request is made.
            mView.showReservedList(emptyReservations());
            return;
        }
        Subscription subscription = mModel.getReservingList()
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new SubscriberCallback<ResReservedDetailInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResReservedDetailInfo result) {
                        mView.showReservedList(result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // Each outcome (success, response error, request error) calls
                        // showReservedList, so the top area is never left with an earlier list
                        // after a failure.
                        mView.showReservedList(emptyReservations());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        mView.showReservedList(emptyReservations());
                    }
                });
        // The subscription is added to both: reservingRequest lets the next query cancel it, and
        // rxManager holds it for the presenter's lifetime.
        reservingRequest.add(subscription);
        rxManager.add(subscription);
    }

    /**
     * 点选了一个泊位：不可预约的提示原因；未登录先提示登录；否则取该泊位的预约信息，打开预约页
     * （请求码 REQUEST_APPLY，extra "data" 为 ResReservedApplyInfo）
     */
    public void requestReservedDetail(ResReservedStopInfo stop) {
        // Group rows and rows without a berth code are ignored without a message.
        if (stop == null || stop.isGroup() || TextUtils.isEmpty(stop.berthcode)) {
            return;
        }
        if (!stop.isEnable()) {
            mView.showMessage("该泊位暂不可预约");
            return;
        }
        // When the login page was started the request is skipped; the user has to tap the berth
        // again after logging in.
        if (ActivityNavigator.startLoginIfNeeded(mActivity, REQUEST_LOGIN)) {
            return;
        }
        Subscription subscription = mModel.getApplyInfo(stop.berthcode)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<ResReservedApplyInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResReservedApplyInfo result) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", result);
                        ActivityNavigator.startActivityForResult(mActivity, ReservedApplyActivity.class, bundle,
                                REQUEST_APPLY);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // Only response errors get the reservation-specific handling. Request
                        // errors keep the SubscriberCallback default.
                        showRefusal(e);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 提交预约。成功后界面结果为 RESULT_OK，打开该预约的计时页并关闭预约页
     *
     * @param carType 1-小车，2-大车
     */
    public void applyReserved(String carNumber, String berthCode, String carType) {
        // Checks run in order (car type, then plate, then login), so only the first missing item
        // is reported.
        if (TextUtils.isEmpty(carType)) {
            mView.showMessage("请选择车辆类型");
            return;
        }
        if (TextUtils.isEmpty(carNumber)) {
            mView.showMessage("请选择车牌");
            return;
        }
        if (ActivityNavigator.startLoginIfNeeded(mActivity, REQUEST_LOGIN)) {
            return;
        }
        Subscription subscription = mModel.applyReserved(carNumber, berthCode, carType)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<ResReservedDetailInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResReservedDetailInfo result) {
                        onReserved(result);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        showRefusal(e);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * RESULT_OK is set before the count page starts and the apply page finishes. The count page
     * opens only when data has at least one entry, with the first entry's bookrecordid as
     * "reserved_id"; the apply page finishes either way.
     */
    private void onReserved(ResReservedDetailInfo result) {
        mView.showReservedDetail(result);
        mView.showMessage("预约成功");
        mActivity.setResult(Activity.RESULT_OK);
        if (result.data != null && !result.data.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("reserved_id", result.data.get(0).bookrecordid);
            ActivityNavigator.startActivity(mActivity, ReservedCountActivity.class, bundle);
        }
        mActivity.finish();
    }

    /**
     * 预约被拒：有响应时按其 code 提示，否则只显示错误信息
     */
    private void showRefusal(CommonException e) {
        // A null response object means nothing was parsed, so only the exception's message can be
        // shown.
        ResBase result = e.getResObj();
        if (result == null) {
            mView.showMessage(e.getMsg());
            return;
        }
        // An empty server msg is replaced with the exception's message, so the handler always has
        // text; this changes the shared response object.
        if (TextUtils.isEmpty(result.msg)) {
            result.msg = e.getMsg();
        }
        errorHandler.handleReserveResult(mActivity, mView, result, errorHandler.reservedApplyType);
    }

    /**
     * A new object with a non-null empty data list is built each time, so the view receives a list
     * it can iterate.
     */
    private static ResReservedDetailInfo emptyReservations() {
        ResReservedDetailInfo info = new ResReservedDetailInfo();
        info.data = new ArrayList<>();
        return info;
    }

    @Override
    public void onDestroy() {
        // The reservation query is cancelled before the base teardown runs.
        reservingRequest.clear();
        super.onDestroy();
    }
}
