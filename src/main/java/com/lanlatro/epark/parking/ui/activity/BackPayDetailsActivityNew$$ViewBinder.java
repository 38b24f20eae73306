/*
 * Binds the arrears detail screen's views into the matching fields of a BackPayDetailsActivityNew.
 * bind looks up each required view by resource id in the source and, for typed fields, casts it
 * before storing. unbind clears the same twelve fields so the activity holds no view references
 * afterwards. The quoted "field '…'" text names the field in ButterKnife's error when a view is
 * missing or has the wrong type.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;

public class BackPayDetailsActivityNew$$ViewBinder<T extends com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is stored in its field right
    // after its cast.
    View view;
    // findRequiredView fails at once when the id is absent from the layout, so every one of these
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.backde_place, "field 'backdeplace'");
    target.backdeplace = finder.castView(view, R.id.backde_place, "field 'backdeplace'");
    view = finder.findRequiredView(source, R.id.backde_code, "field 'backdecode'");
    target.backdecode = finder.castView(view, R.id.backde_code, "field 'backdecode'");
    view = finder.findRequiredView(source, R.id.backde_time, "field 'backdetime'");
    target.backdetime = finder.castView(view, R.id.backde_time, "field 'backdetime'");
    view = finder.findRequiredView(source, R.id.backde_price, "field 'backdeprice'");
    target.backdeprice = finder.castView(view, R.id.backde_price, "field 'backdeprice'");
    view = finder.findRequiredView(source, R.id.backdetail_stop, "field 'backdestop'");
    target.backdestop = finder.castView(view, R.id.backdetail_stop, "field 'backdestop'");
    view = finder.findRequiredView(source, R.id.backdetail_supe, "field 'backdesupe'");
    target.backdesupe = finder.castView(view, R.id.backdetail_supe, "field 'backdesupe'");
    view = finder.findRequiredView(source, R.id.view_no_backs, "field 'viewNoData'");
    target.viewNoData = finder.castView(view, R.id.view_no_backs, "field 'viewNoData'");
    // viewHasBacks and viewLayoutDiscount are plain View fields, so they are stored without a
    // cast.
    target.viewHasBacks = finder.findRequiredView(source, R.id.view_has_backs, "field 'viewHasBacks'");
    target.viewLayoutDiscount = finder.findRequiredView(source, R.id.layout_discount_panel, "field 'viewLayoutDiscount'");
    view = finder.findRequiredView(source, R.id.tx_parking_fares, "field 'txParkingFares'");
    target.txParkingFares = finder.castView(view, R.id.tx_parking_fares, "field 'txParkingFares'");
    view = finder.findRequiredView(source, R.id.tx_discount_price, "field 'txDiscountPrice'");
    target.txDiscountPrice = finder.castView(view, R.id.tx_discount_price, "field 'txDiscountPrice'");
    view = finder.findRequiredView(source, R.id.tx_discount_rate, "field 'txDiscountRate'");
    target.txDiscountRate = finder.castView(view, R.id.tx_discount_rate, "field 'txDiscountRate'");
  }

  /**
   * Clears exactly the fields that bind set, one for one; a field added to bind needs a matching
   * line here.
   */
  @Override
  public void unbind(T target) {
    target.backdeplace = null;
    target.backdecode = null;
    target.backdetime = null;
    target.backdeprice = null;
    target.backdestop = null;
    target.backdesupe = null;
    target.viewNoData = null;
    target.viewHasBacks = null;
    target.viewLayoutDiscount = null;
    target.txParkingFares = null;
    target.txDiscountPrice = null;
    target.txDiscountRate = null;
  }
}
