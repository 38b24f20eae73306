/*
 * Binds VeriCarPlateActivity's eight view fields, which are the plate text, the two hint images,
 * the two input fields, the submit button and the two input rows. It looks each one up by id from
 * the given source through the Finder and assigns it to the target. Clicks on the two images and
 * the submit button all go to the target's single onClick, which tells them apart by view id.
 * unbind nulls the same eight fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class VeriCarPlateActivity$$ViewBinder<T extends VeriCarPlateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description naming the field, and where one exists, the
   * method. ButterKnife uses that text in the error it raises when the view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_veri_car_num, "field 'txVeriCarNum'");
    target.txVeriCarNum = finder.castView(view, R.id.tx_veri_car_num, "field 'txVeriCarNum'");
    view = finder.findRequiredView(source, R.id.iv_frame_num, "field 'ivFrameNum' and method 'onClick'");
    target.ivFrameNum = finder.castView(view, R.id.iv_frame_num, "field 'ivFrameNum'");
    // The debouncing listener drops rapid repeated clicks, so a double tap on the image or the
    // submit button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_frame_num, "field 'etFrameNum'");
    target.etFrameNum = finder.castView(view, R.id.et_frame_num, "field 'etFrameNum'");
    view = finder.findRequiredView(source, R.id.iv_engine_num, "field 'ivEngineNum' and method 'onClick'");
    target.ivEngineNum = finder.castView(view, R.id.iv_engine_num, "field 'ivEngineNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_engine_num, "field 'etEngineNum'");
    target.etEngineNum = finder.castView(view, R.id.et_engine_num, "field 'etEngineNum'");
    view = finder.findRequiredView(source, R.id.btn_veri_car, "field 'btnVeriCar' and method 'onClick'");
    target.btnVeriCar = finder.castView(view, R.id.btn_veri_car, "field 'btnVeriCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two rows bound here have no listener. initView only hides them when a length is zero.
    view = finder.findRequiredView(source, R.id.rl_frame_car, "field 'rlFrameCar'");
    target.rlFrameCar = finder.castView(view, R.id.rl_frame_car, "field 'rlFrameCar'");
    view = finder.findRequiredView(source, R.id.rl_frame_engine, "field 'rlFrameEngine'");
    target.rlFrameEngine = finder.castView(view, R.id.rl_frame_engine, "field 'rlFrameEngine'");
  }

  /**
   * unbind clears exactly the fields that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.txVeriCarNum = null;
    target.ivFrameNum = null;
    target.etFrameNum = null;
    target.ivEngineNum = null;
    target.etEngineNum = null;
    target.btnVeriCar = null;
    target.rlFrameCar = null;
    target.rlFrameEngine = null;
  }
}
