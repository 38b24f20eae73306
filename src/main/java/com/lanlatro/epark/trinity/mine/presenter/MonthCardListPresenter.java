/*
 * Loads the user's month cards for MonthCardActivity. It clears rxManager, subscribes to
 * MonthCardListApi.getMonthCardList through ResponseTransformer and a SubscriberCallback, and
 * keeps the subscription in rxManager. On success it passes the reply's data list to
 * showMonthCards.
 */
package com.lanlatro.epark.trinity.mine.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.contract.MonthCardListContract;
import com.lanlatro.epark.trinity.mine.api.MonthCardListApi;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.List;

import rx.Subscription;

/**
 * 功能：月卡列表Presenter
 */
public class MonthCardListPresenter extends BasePresenter<MonthCardListContract.MonthCardListCallback,MonthCardListApi> {

    public MonthCardListPresenter(Activity activity, MonthCardListContract.MonthCardListCallback view, MonthCardListApi model) {
        super(activity, view, model);
    }

    public void loadMonthCards() {
        // Clearing first drops any earlier load still held, which matters because
        // MonthCardActivity calls this on every onResume.
        rxManager.clear();
        Subscription subscription = mModel.getMonthCardList()
                .compose(ResponseTransformer.create(true, mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleMonthCards((ResMonthCardList) o);
                    }

                    protected void handleMonthCards(ResMonthCardList monthCardList) {
                        // data is passed on without a null check; showMonthCards calls addAll on
                        // it, which throws on a null list.
                        List<ResMonthCardInfo> cards = monthCardList.data;
                        MonthCardListPresenter.this.mView.showMonthCards(cards);
                    }
                });
        rxManager.add(subscription);
    }
}
