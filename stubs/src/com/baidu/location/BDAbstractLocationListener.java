// Stand-in for the Baidu location SDK: the abstract form of a location listener.
package com.baidu.location;

/**
 * A {@link BDLocationListener} to extend; registered with the same
 * {@link LocationClient#registerLocationListener(BDLocationListener)}.
 */
public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
