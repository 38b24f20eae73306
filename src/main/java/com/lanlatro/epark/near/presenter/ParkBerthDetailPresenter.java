/*
 * Loads a parking lot once through requestParkInfo and splits the result among the view's
 * callbacks. The cost text built from the charge rule and time prices is kept in costDetail, so
 * getCostDetail can return it later without reloading. Null data, server errors and request errors
 * all end in showNoCostDetail.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.near.contract.ParkBerthDetailContract;
import com.lanlatro.epark.near.model.ParkBerthDetailModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 停车场详情：加载余位、价格、优惠与照片，并保存收费详情供弹窗显示。
 */
public class ParkBerthDetailPresenter extends BasePresenter<ParkBerthDetailContract.IView, ParkBerthDetailModel> {

    /**
     * Starts empty and is replaced only after a successful load with data; a later failed load
     * keeps the previous text.
     */
    private String costDetail = "";

    public ParkBerthDetailPresenter(Activity activity, ParkBerthDetailContract.IView view, ParkBerthDetailModel model) {
        super(activity, view, model);
    }

    /**
     * 收费详情文字（尚未加载或没有时为空串）
     */
    public String getCostDetail() {
        return costDetail;
    }

    /**
     * 加载停车场详情
     */
    public void requestParkInfo(String parkId) {
        Subscription subscription = mModel.getParkInfo(parkId)
                .compose(ResponseTransformer.<ParkInfoModel>create(true, mView))
                .subscribe(new SubscriberCallback<ParkInfoModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ParkInfoModel result) {
                        // Null data ends here, so the lot data, discounts and photo are skipped
                        // and costDetail keeps its earlier value.
                        ParkInfoModel.DataEntity data = result.data;
                        if (data == null) {
                            mView.showNoCostDetail();
                            return;
                        }
                        costDetail = buildCostDetail(data);
                        if (TextUtils.isEmpty(costDetail)) {
                            mView.showNoCostDetail();
                        } else {
                            mView.setCostText(costDetail);
                        }
                        // showDiscounts receives activitydetails as it is, possibly null.
                        mView.showParkInfo(data);
                        mView.showDiscounts(data.activitydetails);
                        // The photo loads only when an image name exists; benthimgdomain is passed
                        // unchanged, even when empty.
                        if (!TextUtils.isEmpty(data.benthimg)) {
                            mView.loadBerthImage(data.benthimgdomain, data.benthimg);
                        }
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // The base error handling runs first, then the cost area switches to its
                        // empty state; onRequestError below does the same.
                        super.onResponseError(e);
                        mView.showNoCostDetail();
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mView.showNoCostDetail();
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 收费规则，后接各时段价格（每行“时段 价格”）
     */
    private static String buildCostDetail(ParkInfoModel.DataEntity data) {
        // With rule R and the entries (8-20, 2) and (20-8, 1), the text becomes R, then "8-20 2",
        // then "20-8 1" on three lines, because a newline goes only between pieces.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.getChargerule())) {
            text.append(data.getChargerule());
        }
        if (data.getTimeprice() != null) {
            for (ParkInfoModel.DataEntity.TimepriceEntity timeprice : data.getTimeprice()) {
                // Entries with neither a time nor a price are skipped entirely. An entry with only
                // one of them still adds a line, with the missing side left empty.
                if (TextUtils.isEmpty(timeprice.getTime()) && TextUtils.isEmpty(timeprice.getPrice())) {
                    continue;
                }
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(timeprice.getTime() == null ? "" : timeprice.getTime()).append(' ')
                        .append(timeprice.getPrice() == null ? "" : timeprice.getPrice());
            }
        }
        // trim removes a leading or trailing space left by a half-empty first or last entry. Text
        // of only spaces becomes empty, which requestParkInfo treats as no cost detail.
        return text.toString().trim();
    }
}
