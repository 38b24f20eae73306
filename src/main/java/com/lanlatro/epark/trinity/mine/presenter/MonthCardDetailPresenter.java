/*
 * Drives the month-card detail screen: it fetches a charge quote, submits a new card and starts
 * payment. loadCharge and applyCard follow one pattern: clear rxManager, subscribe to a
 * MonthCardApi Observable, store the subscription, and pass the cast reply to showMonthCardInfo or
 * onApplySuccess. pay either settles a zero amount through the FastParkPresenter set by
 * setPayHelper, or opens PaySubActivity for a positive amount.
 */
package com.lanlatro.epark.trinity.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.contract.MonthCardDetailContract;
import com.lanlatro.epark.trinity.mine.api.MonthCardApi;
import com.lanlatro.epark.trinity.mine.entity.ReCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.math.BigDecimal;

import rx.Subscription;

public class MonthCardDetailPresenter extends BasePresenter<MonthCardDetailContract.MonthCardDetailCallback,MonthCardApi> {

    /**
     * Null until setPayHelper runs; pay needs it for zero amounts.
     */
    private FastParkPresenter payHelper;

    public MonthCardDetailPresenter(Activity activity, MonthCardDetailContract.MonthCardDetailCallback view , MonthCardApi model) {
        super(activity, view, model);
    }

    public void setPayHelper(FastParkPresenter payHelper) {
        this.payHelper = payHelper;
    }

    public void loadCharge(@NonNull String typeid, @Nullable String cardid , @IntRange(from = 1) int num){
        // Both loadCharge and applyCard clear rxManager first, so starting one also clears any
        // subscription of the other still held there.
        rxManager.clear();
        Subscription subscription = mModel.getChargeInfo(typeid,cardid,num)
                .compose(ResponseTransformer.create(true,mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleCardInfo((ResMonthCardInfo) o);
                    }

                    protected void handleCardInfo(ResMonthCardInfo cardInfo){
                        MonthCardDetailPresenter.this.mView.showMonthCardInfo(cardInfo);
                    }
                });
        rxManager.add(subscription);
    }

    public void applyCard(String carnumber, String cardTypeId, String sectionId, @IntRange(from = 1) int num){
        rxManager.clear();
        Subscription subscription = mModel.addMonthCard(carnumber,cardTypeId,sectionId,num)
                .compose(ResponseTransformer.create(true,mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object obj) {
                        handleApplyResult((ReCardApplyResult) obj);
                    }

                    protected void handleApplyResult(ReCardApplyResult result){
                        MonthCardDetailPresenter.this.mView.onApplySuccess(result);
                    }
                });
        rxManager.add(subscription);
    }

    public void pay(String shouldpay, String monthCardId,String subOrderName){
        // compareTo ignores scale, so "0.00" compares equal to "0" and gives 0, "15.50" gives 1,
        // and "-1" gives -1. A negative amount matches neither branch, so nothing happens. A null
        // or non-numeric shouldpay makes the BigDecimal constructor throw.
        int result= new BigDecimal(shouldpay).compareTo(new BigDecimal("0"));
        if (result == 0){ // 金额为0时直接支付
            // A zero amount skips the payment page and pays the card at once through payHelper
            // with a TYPE_OWN MultiPayInfo.
            payHelper.payMonthCard(monthCardId,shouldpay,new MultiPayInfo("TYPE_OWN"));
        }else if (result == 1){ // 金额大于0时跳转支付页面
            Intent intent = new Intent(mActivity, PaySubActivity.class);
            intent.putExtra("INTENT_FROM_FLAG",7);
            // The payment page gets the amount again as a double; for example, "15.50" becomes
            // 15.5.
            intent.putExtra("should_pay_money", Double.parseDouble(shouldpay));
            intent.putExtra("order_address", subOrderName);
            intent.putExtra("month_card_id", monthCardId);
            // The payment outcome returns to mActivity's onActivityResult under request code 7.
            mActivity.startActivityForResult(intent, 7);
        }
    }

}
