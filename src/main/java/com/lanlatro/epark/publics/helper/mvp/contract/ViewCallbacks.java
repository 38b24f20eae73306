package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * View callbacks shared by several screens.
 */
public interface ViewCallbacks {

    /**
     * Result of the app update check (AppUpdatePresenter).
     */
    interface UpdateListener extends ListFragmentCallback {

        /**
         * The server offers a newer version.
         */
        void onUpdateSuccess(ResAppUpdate update);

        /**
         * The server answered without an update (update.msg says why); update may be null.
         */
        void onUpdateFailure(ResAppUpdate update);

        /**
         * The check did not reach the server.
         */
        void onRequestError();
    }
}
