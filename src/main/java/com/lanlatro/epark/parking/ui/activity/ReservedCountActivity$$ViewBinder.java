/*
 * Binds the ReservedCountActivity views by id into its fields and sends taps on the
 * end-reservation button to the activity's click method. Most views are cast to their field types.
 * The row container is stored as a plain View, matching its field. unbind nulls the eight fields;
 * the button has no field, so only its listener ties it to the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ReservedCountActivity$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.ReservedCountActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tx_reserved_count_loc, "field 'txCountLoc'");
    target.txCountLoc = finder.castView(view, R.id.tx_reserved_count_loc, "field 'txCountLoc'");
    view = finder.findRequiredView(source, R.id.tx_berth_type, "field 'txBerthType'");
    target.txBerthType = finder.castView(view, R.id.tx_berth_type, "field 'txBerthType'");
    view = finder.findRequiredView(source, R.id.tx_berth_num, "field 'txBerthNum'");
    target.txBerthNum = finder.castView(view, R.id.tx_berth_num, "field 'txBerthNum'");
    view = finder.findRequiredView(source, R.id.tx_car_num, "field 'txCarNum'");
    target.txCarNum = finder.castView(view, R.id.tx_car_num, "field 'txCarNum'");
    view = finder.findRequiredView(source, R.id.tx_reserved_price, "field 'txReservedPrice'");
    target.txReservedPrice = finder.castView(view, R.id.tx_reserved_price, "field 'txReservedPrice'");
    view = finder.findRequiredView(source, R.id.tx_reserved_count_tip, "field 'txReservedCountTip'");
    target.txReservedCountTip = finder.castView(view, R.id.tx_reserved_count_tip, "field 'txReservedCountTip'");
    // Stored without a cast because the field is declared as View.
    view = finder.findRequiredView(source, R.id.rl_reserved_count, "field 'rlReservedCount'");
    target.rlReservedCount = view;
    // The id is cast to the countdown widget type, so the layout must use that widget under this
    // id or the cast fails.
    view = finder.findRequiredView(source, R.id.tx_reserved_counting_time, "field 'cvReserved'");
    target.cvReserved = finder.castView(view, R.id.tx_reserved_counting_time, "field 'cvReserved'");
    // Only a method is bound here, so the description names just the click method.
    view = finder.findRequiredView(source, R.id.btn_end_reserved, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The single listener forwards to click, which checks the id again.
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Releases every field bind set, leaving the activity without view references.
    target.txCountLoc = null;
    target.txBerthType = null;
    target.txBerthNum = null;
    target.txCarNum = null;
    target.txReservedPrice = null;
    target.txReservedCountTip = null;
    target.rlReservedCount = null;
    target.cvReserved = null;
  }
}
