/*
 * Loads the user's running parking orders for the parking screen and owns the presenters of other
 * parts of that screen. refreshOrders runs only while active is true and no query is pending. The
 * view therefore calls setActive(true) when shown and setActive(false) when hidden, and
 * setActive(true) itself triggers a refresh. Orders pass through ParkEndAlarm.schedule before they
 * reach the view. onDestroy destroys every added presenter before its own teardown.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.ParkingHomeContract;
import com.lanlatro.epark.trinity.home.model.ParkingHomeModel;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 停车中页面：查询当前用户进行中的停车订单并交给页面；页面处于前台（active）时才刷新。
 * 页面上其他功能的 presenter（支付、余额）经 addPresenter 交给本 presenter，随它一起销毁。
 */
public class ParkingHomePresenter extends BasePresenter<ParkingHomeContract.ParkingPagerCallback, ParkingHomeModel> {

    /**
     * Presenters destroyed along with this one. Duplicates and this presenter itself are kept out,
     * so none is destroyed twice and onDestroy cannot call itself.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();
    /**
     * False until setActive(true). While it is false, refreshOrders returns at once.
     */
    private boolean active;
    private Subscription ordersSubscription;

    public ParkingHomePresenter(Activity activity, ParkingHomeContract.ParkingPagerCallback view, ParkingHomeModel model) {
        super(activity, view, model);
    }

    /**
     * 与本页面共存亡的其他 presenter
     */
    public void addPresenter(BasePresenter presenter) {
        if (presenter != null && presenter != this && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    /**
     * 页面是否在前台；变为前台时立即刷新订单
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            refreshOrders();
        }
    }

    /**
     * 刷新进行中的订单：有订单时 onOrdersLoaded(orders, true)，没有时 onOrdersLoaded(空列表, false)；
     * 请求失败只提示，页面保持原样
     */
    public void refreshOrders() {
        if (!active || (ordersSubscription != null && !ordersSubscription.isUnsubscribed())) {
            return;
        }
        ordersSubscription = mModel.queryParkingOrders()
                .compose(ResponseTransformer.<ParkingOrderInfoModel>create(false, mView))
                .subscribe(new SubscriberCallback<ParkingOrderInfoModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ParkingOrderInfoModel result) {
                        // A missing parkdata becomes an empty list, so neither the alarm
                        // scheduling nor the view receives null.
                        List<ParkingOrderInfo> orders = result.parkdata == null
                                ? new ArrayList<ParkingOrderInfo>() : result.parkdata;
                        // 预付费订单快到期时按提醒设置安排 AlarmReceiver
                        com.lanlatro.epark.service.ParkEndAlarm.schedule(mActivity, orders);
                        mView.onOrdersLoaded(orders, !orders.isEmpty());
                    }
                });
        rxManager.add(ordersSubscription);
    }

    @Override
    public void onDestroy() {
        // Child presenters go first. The list is then cleared, so a second onDestroy does not
        // destroy them again.
        for (BasePresenter presenter : presenters) {
            presenter.onDestroy();
        }
        presenters.clear();
        super.onDestroy();
    }
}
