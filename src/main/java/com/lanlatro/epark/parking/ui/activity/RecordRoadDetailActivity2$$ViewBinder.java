/*
 * Copies nineteen views of the second road record layout into fields of a
 * RecordRoadDetailActivity2, and clears them again. For each id, bind finds the view in the source
 * through the Finder and casts it to the field's declared type. That type is a TextView for most
 * fields, but a Button, a ListView or a LinearLayout for stop_parktext, stop_listview and
 * payingMoneyView. bottomView and layoutDiscountPanel are stored uncast as View. unbind nulls all
 * nineteen fields.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

/**
 * The type parameter lets a subclass of the activity reuse this binder. The target fields are
 * package-visible, so this class must share the activity's package.
 */
public class RecordRoadDetailActivity2$$ViewBinder<T extends RecordRoadDetailActivity2> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception naming the quoted field when an id is missing from
     * the layout. castView then checks the view against the field type inferred from the
     * assignment.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.stop_deinfo, "field 'stop_deinfo'");
        target.stop_deinfo = finder.castView(view, R.id.stop_deinfo, "field 'stop_deinfo'");
        view = finder.findRequiredView(source, R.id.stop_parklenth, "field 'stop_parklenth'");
        target.stop_parklenth = finder.castView(view, R.id.stop_parklenth, "field 'stop_parklenth'");
        view = finder.findRequiredView(source, R.id.stop_parktime, "field 'stop_parktime'");
        target.stop_parktime = finder.castView(view, R.id.stop_parktime, "field 'stop_parktime'");
        view = finder.findRequiredView(source, R.id.park_start_time, "field 'parkStartTime'");
        target.parkStartTime = finder.castView(view, R.id.park_start_time, "field 'parkStartTime'");
        view = finder.findRequiredView(source, R.id.stop_parktext, "field 'stop_parktext'");
        target.stop_parktext = finder.castView(view, R.id.stop_parktext, "field 'stop_parktext'");
        view = finder.findRequiredView(source, R.id.stop_listview, "field 'stop_listview'");
        target.stop_listview = finder.castView(view, R.id.stop_listview, "field 'stop_listview'");
        // The stop_liner id is bound to the field bottomView, so the field name does not follow
        // the id here.
        view = finder.findRequiredView(source, R.id.stop_liner, "field 'bottomView'");
        target.bottomView = view;
        view = finder.findRequiredView(source, R.id.park_end_time, "field 'parkEndTime'");
        target.parkEndTime = finder.castView(view, R.id.park_end_time, "field 'parkEndTime'");
        view = finder.findRequiredView(source, R.id.stopchild_status, "field 'stopChildStatus'");
        target.stopChildStatus = finder.castView(view, R.id.stopchild_status, "field 'stopChildStatus'");
        // The item_stop_money view goes into payedStopMoney and txline_discount_tips goes into
        // txDiscount. The field names do not match these ids.
        view = finder.findRequiredView(source, R.id.item_stop_money, "field 'payedStopMoney'");
        target.payedStopMoney = finder.castView(view, R.id.item_stop_money, "field 'payedStopMoney'");
        view = finder.findRequiredView(source, R.id.stop_one_paying, "field 'payingMoneyView'");
        target.payingMoneyView = finder.castView(view, R.id.stop_one_paying, "field 'payingMoneyView'");
        view = finder.findRequiredView(source, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
        target.payingMoneyTx = finder.castView(view, R.id.stop_one_money_paying, "field 'payingMoneyTx'");
        view = finder.findRequiredView(source, R.id.park_plate_number_tx_count_desc, "field 'txPlateNumDesc'");
        target.txPlateNumDesc = finder.castView(view, R.id.park_plate_number_tx_count_desc, "field 'txPlateNumDesc'");
        view = finder.findRequiredView(source, R.id.park_plate_number_tx, "field 'txPlateNum'");
        target.txPlateNum = finder.castView(view, R.id.park_plate_number_tx, "field 'txPlateNum'");
        view = finder.findRequiredView(source, R.id.txline_discount_tips, "field 'txDiscount'");
        target.txDiscount = finder.castView(view, R.id.txline_discount_tips, "field 'txDiscount'");
        // The discount panel is kept as a plain View; the activity only changes its visibility.
        view = finder.findRequiredView(source, R.id.stop_discount_panel, "field 'layoutDiscountPanel'");
        target.layoutDiscountPanel = view;
        view = finder.findRequiredView(source, R.id.stop_price, "field 'txPrice'");
        target.txPrice = finder.castView(view, R.id.stop_price, "field 'txPrice'");
        view = finder.findRequiredView(source, R.id.stop_discount_price, "field 'txDiscountPrice'");
        target.txDiscountPrice = finder.castView(view, R.id.stop_discount_price, "field 'txDiscountPrice'");
        view = finder.findRequiredView(source, R.id.stop_discount_rate, "field 'txDiscountRate'");
        target.txDiscountRate = finder.castView(view, R.id.stop_discount_rate, "field 'txDiscountRate'");
    }

    /**
     * Nulls every field that bind filled. Any field added to bind must be cleared here too, or the
     * activity keeps a reference to its view.
     */
    @Override public void unbind(T target) {
        target.stop_deinfo = null;
        target.stop_parklenth = null;
        target.stop_parktime = null;
        target.parkStartTime = null;
        target.stop_parktext = null;
        target.stop_listview = null;
        target.bottomView = null;
        target.parkEndTime = null;
        target.stopChildStatus = null;
        target.payedStopMoney = null;
        target.payingMoneyView = null;
        target.payingMoneyTx = null;
        target.txPlateNumDesc = null;
        target.txPlateNum = null;
        target.txDiscount = null;
        target.layoutDiscountPanel = null;
        target.txPrice = null;
        target.txDiscountPrice = null;
        target.txDiscountRate = null;
    }
}
