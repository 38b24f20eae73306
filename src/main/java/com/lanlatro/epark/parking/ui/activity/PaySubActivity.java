package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.parking.presenter.FastParkPresenter;

/**
 * Concrete subclass with no overrides, binding PayActivity's presenter type to FastParkPresenter.
 */
public class PaySubActivity extends PayActivity<FastParkPresenter> {
}
