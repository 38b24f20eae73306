/*
 * Contract for the main activity, whose MainView adds nothing to ListFragmentCallback.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.publics.callback.ListFragmentCallback;

public interface MainContract {

    interface  MainView extends ListFragmentCallback{

    }
}
