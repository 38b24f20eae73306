/*
 * Connects BerthDetailsActivity2 to its layout: bind looks up the required RecyclerView by id and
 * casts it into the target field, and unbind nulls that field so the activity no longer references
 * the view.
 */
package com.lanlatro.epark.near.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class BerthDetailsActivity2$$ViewBinder<T extends BerthDetailsActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
    target.ptrBerthDetail = (RecyclerView) finder.castView(view, R.id.ptr_berth_detail, "field 'ptrBerthDetail'");
  }

  @Override
  public void unbind(T target) {
    target.ptrBerthDetail = null;
  }
}
