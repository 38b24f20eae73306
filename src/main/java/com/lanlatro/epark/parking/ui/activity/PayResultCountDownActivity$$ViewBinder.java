/*
 * Connects PayResultCountDownActivity's layout to its members. bind finds the required
 * pay_state_data view and casts it into payView, which here is a PayResultView. It also routes
 * debounced back_btn clicks to onClick. unbind clears payView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class PayResultCountDownActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_state_data, "field 'payView'");
    target.payView = finder.castView(view, R.id.pay_state_data, "field 'payView'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.payView = null;
  }
}
