/*
 * Displays a web page whose address and optional title arrive in the launching intent. initView
 * sets the title bar and installs a chrome client that drives the loading indicator and the page
 * title. It also installs a view client that keeps link navigation inside this view, then hands
 * the address to TitleBarHelper to load. Leaving by the title bar button or the back key both
 * return RESULT_OK with an empty intent.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.TitleBarHelper;

public class WebViewActivity extends BasisActivity {

	 @Bind(R.id.webview)
	 WebView browser;
	 @Bind(R.id.pb)
	 ProgressBar pb;
	 @Bind(R.id.head_title)
	 TextView tvtitle;
	
	 /**
	  * Null when the intent carries no title; in that case the page's own title is shown once it
	  * is received.
	  */
	 String title;
	 private String url;

    @Override
    public int getLayoutId() {
        return R.layout.view_web;
    }

    @Override
    public void initPresenter() {

    }

	@Override
	protected void readIntentData() {
		title = this.getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
	}

	@Override
    public void initView() {

		TitleBarHelper.initTitleBar(title != null ? title : "",this,true,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		browser.setWebChromeClient(new ProgressChromeClient());
		browser.setWebViewClient(new UrlWebViewClient());
		// A null or empty address is replaced with a fixed default, so the loader always gets a
		// value.
		if (url == null || url.equals("")) {
			url = "www.baidu.cn";
		}
		WebSettings settings = TitleBarHelper.initWebView(browser,url);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

	}

	class ProgressChromeClient extends WebChromeClient {
		private Animation progressAnimation;
		private boolean firstProgress = true;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress < 100) {
				// only show the loading indicator once, on the first progress update
				if (firstProgress) {
					firstProgress = false;
					showLoading();
				}
			} else {
				// Runs on every update at 100, whether or not the indicator was shown for this
				// load.
				hideLoading();

			}
		}

		@Override
		public void onReceivedTitle(WebView view, String content) {
			super.onReceivedTitle(view, content);

			// A title from the intent wins; the page title is used only when none was passed and
			// the text view is still bound.
			if (title == null
					&& tvtitle != null) {
				tvtitle.setText(content);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// The back key closes the screen instead of stepping back through the web history.
		case KeyEvent.KEYCODE_BACK:

			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			flag = true;
			break;

		default:
			flag = super.onKeyUp(keyCode, event);
		}

		return flag;

	}

	static class UrlWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every clicked link in this same view and returns true, so no other app handles
			// it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			ToastUtil.showDebug("webview onclick...");

			return super.shouldOverrideKeyEvent(view, event);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops the load on any certificate error instead of proceeding.
			handler.cancel();
		}

	}
}
