/*
 * Loads the home screen's base info and caches it in a static field that the static mode checks
 * read. It then pushes the info into the view and into the shared home item configurations. While
 * any parking or charging mode is active, a Handler polls it every 60 seconds. A non-silent fetch
 * always runs applyBaseInfo, and each successful fetch calls scheduleRefresh, whose message 0
 * triggers silent fetches that reapply only when a mode flag changes. checkParkingOrders is a
 * separate request that opens either countdown screens or the parking record, and onDestroy stops
 * the handler and clears the order subscriptions.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.lanlatro.epark.publics.helper.mvp.misc.SubscriptionManager;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.HomeConfigure;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.dialog.PopupDialog;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.main.contract.HomeContract;
import com.lanlatro.epark.trinity.main.model.HomeModel;
import com.lanlatro.epark.util.ActivityNavigator;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import rx.Subscription;

public class HomePresenter extends BasePresenter<HomeContract.HomeView, HomeModel> {

    /**
     * Static, so every presenter instance and the static mode checks share it; it is assigned only
     * in applyBaseInfo and stays null until that first runs.
     */
    private static BaseInfoModel cachedBaseInfo;

    public static BaseInfoModel getCachedBaseInfo() {
        return cachedBaseInfo;
    }

    private Handler refreshHandler;

    /**
     * Read once when the presenter is built; applyBaseInfo and the show helpers change flags, tags
     * and bundles on the item configurations it holds.
     */
    private HomeConfigure homeConfigure = ConfigureLoader.get().getHome();

    public HomeConfigure getHomeConfigure() {
        return homeConfigure;
    }

    /**
     * Mode flags last applied to the view; a silent fetch compares against these to decide whether
     * applyBaseInfo must run again.
     */
    private boolean roadParkingShown = false;
    private boolean parkingLotShown = false;
    private boolean chargingShown = false;

    public static boolean hasBaseInfo(){
        return getCachedBaseInfo() != null;
    }

    // 路内停车
    public static boolean isRoadParkingMode() {
        // True only when the build supports road parking, cached info exists, and it enables road
        // parking; hasBaseInfo short-circuits before the cached model is dereferenced.
        return ConfigureLoader.getSupport().isSupportRoadParking()
                && hasBaseInfo()
                && getCachedBaseInfo().isRoadParking();
    }
    // 路外停车
    public static boolean isParkingLotMode() {
        // Same three-part check as isRoadParkingMode, applied to parking lots.
        return ConfigureLoader.getSupport().isSupportParkingLot()
                && hasBaseInfo()
                && getCachedBaseInfo().isParkingLot();
    }
    // 充电
    public static boolean isChargingMode() {
        // Same three-part check, applied to charging.
        return ConfigureLoader.getSupport().isSupportCharging()
                && hasBaseInfo()
                && getCachedBaseInfo().isCharging();
    }

    public HomePresenter(Activity context, HomeContract.HomeView view, HomeModel model) {
        super(context, view, model);
    }

    /**
     * Calls clear on the cached model and reapplies that same object without a network call;
     * before the first load it does nothing.
     */
    public void reloadBaseInfo() {
        if (getCachedBaseInfo() != null) {
            getCachedBaseInfo().clear();
            applyBaseInfo(getCachedBaseInfo());
        }
    }

    /**
     * 检查订单
     */
    public void checkParkingOrders() {
        subscriptions.clear();
        Subscription subscription = mModel.queryParkingOrders()
                .compose(ResponseTransformer.create(true,mView))
                .subscribe(new SubscriberCallback(mActivity, mView) {

                    @Override
                    protected void onSuccess(Object data) {
                        handleParkingOrders((ParkingOrderInfoModel) data);
                    }
                    // Starts one PayResultCountDownActivity per order marked for the countdown.
                    // Each carries a PayResultInfo built from the order's free-pay message, plus
                    // its countdown when present. The parking record opens only if no order
                    // qualified. Example: three orders with two marked start two countdown screens
                    // and never open the record.
                    protected void handleParkingOrders(ParkingOrderInfoModel parkingOrderInfoModel){
                        boolean hasPayResultCountDown = false;
                        for (ParkingOrderInfo parkingOrder : parkingOrderInfoModel.parkdata) {
                            if (parkingOrder.isToContributeCountDown()) {
                                hasPayResultCountDown = true;
                                Intent intent = new Intent();
                                intent.setClass(context, PayResultCountDownActivity.class);
                                PayResultInfo payResultInfo = new PayResultInfo(parkingOrder.freepaymessage,true);
                                if (parkingOrder.countdown != null) {
                                    payResultInfo.setCountdown(parkingOrder.countdown);
                                }
                                intent.putExtra("PayResultInfo", payResultInfo);
                                context.startActivity(intent);
                            }
                        }
                        if(!hasPayResultCountDown){
                            ActivityNavigator.openParkingRecord(context);

                        }
                    }

                });
        subscriptions.add(subscription);
    }

    /**
     * Non-silent refresh, which cancels any pending poll and fetches now, applying the result
     * unconditionally.
     */
    public void reload() {
        refresh(false);
    }

    /**
     * With silent true this only cancels the pending poll message and fetches nothing, which halts
     * polling until the next successful fetch. With false it also starts a full fetch.
     */
    public void refresh(boolean silent) {
        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
        }
        if (!silent) {
            fetchBaseInfo(silent);
        }
    }
    /**
     * 定时刷新接口
     * @param silent
     */
    private void fetchBaseInfo(final boolean silent) {
        // silent is true only for fetches driven by the timer in scheduleRefresh; reload and
        // refresh(false) pass false.
        rxManager.clear();
        Subscription subscription = mModel.queryBaseInfo()
                .compose((ResponseTransformer.create(false,mView)))
                .subscribe(new BaseSubscriber(mActivity,mView) {

                    @Override
                    protected void onFailure(Object data) {
                        finishLoad((BaseInfoModel) data);
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        applyModel((BaseInfoModel) data);
                    }

                    // A non-silent result always applies; a silent one applies only if a mode flag
                    // differs from the one last shown. Example: with shown flags road true, lot
                    // false, charging false, a silent result with lot true reapplies and records
                    // the new flags. An identical silent result only ends loading and reschedules.
                    protected void applyModel( BaseInfoModel model){
                        if (!silent || roadParkingShown != model.isRoadParking() ||
                                parkingLotShown != model.isParkingLot() ||
                                chargingShown != model.isCharging()) {

                            applyBaseInfo(model);

                            // Recorded from the model's own flags, so the next silent fetch
                            // compares the same values.
                            roadParkingShown = model.isRoadParking();
                            parkingLotShown = model.isParkingLot();
                            chargingShown = model.isCharging();

                        }
                        // Loading ends and polling is re-armed after every successful response,
                        // even when nothing was reapplied.
                        setLoading(false);
                        scheduleRefresh();
                    }

                    protected void finishLoad(BaseInfoModel model){
                        // Runs BaseSubscriber's own failure handling first, then stops the refresh
                        // indicator; failures do not call scheduleRefresh.
                        super.onFailure(model);
                        setLoading(false);
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        // Error paths only stop the indicator and leave any already queued tick in
                        // place.
                        setLoading(false);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }
                });
        rxManager.add(subscription);
    }

    /**
     * Creates the Handler on first use, bound to the looper of the calling thread. Any pending
     * message 0 is replaced by a new one 60,000 ms out, but only while the cached info has at
     * least one active mode.
     */
    private void scheduleRefresh() {
        if (refreshHandler == null) {
            refreshHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // Each tick rechecks the modes; if all are off, pending ticks are dropped and
                    // polling stays stopped until a later successful fetch calls scheduleRefresh.
                    if (!isRoadParkingMode() && !isParkingLotMode() && !isChargingMode()) {
                        refreshHandler.removeMessages(0);
                    } else {
                        if (msg.what == 0) {
                            // The next tick is queued before the fetch starts, so polling
                            // continues even if this fetch fails. A successful fetch then resets
                            // the same 60-second delay through scheduleRefresh.
                            refreshHandler.sendEmptyMessageDelayed(0, 60000);
                            fetchBaseInfo(true);
                        }
                    }
                    // Returning false lets the Handler fall through to its own handleMessage as
                    // well.
                    return false;
                }
            });
        }
        refreshHandler.removeMessages(0);
        if (isRoadParkingMode() || isParkingLotMode() || isChargingMode()) {
            refreshHandler.sendEmptyMessageDelayed(0, 60000);
        }
    }

    /**
     * Caches the model, then pushes it out in a fixed order: promotion popup, arrears dot, base
     * info, preferences, autopay flag and bind limit. After those come the bound-car, newsflash,
     * activity and article items. showBaseInfoExtra runs last, so the view gets it after every
     * item configuration is updated.
     */
    private void applyBaseInfo(BaseInfoModel model) {
        cachedBaseInfo = model;
        showPromotion(model);
        HomeConfigure config = getHomeConfigure();
        if (config != null) {
            List<ItemConfigure> list = config.getShortcutList();
            if (list != null && !list.isEmpty()) {
                // Looks the arrears item up within the shortcut list; its dot mirrors whether the
                // user has arrears.
                ItemConfigure itemConfigure = config.getItemConfigure(list, "ITEM_HOME_PAYMENT_ARREARS");
                if (itemConfigure != null) {
                    itemConfigure.setShowDot(model.isArrear());
                }
            }
        }
        showBaseInfo(model);

        // A null or empty berth code is stored as the empty string.
        AppPreferences.getDefaultInstance().setBerthCodeType(!TextUtils.isEmpty(model.berthcode) ? model.berthcode : "");
        // Stores openactivity as text only when the city has an activity and the build supports
        // activities; otherwise the empty string is stored.
        AppPreferences.getDefaultInstance().setCityHasCoupon(model.isOpenActivity()
                && ConfigureLoader.getSupport().isSupportActivities() ? String.valueOf(model.openactivity) : "");

        AppNotifyPrefs.setAutoPayFlag(mActivity, model.isautopay);
        //更新绑定车牌号
        mView.updateBindLimit(model.isOverBindPlates(),model.getMaxbind(),model.getBindcount());
        //拿到车辆信息
        showBindCars(model.carinfo, model.carnumtip,model.isBind());
        //拿到新消息
        showNewsflash(model.newsinfo, model.hasNews());
        //最新活动
        showActivities(model.actinfo, model.hasAct());
        //车主贴士
        showArticles(model.articleMap, model.hasArticle());

        showBaseInfoExtra(model);
    }

    private void setLoading(boolean loading) {
        mView.showRefreshing(loading);
    }

    private void showBaseInfo(BaseInfoModel model) {
        mView.showBaseInfo(model);
    }
    private void showBaseInfoExtra(BaseInfoModel model) {
        mView.showBaseInfoExtra(model);
    }

    /**
     * 接口有弹窗信息则显示弹窗
     * @param model
     */
    private void showPromotion(BaseInfoModel model) {
        // Only an entity that asks for its result dialog reaches the view; a null actresult shows
        // nothing.
        ResPromotionEntity actresult = model.actresult;
        if (actresult != null && actresult.isShowResultDialog()) {
            mView.showPromotion(actresult);
        }
    }

    private void showListItems(List<?> data, ItemConfigure configure) {
        // List sections reach the view only when the home configuration supports multiple data;
        // the callers have already set the item's show flag and tag either way.
        if (getHomeConfigure() != null && getHomeConfigure().isSupportMultiData()) {
            mView.showListItems(data, configure);
        }
    }

    private void showArticles(List<ArticleMapInfo> data, boolean valid) {
        if (getHomeConfigure() != null) {
            // The show flag follows valid and the article list becomes the item's tag before it is
            // forwarded.
            ItemConfigure itemConfigure = getHomeConfigure().getItemConfigure("ITEM_HOME_INFORMATION");
            if (itemConfigure != null) {
                itemConfigure.setShow(valid);
                itemConfigure.setTag(data);

                showListItems(data, itemConfigure);

            }
        }
    }

    private void showActivities(List<ActInfo> activities, boolean valid) {
        if (getHomeConfigure() != null) {
            // Same pattern as showArticles, applied to the advertising item with the activity
            // list.
            ItemConfigure itemConfigure = getHomeConfigure().getItemConfigure("ITEM_HOME_ADVERTISING");
            if (itemConfigure != null) {
                itemConfigure.setShow(valid);
                itemConfigure.setTag(activities);

                showListItems(activities, itemConfigure);

            }
        }
    }

    private void showNewsflash(List<NewsflashInfo> newsflash, boolean valid) {
        if (getHomeConfigure() != null) {
            // Newsflash only updates configuration and never calls showListItems.
            ItemConfigure itemConfigure = getHomeConfigure().getItemConfigure("ITEM_HOME_NEWSFLASH");
            if (itemConfigure != null) {
                itemConfigure.setShow(valid);
                itemConfigure.setTag(newsflash);
            }
            ItemConfigure headerItemConfigure = getHomeConfigure().getItemConfigure("ITEM_HOME_HEAD");
            if (headerItemConfigure != null) {
                // The header item gets a separator below it exactly when there is no valid
                // newsflash.
                headerItemConfigure.setSeparateDown(!valid);
            }
        }
    }

    private void showBindCars(List<BindCarInfo> data,String tips,boolean isBind) {
        if (getHomeConfigure() != null) {
            ItemConfigure itemConfigure = getHomeConfigure().getItemConfigure("ITEM_HOME_BIND_PLATES");
            if(itemConfigure!=null){
                // The bound-plate item is shown whenever it exists. The car list goes into its
                // bundle under list as a Serializable, and the tip text under tips.
                itemConfigure.setShow(true);
                itemConfigure.getBundle().putSerializable("list", (Serializable) data);
                itemConfigure.getBundle().putString("tips",  tips);
            }
        }
    }

    /**===================================活动数据=======================================*/
    private Set<String> hiddenKeys;

    /**
     * Dismissed by BindPlateClickListener and, if still showing, in onDestroy.
     */
    PopupDialog popupDialog;

    /**
     * Static nested class that reaches the presenter only through its own field. A click opens
     * BindCarPlateActivityNew from the presenter's activity, then dismisses popupDialog.
     */
    static class BindPlateClickListener implements View.OnClickListener {
        final HomePresenter presenter;

        BindPlateClickListener(HomePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(presenter.mActivity, BindCarPlateActivityNew.class);
            presenter.mActivity.startActivity(intent);
            presenter.popupDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling and drops the handler, so any later scheduleRefresh would build a fresh
        // one.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
            refreshHandler = null;
        }
        if (subscriptions != null)
            subscriptions.clear();
        super.onDestroy();

        // The popup is dismissed after BasePresenter's teardown and the reference then dropped.
        if(popupDialog!=null && popupDialog.isShowing()){
            popupDialog.dismiss();
        }
        popupDialog = null;
    }

    /**
     * Holds only the parking-order subscription; base-info requests go through rxManager instead.
     */
    private SubscriptionManager subscriptions = new SubscriptionManager();

}
