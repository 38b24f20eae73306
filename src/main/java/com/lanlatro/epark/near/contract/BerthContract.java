/*
 * Declares the callbacks the road section detail screen implements so BerthPresenter can push
 * section data, berth states and the apply-button state into it.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 路段详情页
 */
public interface BerthContract {

    interface BerthView extends ListFragmentCallback {
        /** 余位、收费方案与优惠 */
        void showRoadData(RoadDataModel data);

        /** 各泊位及其状态 */
        void showBerthRecords(ResBerthRecord data);

        /** 路段没有空余泊位时停用“申请停车” */
        void disableApply(boolean b);
    }
}
