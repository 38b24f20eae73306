// Stand-in for the Baidu location SDK: receives location results from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    /** Called on the main thread with each result; see {@link BDLocation#getLocType()}. */
    void onReceiveLocation(BDLocation location);
}
