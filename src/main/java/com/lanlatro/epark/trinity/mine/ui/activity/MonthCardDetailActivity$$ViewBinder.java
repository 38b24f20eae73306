/*
 * Wires MonthCardDetailActivity to its layout for ButterKnife. bind finds each required view by
 * id, casts it into the matching TextView field, and routes the month card button's clicks to
 * onViewClick; unbind sets all seven fields back to null.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class MonthCardDetailActivity$$ViewBinder<T extends MonthCardDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.head_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.head_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.card_detail_unit_price, "field 'mTextUnitPrice'");
    target.mTextUnitPrice = finder.castView(view, R.id.card_detail_unit_price, "field 'mTextUnitPrice'");
    view = finder.findRequiredView(source, R.id.card_detail_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.card_detail_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.card_detail_time_start, "field 'mTextTimeStart'");
    target.mTextTimeStart = finder.castView(view, R.id.card_detail_time_start, "field 'mTextTimeStart'");
    view = finder.findRequiredView(source, R.id.card_detail_time_end, "field 'mTextTimeEnd'");
    target.mTextTimeEnd = finder.castView(view, R.id.card_detail_time_end, "field 'mTextTimeEnd'");
    view = finder.findRequiredView(source, R.id.card_detail_amount, "field 'mTextAmount'");
    target.mTextAmount = finder.castView(view, R.id.card_detail_amount, "field 'mTextAmount'");
    // The same button view both fills mBtn and receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_month_card, "field 'mBtn' and method 'onViewClick'");
    target.mBtn = finder.castView(view, R.id.btn_month_card, "field 'mBtn'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap submits once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * The click listener stays on the button; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTextUnitPrice = null;
    target.mTextCount = null;
    target.mTextTimeStart = null;
    target.mTextTimeEnd = null;
    target.mTextAmount = null;
    target.mBtn = null;
  }
}
