/*
 * Binds the plate binding screen's views into the matching fields of a BindCarPlateActivityNew.
 * Each required view is looked up by id and cast when the field is a typed widget. unbind nulls
 * the same nine fields. The quoted text names the field in ButterKnife's error when a view is
 * missing.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.GroupCarNumView;

public class BindCarPlateActivityNew$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewAddCarParent, viewListCarParent and backButton are plain View fields, so they are stored
    // without a cast.
    target.viewAddCarParent = finder.findRequiredView(source, R.id.bind_car_add_view, "field 'viewAddCarParent'");
    view = finder.findRequiredView(source, R.id.group_car_num, "field 'groupCarNumView'");
    target.groupCarNumView = finder.castView(view, R.id.group_car_num, "field 'groupCarNumView'");
    view = finder.findRequiredView(source, R.id.item_cb_energy, "field 'cbEnergy'");
    target.cbEnergy = finder.castView(view, R.id.item_cb_energy, "field 'cbEnergy'");
    view = finder.findRequiredView(source, R.id.btn_add_car, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_add_car, "field 'btnSubmit'");
    target.viewListCarParent = finder.findRequiredView(source, R.id.view_bind_car_list, "field 'viewListCarParent'");
    view = finder.findRequiredView(source, R.id.view_car_list_add, "field 'viewAdd'");
    target.viewAdd = finder.castView(view, R.id.view_car_list_add, "field 'viewAdd'");
    view = finder.findRequiredView(source, R.id.lv_bind_car_plate, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_bind_car_plate, "field 'listView'");
    target.backButton = finder.findRequiredView(source, R.id.back_btn, "field 'backButton'");
    // head_right_tv is the title bar's right text view, bound here as txPass.
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'txPass'");
    target.txPass = finder.castView(view, R.id.head_right_tv, "field 'txPass'");
  }

  /**
   * Clears exactly the nine fields that bind assigned; keep the two lists in step when adding a
   * view.
   */
  @Override
  public void unbind(T target) {
    target.viewAddCarParent = null;
    target.groupCarNumView = null;
    target.cbEnergy = null;
    target.btnSubmit = null;
    target.viewListCarParent = null;
    target.viewAdd = null;
    target.listView = null;
    target.backButton = null;
    target.txPass = null;
  }
}
