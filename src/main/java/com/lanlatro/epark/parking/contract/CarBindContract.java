package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import java.util.List;

/**
 * 绑定车牌：页面与 presenter 之间的约定
 */
public interface CarBindContract {

    interface CarBindView extends ListFragmentCallback {

        /**
         * @param isShow true 显示已绑车牌列表，false 显示添加车牌面板
         */
        void showAddPanel(boolean isShow);

        /**
         * 已绑定的车牌
         */
        void showCarPlates(List<ResCarPlate> plates);

        /**
         * 绑定成功后清空输入
         */
        void resetCarNumInput();

        /**
         * @param maxPlate 最多可绑定的车牌数
         * @param exceed   已达上限
         */
        void setAddButtonState(int maxPlate, boolean exceed);
    }
}
