/*
 * Contract for buying parking time by berth number. The presenter pushes texts, discount details,
 * the berth's pay and car types and the apply button state into the view. It reads getParkType()
 * to tell normal parking from renewal.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 我要停车（输入泊位号购买停车时长）：页面与 presenter 之间的约定
 */
public interface FastBuyContract {

    /**
     * The allow-text and note setters accept empty values; the view implementing them shows the
     * default hint in that case.
     */
    interface IView extends ListFragmentCallback {

        /**
         * 泊位允许停车时段等说明，空时显示默认提示
         */
        void setTimeAllowText(String timeAllow);

        /**
         * 泊位查询失败等附加说明，空时显示默认提示
         */
        void setTimeAllowNote(String note);

        /**
         * 应缴金额
         */
        void setNeedPayText(String needPay);

        /**
         * 优惠时间段提示
         */
        void setTimePeriodTips(String tips);

        /**
         * 折扣面板
         *
         * @param discountEnable 是否有折扣
         * @param before         折前价格
         * @param rate           折扣率
         */
        void setDiscountPanel(boolean discountEnable, String before, String rate);

        /**
         * 泊位支持的支付方式与车辆类型
         */
        void onSelectTypesLoaded(List<ResPark.SelectTypeInfo> payTypes, List<ResPark.SelectTypeInfo> carTypes);

        /**
         * 申请按钮是否可用
         */
        void setApplyEnabled(boolean enable);

        /**
         * 0：普通停车；其他：续费
         */
        int getParkType();
    }
}
