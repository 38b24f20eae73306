/*
 * Wires MonthCardActivity to its layout for ButterKnife. bind looks up each required view by id,
 * casts it into the target's field, and attaches the month card button's click to onViewClick;
 * unbind clears the two view fields.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;

public class MonthCardActivity$$ViewBinder<T extends MonthCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_card_no_data, "field 'mListNoDataView'");
    target.mListNoDataView = finder.castView(view, R.id.month_card_no_data, "field 'mListNoDataView'");
    view = finder.findRequiredView(source, R.id.month_card_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.month_card_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_month_card, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListNoDataView = null;
    target.mRecyclerView = null;
  }
}
