package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 车辆验证（车架号、发动机号）：页面与 presenter 之间的约定。
 * 验证结果由 presenter 提示并关闭页面。
 */
public interface CarVeriContract {

    interface CarVeriView extends ListFragmentCallback {
    }
}
