/*
 * Connects an ECountTimeView to the nine TextViews of its inflated layout. bind looks up each view
 * by id in the given source, casts it to TextView and stores it in the matching field. unbind
 * clears those same fields again. ECountTimeView reaches this class through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.lanlatro.epark.view.time;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class ECountTimeView$$ViewBinder<T extends ECountTimeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so a layout missing any of these ids fails during binding; the
    // quoted field name is what ButterKnife reports in that failure.
    target.txStubDay1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_day_1,
        "field 'txStubDay1'"), R.id.tx_stub_day_1, "field 'txStubDay1'");
    target.txStubDay2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_day_2,
        "field 'txStubDay2'"), R.id.tx_stub_day_2, "field 'txStubDay2'");
    target.txStubDayUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_day_unit,
        "field 'txStubDayUnit'"), R.id.tx_stub_day_unit, "field 'txStubDayUnit'");
    target.txStubHour1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_hour_1,
        "field 'txStubHour1'"), R.id.tx_stub_hour_1, "field 'txStubHour1'");
    target.txStubHour2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_hour_2,
        "field 'txStubHour2'"), R.id.tx_stub_hour_2, "field 'txStubHour2'");
    target.txStubHourUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_hour_unit,
        "field 'txStubHourUnit'"), R.id.tx_stub_hour_unit, "field 'txStubHourUnit'");
    target.txStubMin1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_min_1,
        "field 'txStubMin1'"), R.id.tx_stub_min_1, "field 'txStubMin1'");
    target.txStubMin2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_min_2,
        "field 'txStubMin2'"), R.id.tx_stub_min_2, "field 'txStubMin2'");
    target.txStubMinUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_stub_min_unit,
        "field 'txStubMinUnit'"), R.id.tx_stub_min_unit, "field 'txStubMinUnit'");
  }

  @Override public void unbind(T target) {
    // Only these fields are cleared; references already copied elsewhere, such as into
    // ECountTimeView's digit array, are kept.
    target.txStubDay1 = null;
    target.txStubDay2 = null;
    target.txStubDayUnit = null;
    target.txStubHour1 = null;
    target.txStubHour2 = null;
    target.txStubHourUnit = null;
    target.txStubMin1 = null;
    target.txStubMin2 = null;
    target.txStubMinUnit = null;
  }
}
