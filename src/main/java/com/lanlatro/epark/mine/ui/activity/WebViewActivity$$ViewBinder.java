/*
 * Connects the web page screen's views to WebViewActivity fields: bind looks up the web view,
 * progress bar and title text by resource id, requiring each one and casting it to the field's
 * type, and unbind nulls the same three fields.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'browser'");
    target.browser = finder.castView(view, R.id.webview, "field 'browser'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    // The head_title view fills tvtitle, which the page-title callback later writes into.
    view = finder.findRequiredView(source, R.id.head_title, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.head_title, "field 'tvtitle'");
  }

  @Override public void unbind(T target) {
    target.browser = null;
    target.pb = null;
    target.tvtitle = null;
  }
}
