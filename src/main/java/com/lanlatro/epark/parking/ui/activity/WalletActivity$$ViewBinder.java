/*
 * Looks up the title bar's right text view and the balance text view by id for WalletActivity.
 * Each lookup fails with its description if the view is absent. unbind clears both fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'");
    target.txHeadRight = finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.wallet_balance, "field 'mBalance'");
  }

  @Override public void unbind(T target) {
    target.txHeadRight = null;
    target.mBalance = null;
  }
}
