/*
 * Binds FastChargeFragment's fields to views found by id in the source, and sends clicks on the
 * apply button to the fragment's onClick. findRequiredView is given a description string that
 * names the field, for use when the view is absent. castView converts the view to the field's
 * type. unbind clears the same five fields, so the fragment stops holding the views after it runs.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;

public class FastChargeFragment$$ViewBinder<T extends FastChargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //noinspection unchecked
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.sc_fast_charge, "field 'scrollView'"), R.id.sc_fast_charge, "field 'scrollView'");
        View view;
        view = finder.findRequiredView(source, R.id.apply_charge_btn, "field 'btnParkApply' and method 'onClick'");
        target.btnParkApply = finder.castView(view, R.id.apply_charge_btn, "field 'btnParkApply'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.groupEdit = finder.castView(finder.findRequiredView(source, R.id.charge_group_edit_text, "field 'groupEdit'"), R.id.charge_group_edit_text, "field 'groupEdit'");
        target.txTimeAllow = finder.castView(finder.findRequiredView(source, R.id.tx_charge_time_allow, "field 'txTimeAllow'"), R.id.tx_charge_time_allow, "field 'txTimeAllow'");
        target.cbLight = finder.castView(finder.findRequiredView(source, R.id.charge_cb_light, "field 'cbLight'"), R.id.charge_cb_light, "field 'cbLight'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the click listener set in bind stays on the view.
        target.scrollView = null;
        target.btnParkApply = null;
        target.groupEdit = null;
        target.txTimeAllow = null;
        target.cbLight = null;
    }
}
