/*
 * Shows a web page inside the app, with its title and address taken from the intent extras "title"
 * and "url". initView sets the title and the back button, settles the address and lets
 * TitleBarHelper prepare the web view. It then installs the two inner clients and a download
 * listener: AgreementWebViewClient keeps link navigation inside the view and cancels pages whose
 * certificate check fails, and ProgressWebChromeClient drives the progress bar. initView relies on
 * mPbAgreeMent and mWvAgreeMent already being bound by the generated binder.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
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
import com.lanlatro.epark.util.TitleBarHelper;

public class RegisterAgreementActivity extends BasisActivity {

    @Bind(R.id.pb_agreement)
    ProgressBar mPbAgreeMent;
    @Bind(R.id.wv_agreement)
    WebView mWvAgreeMent;
    private String webUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_office_web;
    }

    @Override
    public void initView() {
        TextView titleView = (TextView) findViewById(R.id.head_title);
        titleView.setText(getIntent().getStringExtra("title"));

        View backBtn = (View) findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing or empty "url" extra falls back to a fixed address, so TitleBarHelper always
        // receives a non-empty string.
        webUrl = getIntent().getStringExtra("url");
        if (webUrl == null || webUrl.equals(""))
            webUrl = "www.baidu.com";

        WebSettings settings = TitleBarHelper.initWebView(mWvAgreeMent,webUrl);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        mWvAgreeMent.setWebViewClient(new AgreementWebViewClient());
        mWvAgreeMent.setWebChromeClient(new ProgressWebChromeClient());

        // Downloads are not saved here; the file address goes out in an ACTION_VIEW intent for
        // another app to handle.
        mWvAgreeMent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    class AgreementWebViewClient extends WebViewClient {

        /**
         * Loading the address in the same view and returning true keeps link taps from being
         * handed to another app, so each navigation stays on this screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        /**
         * Cancelling the handler stops the load whenever the certificate check fails, instead of
         * proceeding with the page.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    class ProgressWebChromeClient extends WebChromeClient {

        /**
         * The bar hides at 100 and reappears for any lower value. For example, after a page
         * finishes, a new link that starts loading at 10 makes the bar visible again, showing 10.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                mPbAgreeMent.setVisibility(View.GONE);
            } else {
                if (View.GONE == mPbAgreeMent.getVisibility()) {
                    mPbAgreeMent.setVisibility(View.VISIBLE);
                }
                mPbAgreeMent.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
