/*
 * Submits the user's feedback text through the complaint model. Once the server accepts it, the
 * presenter clears the input and shows a confirmation dialog whose confirm button closes the
 * activity. The subscription is added to rxManager like in the other presenters.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.contract.ComplaintContract.ComplaintView;
import com.lanlatro.epark.mine.model.ComplaintModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

/**
 * Description 意见反馈
 */
public class FeedbackPresenter extends BasePresenter<ComplaintView, ComplaintModel> {

    public FeedbackPresenter(Activity activity, ComplaintView view, ComplaintModel service) {
        super(activity, view, service);
    }

    /**
     * feedBack goes to the model unchanged; no length or empty check is made here.
     */
    public void submitFeedback(String feedBack) {

        Subscription feedbackSub =
                mModel.submitComplaint(feedBack)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResBase res) {
                                onSubmitSuccess(res);
                            }

                            // Input is cleared before the dialog appears, so the text is gone as
                            // soon as the submit succeeds. The trailing false is passed to
                            // showConfirmDialog as is.
                            protected void onSubmitSuccess(ResBase res) {

                                mView.clearInput();
                                mView.showConfirmDialog("您的意见反馈已提交成功，我们将尽快为您处理", "", new DialogHelper.DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        mActivity.finish();
                                    }
                                }, false);
                            }

                        });

        rxManager.add(feedbackSub);
    }


}
