/*
 * Binds the payment screen's amount, address and balance labels, balance row, pay method list, pay
 * button and countdown views to PayActivity fields with ButterKnife, and nulls them on unbind.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.pub.yichang.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the layout: findRequiredView fails with the quoted field description
    // otherwise, and castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.pay_money_tv, "field 'mPayMoneyTv'");
    target.mPayMoneyTv = finder.castView(view, R.id.pay_money_tv, "field 'mPayMoneyTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.balance_money_tv, "field 'mBalanceMoneyTv'");
    target.mBalanceMoneyTv = finder.castView(view, R.id.balance_money_tv, "field 'mBalanceMoneyTv'");
    view = finder.findRequiredView(source, R.id.balance_layout_rl, "field 'mBalanceRl'");
    // The balance row and the countdown container are kept as plain Views, so they skip the cast.
    target.mBalanceRl = view;
    view = finder.findRequiredView(source, R.id.pay_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.pay_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    view = finder.findRequiredView(source, R.id.ll_pay_countdown, "field 'llPyaCoundDown'");
    target.llPyaCoundDown = view;
    view = finder.findRequiredView(source, R.id.cv_countdownViewTest, "field 'cvPay'");
    target.cvPay = finder.castView(view, R.id.cv_countdownViewTest, "field 'cvPay'");
  }

  /**
   * Every field set in bind is cleared here, so the activity no longer refers to these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPayMoneyTv = null;
    target.mAddressTv = null;
    target.mBalanceMoneyTv = null;
    target.mBalanceRl = null;
    target.mRecyclerView = null;
    target.mPayBtn = null;
    target.llPyaCoundDown = null;
    target.cvPay = null;
  }
}
