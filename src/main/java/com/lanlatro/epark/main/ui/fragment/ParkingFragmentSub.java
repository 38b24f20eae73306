/*
 * Concrete subclass that uses ParkingFragment's behaviour unchanged.
 */
package com.lanlatro.epark.main.ui.fragment;

public class ParkingFragmentSub extends ParkingFragment {
}
