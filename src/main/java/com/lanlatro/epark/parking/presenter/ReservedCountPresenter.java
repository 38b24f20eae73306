/*
 * Backs the reservation countdown page. It loads one reservation's detail, ends the reservation
 * after the user confirms, and closes the page once the reservation is no longer active.
 * endTipShown makes the end dialog appear at most once. The flag is also set when the user ends
 * the reservation, so a later detail load adds no dialog to a page that is closing. Both requests
 * go through rxManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.parking.contract.ReservedCountContract;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.model.ReservedApplyModel;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 预约计时：取一条预约的详情、结束预约、预约结束时提示并关闭页面
 */
public class ReservedCountPresenter extends BasePresenter<ReservedCountContract.ReservedCountView, ReservedApplyModel> {

    /** 结束提示已弹出，不再重复 */
    private boolean endTipShown;

    /**
     * @param model 为 null 时使用默认的 ReservedApplyModel
     */
    public ReservedCountPresenter(Activity activity, ReservedCountContract.ReservedCountView view, ReservedApplyModel model) {
        // A null model falls back to a new ReservedApplyModel.
        super(activity, view, model != null ? model : new ReservedApplyModel());
    }

    /**
     * 取预约详情交给界面；该预约已取消或到期时随后提示并关闭页面
     */
    public void getReservedDetail(String reservedId) {
        Subscription subscription = mModel.getReservedDetail(reservedId)
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new SubscriberCallback<ResReservedDetailInfo>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResReservedDetailInfo result) {
                        mView.showReservedDetail(result);
                        // Only the first entry is examined; an empty or missing list shows the
                        // detail and no tip.
                        if (result.data != null && !result.data.isEmpty()) {
                            ResReservedDetailInfo detail = result.data.get(0);
                            // Any state other than STATE_RESERVING counts as ended. The tip is
                            // "您的预约" followed by getStateStr().
                            if (detail.bookstate != ResReservedDetailInfo.STATE_RESERVING) {
                                showEndTip("您的预约" + detail.getStateStr());
                            }
                        }
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 确认后结束预约，成功后关闭页面
     */
    public void endReserved(final String reservedId) {
        // Nothing is sent until the user confirms; cancelReserved runs only from onConfirm.
        mView.showConfirmDialog("确定要结束本次预约吗？", "", new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                cancelReserved(reservedId);
            }
        }, true);
    }

    private void cancelReserved(String reservedId) {
        Subscription subscription = mModel.cancelReserved(reservedId)
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        // The flag is set before finish, so a detail response arriving afterwards
                        // does not open the end dialog.
                        endTipShown = true;
                        mView.showMessage(TextUtils.isEmpty(result.msg) ? "预约已结束" : result.msg);
                        mActivity.finish();
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 预约已结束：提示一次，确认后关闭页面
     */
    public void showEndTip(String msg) {
        // The dialog is skipped when it was already shown or the page is already closing.
        if (endTipShown || mActivity.isFinishing()) {
            return;
        }
        // The flag is set before the dialog opens, so a second call while it is showing is
        // ignored.
        endTipShown = true;
        // Confirming the dialog is the only way this path finishes the page.
        mView.showMessageDialog(msg, mActivity.getString(R.string.warm_prompt),
                mActivity.getString(R.string.warm_prompt_i_know), new DialogHelper.DialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mActivity.finish();
                    }
                }, false, false);
    }
}
