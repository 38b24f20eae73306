package com.lanlatro.epark.near.ui.activity;

/**
 * Concrete subclass with no overrides; it opens as ParkBerthDetailActivity does.
 */
public class ParkBerthDetailActivitySub extends ParkBerthDetailActivity {
}
