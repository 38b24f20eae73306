/*
 * Binds the eleven views of SetActivity's reminder settings screen to its fields: five switches,
 * two expandable sections, two clickable rows and two text labels. Each lookup asks for a required
 * view, so binding fails if the layout lacks any of these ids. No listeners are attached here;
 * SetActivity wires the switches and rows itself in initView. unbind nulls all eleven fields so
 * the activity stops referencing the views.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field. ButterKnife uses it in the error it raises when an id
   * is missing or when the view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Message_Switch, "field 'Message_Switch'");
    target.Message_Switch = finder.castView(view, R.id.Message_Switch, "field 'Message_Switch'");
    view = finder.findRequiredView(source, R.id.Message_soundSwitch, "field 'Message_soundSwitch'");
    target.Message_soundSwitch = finder.castView(view, R.id.Message_soundSwitch, "field 'Message_soundSwitch'");
    view = finder.findRequiredView(source, R.id.Message_shockSwitch, "field 'Message_shockSwitch'");
    target.Message_shockSwitch = finder.castView(view, R.id.Message_shockSwitch, "field 'Message_shockSwitch'");
    view = finder.findRequiredView(source, R.id.Clock_Switch, "field 'Clock_Switch'");
    target.Clock_Switch = finder.castView(view, R.id.Clock_Switch, "field 'Clock_Switch'");
    view = finder.findRequiredView(source, R.id.Clock_shockSwitch, "field 'Clock_shockSwitch'");
    target.Clock_shockSwitch = finder.castView(view, R.id.Clock_shockSwitch, "field 'Clock_shockSwitch'");
    view = finder.findRequiredView(source, R.id.Message_linear, "field 'Message_linear'");
    target.Message_linear = finder.castView(view, R.id.Message_linear, "field 'Message_linear'");
    view = finder.findRequiredView(source, R.id.Clock_linear, "field 'Clock_linear'");
    target.Clock_linear = finder.castView(view, R.id.Clock_linear, "field 'Clock_linear'");
    // The two row layouts are bound only as fields. Their click handling comes from the activity's
    // own View.OnClickListener, not from a generated one.
    view = finder.findRequiredView(source, R.id.Clock_remindreal, "field 'Clock_remindreal'");
    target.Clock_remindreal = finder.castView(view, R.id.Clock_remindreal, "field 'Clock_remindreal'");
    view = finder.findRequiredView(source, R.id.Clock_soundreal, "field 'Clock_soundreal'");
    target.Clock_soundreal = finder.castView(view, R.id.Clock_soundreal, "field 'Clock_soundreal'");
    view = finder.findRequiredView(source, R.id.Clock_ReodeTime, "field 'Clock_ReodeTime'");
    target.Clock_ReodeTime = finder.castView(view, R.id.Clock_ReodeTime, "field 'Clock_ReodeTime'");
    view = finder.findRequiredView(source, R.id.Clock_belldis, "field 'Clock_belldis'");
    target.Clock_belldis = finder.castView(view, R.id.Clock_belldis, "field 'Clock_belldis'");
  }

  @Override public void unbind(T target) {
    target.Message_Switch = null;
    target.Message_soundSwitch = null;
    target.Message_shockSwitch = null;
    target.Clock_Switch = null;
    target.Clock_shockSwitch = null;
    target.Message_linear = null;
    target.Clock_linear = null;
    target.Clock_remindreal = null;
    target.Clock_soundreal = null;
    target.Clock_ReodeTime = null;
    target.Clock_belldis = null;
  }
}
