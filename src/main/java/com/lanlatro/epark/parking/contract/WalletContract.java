/*
 * Adds one callback to the shared list-screen callbacks; it carries no value, so the view takes
 * the balance from where it was stored.
 */
package com.lanlatro.epark.parking.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 我的钱包：页面与 presenter 之间的约定
 */
public interface WalletContract {

    interface WalletView extends ListFragmentCallback {

        /**
         * 余额已保存到 AppPreferences，刷新显示
         */
        void refreshBalance();
    }
}
