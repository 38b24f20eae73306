package com.lanlatro.epark.parking.b;

import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 订单详情（扫码、代人缴费）：页面与 presenter 之间的约定
 */
public interface ParkOrderContract {

    interface ParkOrderView extends ListFragmentCallback {

        /**
         * 订单详情
         */
        void showDetail(ScanDetailEntity data);

        /**
         * @param data       服务器返回的实体，无可用返回时为 null
         * @param isNetError true 表示网络错误
         */
        void showError(ScanDetailEntity data, boolean isNetError);

        /**
         * 车牌已绑定，隐藏“绑定车牌”提示
         */
        void hidePlateBindState();
    }
}
