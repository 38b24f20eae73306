/*
 * Sends an invoice application and, when the server accepts it, shows the server's own message in
 * a confirmation dialog. Confirming sets the activity's result to RESULT_OK and finishes it, so
 * the activity that started this one for a result receives the success.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.mine.contract.InvoiceApplyContract.InvoiceApplyView;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.model.InvoiceApplyService;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

/**
 * Description 发票申请
 */
public class InvoiceApplyPresenter extends BasePresenter<InvoiceApplyView, InvoiceApplyService> {

    public InvoiceApplyPresenter(Activity activity, InvoiceApplyView view, InvoiceApplyService service) {
        super(activity, view, service);
    }

    public void applyInvoice(ResInvoiceApply arg) {
        Subscription resetSub =
                mModel.applyInvoice(arg)
                        .compose(ResponseTransformer.create(true, mView))
                        .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                            @Override
                            protected void onSuccess(ResBase res) {
                                onApplySuccess(res);
                            }

                            // The dialog text is res.msg, so its wording comes from the server,
                            // not from the app.
                            protected void onApplySuccess(final ResBase res) {
                                mView.showConfirmDialog(res.msg, "", new DialogHelper.DialogConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // setResult comes before finish so the result is in place
                                        // when the activity closes. If the user never confirms, no
                                        // result is set here.
                                        mActivity.setResult(Activity.RESULT_OK);
                                        mActivity.finish();
                                    }
                                }, false);
                            }
                        });
        rxManager.add(resetSub);
    }
}
