/*
 * Connects PayResultActivity's layout to its members. bind looks up the required pay_state_data
 * view, casts it into payView, and sends back_btn clicks to the activity's onClick. unbind clears
 * payView.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class PayResultActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_state_data, "field 'payView'");
    target.payView = finder.castView(view, R.id.pay_state_data, "field 'payView'");
    // The listener is debounced, so rapid repeat taps on back_btn do not call onClick several
    // times.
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
