/*
 * Binds the fragment's five annotated view fields to views looked up by id in the root, and clears
 * them again in unbind. bind must run before those fields are used, and after unbind they are
 * null.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.szchmtech.erefreshlib.library.PtrLinerRecycler;

public class ParkingFragment$$ViewBinder<T extends ParkingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required. The quoted field name is only the description used
        // in the error when an id is missing, and castView then casts the view to the field's
        // type.
        view = (View) finder.findRequiredView(source, R.id.head_title, "field 'txTitle'");
        target.txTitle = (TextView) finder.castView(view, R.id.head_title, "field 'txTitle'");
        view = (View) finder.findRequiredView(source, R.id.head_left_tv, "field 'txHeadLeft'");
        target.txHeadLeft = (TextView) finder.castView(view, R.id.head_left_tv, "field 'txHeadLeft'");
        view = (View) finder.findRequiredView(source, R.id.head_right_tv, "field 'txHeadRight'");
        target.txHeadRight = (TextView) finder.castView(view, R.id.head_right_tv, "field 'txHeadRight'");
        view = (View) finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'ptrLl'");
        target.ptrLl = (PtrLinerRecycler) finder.castView(view, R.id.pull_refresh_scrollview, "field 'ptrLl'");
        view = (View) finder.findRequiredView(source, R.id.parkandrecharge, "field 'fastView'");
        target.fastView = (ViewGroup) finder.castView(view, R.id.parkandrecharge, "field 'fastView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references into the view tree, so the fragment no longer
        // holds it after unbinding.
        target.txTitle = null;
        target.txHeadLeft = null;
        target.txHeadRight = null;
        target.ptrLl = null;
        target.fastView = null;
    }
}
