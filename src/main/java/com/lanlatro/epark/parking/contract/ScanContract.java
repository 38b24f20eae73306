/*
 * Adds one callback to the shared list-screen callbacks, signalling that a scan result has been
 * consumed.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 扫码页面与 presenter 之间的约定
 */
public interface ScanContract {

    interface ScanView extends ListFragmentCallback {

        /**
         * 一次扫码结果已被接收处理，在重新进入页面前不再接收新的结果
         */
        void onScanFinished();
    }
}
