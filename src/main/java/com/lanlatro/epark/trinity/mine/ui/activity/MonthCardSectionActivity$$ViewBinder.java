/*
 * Copies ten views from a layout source into the matching fields of a MonthCardSectionActivity,
 * and later clears them. bind looks up each view by resource id through the ButterKnife finder. It
 * uses castView for the TextView and ListView fields, so a view of the wrong type is reported with
 * the field description. unbind sets the same ten fields back to null, so it belongs after bind
 * and leaves the fields unusable.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class MonthCardSectionActivity$$ViewBinder<T extends MonthCardSectionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids stops binding at that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted "field '...'" text when the id is absent.
        target.mLayoutPlate = (View) finder.findRequiredView(source, R.id.month_card_plate_layout, "field 'mLayoutPlate'");
        // castView is used only where the field type is narrower than View; the three header
        // layouts and mBtn stay plain View and need no cast.
        target.mTextPlate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_plate_text, "field 'mTextPlate'"), R.id.month_card_plate_text, "field 'mTextPlate'");
        target.mListViewPlate = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_plate_list_view, "field 'mListViewPlate'"), R.id.month_card_plate_list_view, "field 'mListViewPlate'");
        target.mLayoutArea = (View) finder.findRequiredView(source, R.id.month_card_area_layout, "field 'mLayoutArea'");
        target.mTextArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_area_text, "field 'mTextArea'"), R.id.month_card_area_text, "field 'mTextArea'");
        target.mListViewArea = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_area_list_view, "field 'mListViewArea'"), R.id.month_card_area_list_view, "field 'mListViewArea'");
        target.mLayoutSection = (View) finder.findRequiredView(source, R.id.month_card_section_layout, "field 'mLayoutSection'");
        target.mTextSection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_section_text, "field 'mTextSection'"), R.id.month_card_section_text, "field 'mTextSection'");
        target.mListViewSection = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.month_card_section_list_view, "field 'mListViewSection'"), R.id.month_card_section_list_view, "field 'mListViewSection'");
        target.mBtn = (View) finder.findRequiredView(source, R.id.btn_month_card, "field 'mBtn'");
    }

    /**
     * After this runs, any code that touches these fields in the activity sees null instead of a
     * view.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutPlate = null;
        target.mTextPlate = null;
        target.mListViewPlate = null;
        target.mLayoutArea = null;
        target.mTextArea = null;
        target.mListViewArea = null;
        target.mLayoutSection = null;
        target.mTextSection = null;
        target.mListViewSection = null;
        target.mBtn = null;
    }
}
