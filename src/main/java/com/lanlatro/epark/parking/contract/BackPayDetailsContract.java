/*
 * Contract for the arrears detail screen: the presenter passes the bill to showDetail and uses
 * showListState to switch between the bill and the no-arrears view.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 欠费补缴详情：页面与 presenter 之间的约定
 */
public interface BackPayDetailsContract {

    interface BackPayView extends ListFragmentCallback {

        /**
         * 欠费账单
         */
        void showDetail(ResBackDetail detail);

        /**
         * @param hasData true 显示账单，false 显示“暂无欠费”
         */
        void showListState(boolean hasData);
    }
}
