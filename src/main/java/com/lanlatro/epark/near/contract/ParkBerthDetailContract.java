/*
 * Declares what ParkBerthDetailPresenter drives on the parking lot screen after one getParkInfo
 * load: the photo, the cost text or its empty state, discount tags and the lot data.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 停车场详情页
 */
public interface ParkBerthDetailContract {

    /**
     * showNoCostDetail is also called after failed requests, before showParkInfo has ever run.
     */
    interface IView extends ListFragmentCallback {
        /**
         * 显示停车场照片
         *
         * @param benthImgDomain 图片所在域名（空则为服务地址）
         * @param benthImg       图片名
         */
        void loadBerthImage(String benthImgDomain, String benthImg);

        /** 收费详情文字 */
        void setCostText(String content);

        /** 没有收费详情 */
        void showNoCostDetail();

        /** 优惠标签 */
        void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> list);

        /** 余位、地址与分时段价格 */
        void showParkInfo(ParkInfoModel.DataEntity result);
    }
}
