/*
 * Connects CarLifeDetailActivity's view fields to the views in a layout source and sends taps on
 * the navigation and phone text views to the activity's onViewClick. bind looks up each id with
 * findRequiredView, which throws when the view is absent, and then casts the view to the field's
 * type. unbind sets the same twelve fields back to null so the activity no longer holds the views.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.youth.banner.Banner;

public class CarLifeDetailActivity$$ViewBinder<T extends CarLifeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.car_life_banner, "field 'banner'"), R.id.car_life_banner, "field 'banner'");
        // rl_head_image, llDetail and backBtn are plain View fields, so they skip the castView
        // step that the typed fields need.
        target.rl_head_image = (View) finder.findRequiredView(source, R.id.rl_head_image, "field 'rl_head_image'");
        target.iv_benth_pic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_benth_pic, "field 'iv_benth_pic'"), R.id.iv_benth_pic, "field 'iv_benth_pic'");
        target.txStoreName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_store_name, "field 'txStoreName'"), R.id.tx_store_name, "field 'txStoreName'");
        target.llDetail = (View) finder.findRequiredView(source, R.id.ll_car_life_detail, "field 'llDetail'");
        target.txStoreLoc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_store_loc, "field 'txStoreLoc'"), R.id.tx_store_loc, "field 'txStoreLoc'");
        // The navigation view is fetched once and used both to fill txStartNav and to carry the
        // click listener, so the field and the clickable view are the same object.
        View view = (View) finder.findRequiredView(source, R.id.tx_start_nav, "field 'txStartNav' and method 'onViewClick'");
        target.txStartNav = (TextView) finder.castView(view, R.id.tx_start_nav, "field 'txStartNav'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onViewClick only once. The activity then tells the two views apart by
        // their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);

            }
        });
        target.txTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_time, "field 'txTime'"), R.id.tx_time, "field 'txTime'");
        // The local variable is reassigned here for the phone view. The navigation listener is
        // already attached to its own view, so reusing the variable does not affect it.
        view = (View) finder.findRequiredView(source, R.id.tx_car_life_tel, "field 'txCarLifeTel' and method 'onViewClick'");
        target.txCarLifeTel = (TextView) finder.castView(view, R.id.tx_car_life_tel, "");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);

            }
        });
        target.txCarLifeContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_car_life_content, "field 'txCarLifeContent'"), R.id.tx_car_life_content, "field 'txCarLifeContent'");
        target.backBtn = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.headTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
    }

    @Override
    public void unbind(T target) {
        target.banner = null;
        target.rl_head_image = null;
        target.iv_benth_pic = null;
        target.txStoreName = null;
        target.llDetail = null;
        target.txStoreLoc = null;
        target.txStartNav = null;
        target.txTime = null;
        target.txCarLifeTel = null;
        target.txCarLifeContent = null;
        target.backBtn = null;
        target.headTitle = null;
    }
}
