/*
 * Drives the road section detail screen. loadRoadData and loadBerthRecords each subscribe to a
 * BerthModel request, push the result into the BerthView and add the subscription to rxManager.
 * applyPark opens FastParkActivity for a result under REQUEST_APPLY_PARK.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.contract.BerthContract;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.ActivityNavigator;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 路段详情：收费方案、泊位状态与申请停车。
 */
public class BerthPresenter extends BasePresenter<BerthContract.BerthView, BerthModel> {

    /**
     * 申请停车页面的请求码；页面返回 RESULT_OK 时路段页停用申请按钮
     */
    public static final int REQUEST_APPLY_PARK = 1;

    public BerthPresenter(Activity activity, BerthContract.BerthView view, BerthModel model) {
        super(activity, view, model);
    }

    /**
     * 加载路段的余位、收费方案与优惠；没有空余泊位时停用申请
     */
    public void loadRoadData(String sectionId, String longitude, String latitude, String secId) {
        // This load passes true as the first argument to ResponseTransformer.create, while the
        // berth list passes false. The two loads are independent and may finish in either order.
        Subscription subscription = mModel.getRoadInfo(sectionId, longitude, latitude, secId)
                .compose(ResponseTransformer.<RoadDataModel>create(true, mView))
                .subscribe(new SubscriberCallback<RoadDataModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(RoadDataModel result) {
                        // Missing data shows a message and returns before showRoadData, so the
                        // view never receives a result without data and the apply button keeps its
                        // state.
                        if (result.getData() == null) {
                            mView.showMessage("暂无该路段的收费信息");
                            return;
                        }
                        mView.showRoadData(result);
                        // Only the exact text "0" disables applying; an empty or null rest leaves
                        // the button as it was, and nothing here ever re-enables it.
                        if ("0".equals(result.getData().getRest())) {
                            mView.disableApply(true);
                        }
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 加载路段的泊位及状态
     *
     * @param berthCode 只查这个泊位；为空时查全部
     */
    public void loadBerthRecords(String sectionId, String berthCode) {
        Subscription subscription = mModel.getBerthList(sectionId, berthCode)
                .compose(ResponseTransformer.<ResBerthRecord>create(false, mView))
                .subscribe(new SubscriberCallback<ResBerthRecord>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBerthRecord result) {
                        // The whole response is passed on, including a null or empty data list.
                        mView.showBerthRecords(result);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 申请在该路段停车：未登录先提示登录，否则打开“我要停车”页面
     *
     * @param berthCode 选中的泊位，为空表示未指定
     */
    public void applyPark(String berthCode) {
        // A true result stops here, without opening the parking screen.
        if (ActivityNavigator.startLoginIfNeeded(mActivity, 10)) {
            return;
        }
        Intent intent = new Intent(mActivity, FastParkActivity.class);
        intent.putExtra("type", FastParkActivity.TYPE_NORMAL);
        // A null berthCode is sent as an empty extra, so the parking screen always receives a
        // berthcode string.
        intent.putExtra("berthcode", berthCode == null ? "" : berthCode);
        // Starting for a result delivers the parking screen's answer to the calling activity's
        // onActivityResult under REQUEST_APPLY_PARK.
        mActivity.startActivityForResult(intent, REQUEST_APPLY_PARK);
    }
}
