/*
 * Hosts the bottom tab bar built from the main configuration and swaps fragments through a
 * FragmentSwitcher created on first use as tabs are checked. At startup it wires a promotion
 * presenter and an update presenter, and on load asks them for promotions and an update check. A
 * successful check goes through the storage-permission flow before the update starts. RxBus events
 * trigger the registration prompt and the promo dialog. It also keeps helpers for the older home
 * page: refreshing base info with completion reported over RxBus, checking parking orders, and a
 * red dot on the service tab.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.MainConfigure;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.configure.resource.ResourceIdHelper;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.main.ui.fragment.ParkUserFragmentSub;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.model.BalanceModel;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.contract.ViewCallbacks;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.helper.mvp.misc.AppUpdatePresenter;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.CheckUpdateModel;
import com.lanlatro.epark.trinity.guide.GuideWindow;
import com.lanlatro.epark.trinity.navigation.FragmentSwitcher;
import com.lanlatro.epark.trinity.main.contract.MainContract;
import com.lanlatro.epark.trinity.main.presenter.MainPresenter;
import com.lanlatro.epark.trinity.main.model.MainModel;
import com.lanlatro.epark.trinity.main.ui.fragment.HomeFragment;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.CityConfirmDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from the annotated methods
 * below; this class calls its getStoragePermissionWithCheck and onRequestPermissionsResult.
 */
@RuntimePermissions
public class MainActivity extends BasisActivity<MainPresenter> implements
        RadioGroup.OnCheckedChangeListener, ViewCallbacks.UpdateListener,MainContract.MainView {

    public CityConfirmDialog progressDialog;
    @Bind(R.id.main_tab)
    RadioGroup mRadioGroup;

    private CouponPresenter promotionPresenter;
    private AppUpdatePresenter updatePresenter;
    private FragmentSwitcher fragmentSwitcher;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_main;
    }

    @Override
    public void initPresenter() {
        // Both extra presenters must exist before loadData, refreshMainData or the RxBus handlers
        // run, since all of them call into them.
        presenter = new MainPresenter(this,this,new MainModel());
        promotionPresenter = new CouponPresenter(this, this,new BalanceModel());
        updatePresenter = new AppUpdatePresenter(this, this,new CheckUpdateModel() );
        addPresenter(promotionPresenter);
        addPresenter(updatePresenter);
    }

    @Override
    protected void registerEventBus() {
        // This registration is what routes the tagged posts to the RxBusReact methods below.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The listener is set before any tab is added, so checking the default tab inside the loop
        // immediately shows its fragment.
        mRadioGroup.setOnCheckedChangeListener(this);
        MainConfigure config = ConfigureLoader.get().getMain();
        if (config != null) {
            String defaultName = config.getDefaultTab();
            List<ItemConfigure> list = config.getList();
            RadioButton homeTab = null;
            int i=0;
            // Adds a tab for each shown item. A tab whose flag equals defaultTab is checked at
            // once and clears any remembered fallback. Otherwise a shown item at index 0 is
            // remembered and checked after the loop. Example: with HOME, NEAR and MINE and
            // defaultTab NEAR, only NEAR is checked. With no matching default, HOME is checked. If
            // index 0 is hidden and nothing matches, no tab is checked.
            while (list != null && i< list.size()) {
                ItemConfigure item = list.get(i);
                if (item.isShow()) {
                    String flag = item.getFlag();
                    RadioButton tab = addTab(mRadioGroup, item.getIconRes(), item.getName(), flag);
                    if (!TextUtils.isEmpty(defaultName) && defaultName.equals(flag)) {
                        homeTab = null;
                        tab.setChecked(true);
                    } else if (i == 0) {

                        homeTab = tab;
                    }
                }
                i++;
            }
            //默认选中首页
            if (homeTab != null) {
                homeTab.setChecked(true);
            }
        }
    }
    /**
     * 功能：Window attach在Activity之后
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppPreferences appPreferences = AppPreferences.getDefaultInstance();
        // The preference is cleared before anything is shown, so the guide is offered at most
        // once. The overlay appears only if both named drawables resolve to non-zero ids.
        if (appPreferences.hasGuideWindow()) {
            appPreferences.setHasGuideWindow(false);
            int bg1 = ResourceIdHelper.getDrawableId(this, "pic_guide_window_00");
            int bg2 = ResourceIdHelper.getDrawableId(this, "pic_guide_window_01");
            if (bg1 != 0 && bg2 != 0) {
                GuideWindow gw = new GuideWindow(this);
                // 传入要加载的图片
                gw.show(mRadioGroup, bg1, bg2);
            }
        }
    }

    @Override
    public void loadData() {
        // Runs the base loading, then asks for promotions and calls checkUpdate with false.
        super.loadData();
        promotionPresenter.loadPromotions();
        updatePresenter.checkUpdate(false);
    }

    private RadioButton addTab(RadioGroup parent, @DrawableRes final int id, String text, String tag) {
        // Each tab gets zero width and weight 1, so visible tabs share the bar equally. The icon
        // sits above the text, and the flag is stored as the view tag that onCheckedChanged and
        // setServiceRedDot look up.
        RadioButton tab = (RadioButton) LayoutInflater.from(parent.getContext()).inflate(R.layout.trinity_tab_main, parent, false);
        tab.setText(text);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        tab.setTag(tag);

        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.BOTTOM;
        parent.addView(tab, params);
        return tab;
    }

    public FragmentSwitcher getFragmentSwitcher() {
        if (fragmentSwitcher == null)
            fragmentSwitcher = new FragmentSwitcher(this, R.id.main_container);
        return fragmentSwitcher;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The tag is the configuration flag set in addTab; a flag matching no case changes
        // nothing.
        String flag = (String) (group.findViewById(checkedId).getTag());
        switch (flag) {
            case "TAB_MAIN_HOME":
                getFragmentSwitcher().show(HomeFragment.class, flag);
                break;
            case "TAB_MAIN_NEAR":
                getFragmentSwitcher().show(ParkNearViewFragmentSub.class, flag);
                break;
            case "TAB_MAIN_SERVICE":
                getFragmentSwitcher().show(ParkServiceFragment.class, flag);
                break;
            case "TAB_MAIN_MINE":
                getFragmentSwitcher().show(ParkUserFragmentSub.class, flag);
                break;
        }
    }

    private long lastBackPressTime;
    /**
     * Milliseconds within which a second back press exits the app.
     */
    private static final int BACK_EXIT_INTERVAL = 1500;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // Back is consumed here and never reaches the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitApp() {
        // A press more than 1500 ms after the last one shows a hint and records the time; a closer
        // one exits through the application. Example: presses at 10,000 and 11,200 ms exit, while
        // presses at 10,000 and 12,000 ms only show the hint again. Uptime is used, so clock
        // changes do not affect the gap.
        final long current = SystemClock.uptimeMillis();
        if (current - lastBackPressTime > BACK_EXIT_INTERVAL) {
            ToastUtil.showToast(this, "再按一次退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = current;
        } else {
            ParkApplication.getInstance().exitApp(this);
        }
    }

    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_REGISTER_SUCC")
    public void onRegisterSuccess(final ResPromotionEntity entity) {
        if (mRadioGroup != null) {
            // View.postDelayed runs the prompt on the UI thread one second later; nothing is
            // scheduled when the group is not bound.
            mRadioGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promotionPresenter.showRegisterPrompt(MainActivity.this.dialogHelper, entity);
                }
            }, 1000L);
        }
    }

    @RxBusReact(clazz = ResPromotionMultiEntity.class, tag = "RX_MAIN_PROMO_DATA")
    public void onPromoData(ResPromotionMultiEntity entity) {
        // Only the first entry of data.main is shown; null data or an empty list shows nothing.
        if (entity.data != null
                && entity.data.main != null && !entity.data.main.isEmpty()) {
            showPromoDialog(entity.data.main.get(0));
        }
    }
    private PromotionDialog promoDialog;

    public void showPromoDialog(ResPromotionEntity entity){
        // The first call builds the dialog through create with this entity. Later calls call show
        // on that same dialog, so the entity passed then is not used.
        if(promoDialog==null){
            promoDialog = PromotionDialog.create(mActivity, entity,"2");
        }
        else{
            promoDialog.show();
        }
    }

    @Override
    public void onUpdateSuccess(ResAppUpdate data) {
        // If storage access is already granted the dispatcher calls getStoragePermission directly;
        // otherwise it requests it and follows the annotated handlers.
        MainActivityPermissionsDispatcher.getStoragePermissionWithCheck(this);
    }

    @Override
    public void onUpdateFailure(ResAppUpdate data) {

    }

    @Override
    public void onRequestError() {

    }


    /* 权限相关 开始 */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void getLocationPermission() {
        // The location handlers only show debug toasts; the rationale and never-ask cases also
        // call openAppSettings.
        ToastUtil.showDebug("permi---getPermission");
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(final PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        openAppSettings(this);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
//        方法是用来处理不去申请权限之后的事件
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
//        用户是否选择 不再提示框
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
        openAppSettings(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding lets the generated dispatcher route the result to getStoragePermission or to
        // the denied and never-ask handlers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void getStoragePermission() {
//        方法用于获取到权限 时候触发的事件(缺少权限不会执行)
        ToastUtil.showDebug("permi---getStoragePermission");
         // Starts the update using the info updatePresenter kept from the preceding check.
         TitleBarHelper.startUpdate(updatePresenter.getAppUpdate(),this);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showStorageRationale(final PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForStorage");
        // The first listener proceeds with the system request and the second cancels it.
        showConfirmDialog("需要您授权SD卡权限", "", new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                request.proceed();//callback back to PermissionRequest#proceed()
            }
        }, new DialogHelper.DialogConfirmListener() {
            @Override
            public void onConfirm() {
                request.cancel();//callback back to PermissionRequest#cancel()
            }
        },true,"","");
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
//        方法是用来处理不去申请权限之后的事件
        ToastUtil.showDebug("permishow--showDeniedForStorage");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
//        用户是否选择 不再提示框
        ToastUtil.showDebug("permi---showNeverAskForStorage");
        openAppSettings(this);
    }

    public void openAppSettings(Activity act) {
    }

    /* 旧首页（main.ui.fragment.ParkingFragment）用到的成员 */
    private MainModel mainModel;
    /**
     * Last base info received by refreshMainData; hasBindPlate reads it.
     */
    private com.lanlatro.epark.http.mode.trinity.BaseInfoModel mainBaseInfo;

    private MainModel getMainModel() {
        if (mainModel == null) {
            mainModel = new MainModel();
        }
        return mainModel;
    }

    /**
     * 重新取当前城市的首页数据与推广；取完后以 REFRESH_COMPLITE（成功与否）结束首页的下拉刷新
     */
    public void refreshMainData() {
        // Promotions reload alongside the base info. On success the model is kept, and the autopay
        // state, true only when isautopay is 1, is posted on OPEN_AUTO_PAY. Failure and request
        // errors post false, so the refresh still ends.
        promotionPresenter.loadPromotions();
        getMainModel().queryBaseInfo()
                .compose(com.synedex.ecarnetwork.util.rx.ResponseTransformer.create(false, this))
                .subscribe(new com.lanlatro.epark.publics.base.BaseSubscriber(this, this) {
                    @Override
                    protected void onSuccess(Object data) {
                        mainBaseInfo = (com.lanlatro.epark.http.mode.trinity.BaseInfoModel) data;
                        RxBus.getDefault().post(true, "REFRESH_COMPLITE");
                        RxBus.getDefault().post(mainBaseInfo.isautopay == 1, "OPEN_AUTO_PAY");
                    }

                    @Override
                    protected void onFailure(Object result) {
                        super.onFailure(result);
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }

                    @Override
                    protected void onRequestError(com.synedex.ecarnetwork.http.exception.CommonException e) {
                        super.onRequestError(e);
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }
                });
    }

    /**
     * 最近一次首页数据中是否已绑定车牌
     */
    public boolean hasBindPlate() {
        // False until refreshMainData has succeeded at least once.
        return mainBaseInfo != null && mainBaseInfo.isBind();
    }

    /**
     * 服务页签上的小红点
     */
    public void setServiceRedDot(boolean show) {
        // Does nothing before binding or when no view carries the service flag.
        if (mRadioGroup == null) {
            return;
        }
        android.view.View tab = mRadioGroup.findViewWithTag("TAB_MAIN_SERVICE");
        if (tab instanceof RadioButton) {
            android.graphics.drawable.GradientDrawable dot = null;
            if (show) {
                // An 8 dp red circle replaces the right compound drawable while left, top and
                // bottom are kept; passing false sets the right one to null. Example: at density
                // 2.0 the dot is 16 px square.
                int size = (int) (8 * getResources().getDisplayMetrics().density);
                dot = new android.graphics.drawable.GradientDrawable();
                dot.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                dot.setColor(android.graphics.Color.RED);
                dot.setSize(size, size);
            }
            android.graphics.drawable.Drawable[] d = ((RadioButton) tab).getCompoundDrawables();
            ((RadioButton) tab).setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], dot, d[3]);
        }
    }

    /**
     * 查当前用户的停车订单，有订单时打开停车记录；未登录时不查
     *
     * @param context 打开页面所用的 Context，为 null 时用本页
     */
    public void checkParkingState(final android.content.Context context) {
        // Without a stored ukey no request is made at all.
        if (!AppPreferences.getDefaultInstance().hasUkey()) {
            return;
        }
        getMainModel().queryParkingOrders()
                .compose(com.synedex.ecarnetwork.util.rx.ResponseTransformer.create(false, this))
                .subscribe(new com.lanlatro.epark.publics.base.BaseSubscriber(this, this) {
                    @Override
                    protected void onSuccess(Object data) {
                        com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel orders =
                                (com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel) data;
                        // Any non-empty order list opens the parking record, unlike HomePresenter,
                        // which first routes countdown orders to their own screen.
                        if (orders.parkdata != null && !orders.parkdata.isEmpty()) {
                            com.lanlatro.epark.util.ActivityNavigator.openParkingRecord(
                                    context == null ? MainActivity.this : context);
                        }
                    }
                });
    }


}
