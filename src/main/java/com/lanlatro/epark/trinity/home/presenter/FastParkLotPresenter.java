/*
 * Drives the parking-lot screen: the owner's lot orders, a paged list of nearby or name-matched
 * lots, the lock switch on each order, and the one-tap pay switch. Order requests and list
 * requests each keep their own subscription. refreshParkingOrders skips a call while one is
 * pending, while loadPage cancels the previous page request so only the latest keyword and page
 * reach the view. keyword and pageIndex are the shared paging state: loadNearParks and search
 * restart at page 1, loadMore asks for pageIndex + 1, and only showPage moves pageIndex.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.trinity.home.contract.ParkLotView;
import com.lanlatro.epark.trinity.home.model.FastParkLotModel;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 停车场页面：车主的停车场订单（定时刷新）、附近停车场与按名称搜索（分页）、车锁与一键支付开关。
 */
public class FastParkLotPresenter extends BasePresenter<ParkLotView.ParkLotListener, FastParkLotModel> {

    /**
     * Page size sent to the server. A page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 20;
    /** 车锁已锁上 */
    private static final String LOCKED = "1";
    /**
     * Unlocked state value, the one switchOrderLock sends when the current state is "1".
     */
    private static final String UNLOCKED = "0";

    /** 附近/搜索结果，页面的列表适配器直接使用这个列表 */
    private final List<NearInfo> nearList = new ArrayList<>();
    /**
     * Copy of the last order list. canExpand and the balance tip are derived from it.
     */
    private final List<ParkingLotOrderInfo> parkingOrders = new ArrayList<>();
    /** 当前搜索关键字，空串为附近停车场 */
    private String keyword = "";
    /**
     * Last page shown, starting at 1. Only showPage updates it, so a failed loadMore requests the
     * same next page again when retried.
     */
    private int pageIndex = 1;
    /**
     * Pending order query. refreshParkingOrders does nothing while it is still subscribed.
     */
    private Subscription ordersSubscription;
    /**
     * Pending list request, unsubscribed by every new loadPage.
     */
    private Subscription listSubscription;

    public FastParkLotPresenter(Activity activity, ParkLotView.ParkLotListener view, FastParkLotModel model) {
        super(activity, view, model);
    }

    /**
     * 附近/搜索结果列表（始终是同一个对象）
     */
    public List<NearInfo> getNearList() {
        return nearList;
    }

    /**
     * 当前搜索关键字
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 有停车场订单时上方卡片可以展开
     */
    public boolean canExpand() {
        return !parkingOrders.isEmpty();
    }

    /**
     * 刷新车主的停车场订单；未登录或查询失败时按没有订单处理，不提示
     */
    public void refreshParkingOrders() {
        if (ordersSubscription != null && !ordersSubscription.isUnsubscribed()) {
            return;
        }
        // Unlike the list request, no view is passed to the transformer or the callback here.
        ordersSubscription = mModel.getParkingLotOrders()
                .compose(ResponseTransformer.<ResBaseList<ParkingLotOrderInfo>>create(false, null))
                .subscribe(new SubscriberCallback<ResBaseList<ParkingLotOrderInfo>>(mActivity, null) {
                    @Override
                    protected void onSuccess(ResBaseList<ParkingLotOrderInfo> result) {
                        showOrders(result.data);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // A server error clears the orders, so the view gets an empty list with
                        // false, and the balance tip gets true.
                        showOrders(null);
                    }

                    // Transport errors are swallowed: the last orders stay on screen and the
                    // default handling is not called.
                    @Override
                    protected void onRequestError(CommonException e) {
                    }
                });
        rxManager.add(ordersSubscription);
    }

    private void showOrders(List<ParkingLotOrderInfo> orders) {
        // Replaces rather than merges, so orders that are gone on the server disappear here too.
        parkingOrders.clear();
        if (orders != null) {
            parkingOrders.addAll(orders);
        }
        // A new list is passed, so the view cannot change parkingOrders through it.
        mView.showParkingLots(new ArrayList<>(parkingOrders), !parkingOrders.isEmpty());
        // Stays true unless some order reports isPayEnough false. With no orders the tip gets
        // true.
        boolean payEnough = true;
        for (ParkingLotOrderInfo order : parkingOrders) {
            if (!order.isPayEnough()) {
                payEnough = false;
                break;
            }
        }
        mView.updateBalanceTip(payEnough);
    }

    /**
     * 附近停车场（清除搜索关键字，从第一页开始）
     */
    public void loadNearParks() {
        keyword = "";
        loadPage(1);
    }

    /**
     * 按名称搜索停车场；空关键字回到附近停车场
     */
    public void search(String keyword) {
        // Null and whitespace-only input become "", which loadPage sends as the nearby query.
        this.keyword = keyword == null ? "" : keyword.trim();
        loadPage(1);
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        loadPage(pageIndex + 1);
    }

    private void loadPage(final int page) {
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        // Captured now so the reply is handled with the keyword it was requested with, even if
        // search changes keyword afterwards.
        final String searchKey = keyword;
        // Latitude, longitude, page and size are all sent as strings.
        LatLng location = NearInfo.getLocationData();
        listSubscription = mModel.getNearParkList(searchKey, String.valueOf(location.latitude),
                String.valueOf(location.longitude), String.valueOf(page), String.valueOf(PAGE_SIZE))
                .compose(ResponseTransformer.<ResBaseList<NearInfo>>create(false, mView))
                .subscribe(new SubscriberCallback<ResBaseList<NearInfo>>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBaseList<NearInfo> result) {
                        showPage(page, searchKey, result.data);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        super.onResponseError(e);
                        // False ends the view's loading state with no further pages. The list and
                        // pageIndex stay as they were.
                        mView.onSearchComplete(false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mView.onSearchComplete(false);
                    }
                });
        rxManager.add(listSubscription);
    }

    private void showPage(int page, String searchKey, List<NearInfo> data) {
        // Page 1 replaces the list and later pages append. For example, 20 results on page 1 and
        // then 7 on page 2 leave 27 items, pageIndex 2 and canLoadMore false.
        boolean isHead = page == 1;
        if (isHead) {
            nearList.clear();
        }
        if (data != null) {
            nearList.addAll(data);
        }
        pageIndex = page;
        // Only a full page allows more. With exactly 40 lots, page 2 returns 20, so one more
        // request for page 3 returns nothing before paging stops.
        boolean canLoadMore = data != null && data.size() >= PAGE_SIZE;
        // The view gets nearList itself, the same object that getNearList returns.
        mView.showNearResults(nearList, isHead);
        // The second argument is true for the nearby list, where searchKey is empty.
        mView.onLoadMoreState(canLoadMore, TextUtils.isEmpty(searchKey));
        mView.onSearchComplete(canLoadMore);
    }

    /**
     * 一键支付开关
     *
     * @param autoPay 1 开启，2 关闭
     */
    public void setAutoPay(int autoPay) {
        Subscription subscription = mModel.setAutoPay(autoPay)
                .compose(ResponseTransformer.<ResAutoPay>create(true, mView))
                .subscribe(new SubscriberCallback<ResAutoPay>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResAutoPay result) {
                        mView.onAutoPayResult(result);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * 切换订单车锁；失败时把开关恢复为原状态
     *
     * @param orderLock 当前状态
     */
    public void switchOrderLock(final int position, String orderId, final String orderLock) {
        // Requests the opposite of the given state: "1" becomes "0", and any other value, null
        // included, becomes "1".
        final String target = LOCKED.equals(orderLock) ? UNLOCKED : LOCKED;
        Subscription subscription = mModel.switchOrderLock(orderId, target)
                .compose(ResponseTransformer.<ResBase>create(true, mView))
                .subscribe(new SubscriberCallback<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase result) {
                        mView.updateOrderLock(position, target);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        super.onResponseError(e);
                        // Puts the switch back to the state it had before the tap; the request
                        // error below does the same.
                        mView.updateOrderLock(position, orderLock);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        super.onRequestError(e);
                        mView.updateOrderLock(position, orderLock);
                    }
                });
        rxManager.add(subscription);
    }
}
