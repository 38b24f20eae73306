package com.lanlatro.epark.main.ui.fragment;

/**
 * Concrete subclass with no overrides; the main screen's near tab shows it.
 */
public class ParkNearViewFragmentSub extends ParkNearViewFragment {
}
