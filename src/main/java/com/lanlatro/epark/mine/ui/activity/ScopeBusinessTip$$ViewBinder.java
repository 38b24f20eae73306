/*
 * Binds ScopeBusinessTip. The phone text is stored in txScopePhone, and both it and its
 * surrounding row get click listeners that forward to the activity's onClick. ButterKnife's
 * debouncing listener drops quick repeat taps. unbind clears only txScopePhone, because the row is
 * never kept in a field.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlatro.epark.pub.yichang.R;

public class ScopeBusinessTip$$ViewBinder<T extends ScopeBusinessTip> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_scope_phone, "field 'txScopePhone' and method 'onClick'");
    target.txScopePhone = finder.castView(view, R.id.tx_scope_phone, "field 'txScopePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_scope_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txScopePhone = null;
  }
}
