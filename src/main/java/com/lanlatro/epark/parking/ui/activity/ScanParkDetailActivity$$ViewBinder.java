/*
 * Binds the order detail screen's views to the activity's fields and wires its clicks. bind looks
 * up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on target. Three views (plate bind label, submit button, back button) also get a
 * debouncing listener that forwards to target.onClick. unbind nulls the same seventeen fields that
 * bind assigns, and leaves the listeners on the views.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ScanParkDetailActivity$$ViewBinder<T extends ScanParkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needs this id, and ButterKnife puts it
    // in the error it raises when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.head_right_tv, "field 'headRightTv'");
    // castView converts the view to the field's declared type, such as TextView or
    // ScanDetailPointView; on a type mismatch the error names the id and the same description.
    target.headRightTv = finder.castView(view, R.id.head_right_tv, "field 'headRightTv'");
    view = finder.findRequiredView(source, R.id.tx_scan_detail_money, "field 'txScanDetailMoney'");
    target.txScanDetailMoney = finder.castView(view, R.id.tx_scan_detail_money, "field 'txScanDetailMoney'");
    view = finder.findRequiredView(source, R.id.tx_scan_detail_money_tip, "field 'txScanDetailMoneyTip'");
    target.txScanDetailMoneyTip = finder.castView(view, R.id.tx_scan_detail_money_tip, "field 'txScanDetailMoneyTip'");
    view = finder.findRequiredView(source, R.id.scan_user_money, "field 'userMoney'");
    target.userMoney = finder.castView(view, R.id.scan_user_money, "field 'userMoney'");
    view = finder.findRequiredView(source, R.id.scan_ponit_one, "field 'scanPonitOne'");
    target.scanPonitOne = finder.castView(view, R.id.scan_ponit_one, "field 'scanPonitOne'");
    view = finder.findRequiredView(source, R.id.scan_ponit_two, "field 'scanPonitTwo'");
    target.scanPonitTwo = finder.castView(view, R.id.scan_ponit_two, "field 'scanPonitTwo'");
    view = finder.findRequiredView(source, R.id.scan_ponit_three, "field 'scanPonitThree'");
    target.scanPonitThree = finder.castView(view, R.id.scan_ponit_three, "field 'scanPonitThree'");
    view = finder.findRequiredView(source, R.id.scan_ponit_four, "field 'scanPonitFour'");
    target.scanPonitFour = finder.castView(view, R.id.scan_ponit_four, "field 'scanPonitFour'");
    view = finder.findRequiredView(source, R.id.tx_plate_num, "field 'txPlateNum'");
    target.txPlateNum = finder.castView(view, R.id.tx_plate_num, "field 'txPlateNum'");
    // The description lists both a field and a method because this one view is stored on target
    // and also receives the click listener below.
    view = finder.findRequiredView(source, R.id.tx_plate_bind_state, "field 'txPlateBindState' and method 'onClick'");
    target.txPlateBindState = finder.castView(view, R.id.tx_plate_bind_state, "field 'txPlateBindState'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the bind label
    // does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_park_order_loc, "field 'txOrderLoc'");
    target.txOrderLoc = finder.castView(view, R.id.tx_park_order_loc, "field 'txOrderLoc'");
    view = finder.findRequiredView(source, R.id.tx_park_order_employee, "field 'txOrderEmployee'");
    target.txOrderEmployee = finder.castView(view, R.id.tx_park_order_employee, "field 'txOrderEmployee'");
    view = finder.findRequiredView(source, R.id.scan_detail_no_data, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.scan_detail_no_data, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.scan_detail_scroll_view, "field 'scScanDetail'");
    target.scScanDetail = finder.castView(view, R.id.scan_detail_scroll_view, "field 'scScanDetail'");
    view = finder.findRequiredView(source, R.id.tx_order_going_tips, "field 'txOderGoTips'");
    target.txOderGoTips = finder.castView(view, R.id.tx_order_going_tips, "field 'txOderGoTips'");
    view = finder.findRequiredView(source, R.id.ll_submit, "field 'llSubmit'");
    target.llSubmit = finder.castView(view, R.id.ll_submit, "field 'llSubmit'");
    view = finder.findRequiredView(source, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit' and method 'onClick'");
    target.btnScanDetailSubmit = finder.castView(view, R.id.btn_scan_detail_submit, "field 'btnScanDetailSubmit'");
    // The submit click also goes to target.onClick, which tells it apart from the other views by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the views; the click listeners set in
    // bind are not removed here.
    target.headRightTv = null;
    target.txScanDetailMoney = null;
    target.txScanDetailMoneyTip = null;
    target.userMoney = null;
    target.scanPonitOne = null;
    target.scanPonitTwo = null;
    target.scanPonitThree = null;
    target.scanPonitFour = null;
    target.txPlateNum = null;
    target.txPlateBindState = null;
    target.txOrderLoc = null;
    target.txOrderEmployee = null;
    target.emptyView = null;
    target.scScanDetail = null;
    target.txOderGoTips = null;
    target.llSubmit = null;
    target.btnScanDetailSubmit = null;
  }
}
