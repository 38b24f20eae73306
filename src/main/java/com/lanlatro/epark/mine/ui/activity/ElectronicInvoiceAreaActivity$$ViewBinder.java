/*
 * Connects the tab strip and the view pager of the invoice-issuing screen to the activity's
 * fields, failing if either id is absent or of the wrong type. unbind clears both fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ElectronicInvoiceAreaActivity$$ViewBinder<T extends com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout_electronic, "field 'mTabLayout'");
    target.mTabLayout = finder.<SlidingTabLayout>castView(view, R.id.tab_layout_electronic, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_electronic, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.view_pager_electronic, "field 'mViewPager'");
  }

  /**
   * Setting the fields to null drops the activity's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
