/*
 * Opens informational pages, which are the operation guide, the company info and the aboutwechat
 * entry, in WebViewActivity. Each of the three load methods clears rxManager and fetches a
 * protocol entry from AboutModel by a fixed key. On success it starts WebViewActivity with the
 * entry's paraname as title and its paravalue as url. The three methods differ only in the key
 * they pass.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.mine.contract.AboutView.AboutUpdateCallback;
import com.lanlatro.epark.mine.model.AboutModel;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description 信息页
 */
public class InfoPagePresenter extends BasePresenter<AboutUpdateCallback, AboutModel> {

    public InfoPagePresenter(Activity activity, AboutUpdateCallback view, AboutModel service) {
        super(activity, view, service);
    }

    public void loadOperationGuide() {

        // Clearing first means rxManager holds at most the newest of these fetches, whichever load
        // method started it.
        rxManager.clear();

        Subscription userProtocol = mModel.fetchProtocol("operationguide")
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<UserProtocolEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserProtocolEntity res) {
                        openWebView(res);
                    }

                    // res.getData() is dereferenced without a check, so this path expects every
                    // successful response to carry a data object.
                    protected void openWebView(UserProtocolEntity res) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        // paraname becomes the page title and paravalue the address to load; both
                        // come straight from the server entry.
                        intent.putExtra("title", res.getData().getParaname());
                        intent.putExtra("url", res.getData().getParavalue());
                        mActivity.startActivity(intent);
                    }

                });

        // Added after the clear at the top, so this is the only entry this call leaves in
        // rxManager.
        rxManager.add(userProtocol);
    }

    /**
     * Same flow as loadOperationGuide, with the key aboutcompany.
     */
    public void loadAboutCompany() {

        rxManager.clear();

        Subscription userProtocol = mModel.fetchProtocol("aboutcompany")
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<UserProtocolEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserProtocolEntity res) {
                        openWebView(res);
                    }

                    protected void openWebView(UserProtocolEntity res) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("title", res.getData().getParaname());
                        intent.putExtra("url", res.getData().getParavalue());
                        mActivity.startActivity(intent);
                    }

                });

        rxManager.add(userProtocol);
    }


    /**
     * Same flow again with the key aboutwechat, and its callback repeats the same openWebView
     * body.
     */
    public void loadAboutWechat() {

        rxManager.clear();

        Subscription userProtocol = mModel.fetchProtocol("aboutwechat")
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<UserProtocolEntity>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserProtocolEntity res) {
                        openWebView(res);
                    }

                    protected void openWebView(UserProtocolEntity res) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("title", res.getData().getParaname());
                        intent.putExtra("url", res.getData().getParavalue());
                        mActivity.startActivity(intent);
                    }

                });

        rxManager.add(userProtocol);
    }
}
