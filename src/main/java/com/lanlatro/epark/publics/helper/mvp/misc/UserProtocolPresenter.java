/*
 * Loads a user protocol entry of a given type and opens WebViewActivity, with the returned
 * paravalue as the url and a fixed title. Only the types "scanpayinstruction" and "businessscope"
 * open a page; on success any other type does nothing. A server error response is shown to the
 * view as a message.
 */
package com.lanlatro.epark.publics.helper.mvp.misc;

import android.app.Activity;
import android.content.Intent;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

import rx.Subscription;

/**
 * 用户协议
 */
public class UserProtocolPresenter extends BasePresenter<ListFragmentCallback, BaseModel> {

    public UserProtocolPresenter(Activity context, ListFragmentCallback view, BaseModel model) {
        super(context, view, model);
    }

    public void loadProtocol(final String protocolType) {
        // rxManager is cleared before the new subscription is added, so it tracks only the latest
        // protocol request.
        rxManager.clear();
        Subscription subscription = mModel.getUserProtocol(protocolType).compose(ResponseTransformer.create(true, mView)).subscribe(new SubscriberCallback<UserProtocolEntity>(mActivity, mView) {
            @Override
            protected void onSuccess(Object result) {
                onProtocolLoaded((UserProtocolEntity) result);
            }

            protected void onProtocolLoaded(UserProtocolEntity result) {
                Intent intent = new Intent(UserProtocolPresenter.this.mActivity, WebViewActivity.class);
                // Both known types build the same intent and differ only in the title.
                if ("scanpayinstruction".equals(protocolType)) {
                    intent.putExtra("title", "\u626b\u7801\u652f\u4ed8\u4f7f\u7528\u8bf4\u660e");
                    intent.putExtra("url", result.getData().getParavalue());
                    UserProtocolPresenter.this.mActivity.startActivity(intent);
                } else if ("businessscope".equals(protocolType)) {
                    intent.putExtra("title", "\u4e1a\u52a1\u5408\u4f5c");
                    intent.putExtra("url", result.getData().getParavalue());
                    UserProtocolPresenter.this.mActivity.startActivity(intent);
                }
            }

            @Override
            protected void onResponseError(CommonException e) {
                // Shows the exception's message text through the view.
                UserProtocolPresenter.this.mView.showMessage(e.getMsg());
            }
        });
        rxManager.add(subscription);
    }

}
