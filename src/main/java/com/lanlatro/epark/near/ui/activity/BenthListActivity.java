/*
 * Shows a list of nearby parking entries and reloads it around the device's last saved location.
 * initView builds the list helper, requests coarse location through the generated
 * PermissionsDispatcher, then loads at once using the stored coordinates. While the screen is
 * resumed it listens on RxBus for a location result and reloads once per resume when one arrives.
 * Rationale, denial and never-ask each fall back to a load without coordinates. Tapped rows open a
 * detail screen chosen by the entry's systype.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.adapter.recycler.item.NearAdapter;
import com.lanlatro.epark.near.model.NearModel;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class BenthListActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener {
    @Bind(R.id.recharge_refresh_ptr_listview)
    PullToRefreshRecyclerView ptrListViewRecharge;
    @Bind(R.id.recharge_refresh_no_data)
    ListNoDataView emptyView;
    /**
     * Helper that owns the refresh view, adapter and model; created in setupList and destroyed in
     * onDestroy.
     */
    private PtrListHelper<NearInfo> listPresenter;
    /**
     * Last list delivered to showItems, which the item click handler indexes; it stays null until
     * showItems first runs.
     */
    private List<NearInfo> nearList;
    /**
     * Set by every loadNearby call; the 7-second timeout in startLocating falls back to a
     * coordinate-free load only while this is still false.
     */
    private boolean located;
    /** 上次保存的位置（纬度、经度） */
    private String[] mLocation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_benth_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("", this, this);
        //初始化列表
        setupList();
        //定位请求
        BenthListActivityPermissionsDispatcher.locateWithPermissionCheck(this);
        // Runs after the permission check is issued, so a load with the stored coordinates starts
        // whatever the permission outcome.
        refreshList();
    }


    /************************************************************************
     *                                                                      *
     *                              列表数据                                 *
     *                                                                      *
     ************************************************************************/
    private void setupList() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        // Pulling is disabled (PullToRefreshBase.Mode.DISABLED), so in this class only loadNearby
        // triggers a refresh.
        builder.setView(this).setActivity(mActivity)
                .setRefreshView(ptrListViewRecharge).setEmptyView(emptyView)
                .setPageSize(1).setMode(PullToRefreshBase.Mode.DISABLED)
                .setAutoLoad(false);
        // The anonymous subclass supplies the data source (NearModel) and the row adapter
        // (NearAdapter) that the helper builds its list with.
        listPresenter = new PtrListHelper<NearInfo>(builder) {
            @Override
            public ListModel createModel() {
                return new NearModel();
            }

            @Override
            public MultiItemTypeAdapter<NearInfo> createAdapter(Activity context, List<NearInfo> entities) {
                return new NearAdapter(context, entities);
            }
        };
        listPresenter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Returns early when no list has been shown yet or it is empty.
                if (nearList == null || nearList.isEmpty() || nearList.size() < position)
                    return;
                NearInfo data = nearList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                // systype 2 opens ParkBerthDetailActivitySub and any other value opens
                // BerthRoadDetailsActivity; both receive the entry under "data" with request code
                // 0.
                if (data.getSystype() == 2) {
                    ActivityNavigator.startActivityForResult(mActivity, ParkBerthDetailActivitySub.class, bundle, 0);
                } else {
                    ActivityNavigator.startActivityForResult(mActivity, BerthRoadDetailsActivity.class, bundle, 0);
                }
            }
        });
        listPresenter.setListCallback(new ListCallback(false) {
            @Override
            public ResBaseList transform(ResBaseList data) {
                return super.transform(data);
            }

            @Override
            public void showItems(List data) {
                super.showItems(data);
                // Keeps the delivered rows so item clicks can look them up by the same positions
                // the adapter shows.
                nearList = data;
            }
        });
    }

    /************************************************************************
     *                                                                      *
     *                               生命周期                                 *
     *                                                                      *
     ************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts from resume to pause, so location results arriving while the screen
        // is in the background are not handled.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in refreshData; onLocationReceived may already have
        // unregistered.
        RxBus.getDefault().unregister(this);
    }

    /************************************************************************
     *                                                                      *
     *                                 按钮                                   *
     *                                                                      *
     ************************************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:// 返回
                // initTitleBar was given this activity as its click listener, so the title bar's
                // back button lands here.
                finish();
                break;
            default:
                break;
        }
    }

    /************************************************************************
     *                                                                      *
     *                          资源回收以及错误处理                              *
     *                                                                      *
     ************************************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before initView created the helper.
        if (listPresenter != null)
            listPresenter.destroy();
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void locate() {
        ToastUtil.showDebug("citysgetPermission");
        // Reached only with coarse location granted, through the dispatcher.
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // request.proceed() is not called, so the prompt is not shown again from here; the list
        // just loads without coordinates.
        loadNearby(false);
        ToastUtil.showDebug("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        loadNearby(false);
        ToastUtil.showDebug("citysshowDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAsk() {
        loadNearby(false);
        ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
    }

    private void loadNearby(boolean locate) {
        // the list's refresh shows the loading dialog while it runs and hides it after
        located = true;
        PtrParamInfo param = new PtrParamInfo();
        param.radius = "";
        // When locate is false the fresh PtrParamInfo keeps latitude and longitude unset, so the
        // request carries no position.
        if (locate) {
            // The saved location holds latitude at index 0 and longitude at index 1, as the
            // mLocation field describes.
            mLocation = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
            param.latitude = mLocation[0];
            param.longitude = mLocation[1];
        }
        listPresenter.refresh(param);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher maps the result to locate, onLocationDenied or
        // onLocationNeverAsk.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        BenthListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void startLocating() {
        LocationHelper.getInstance().startLocation();
        // After 7000 ms on the list view's handler, location updates are stopped in every case,
        // and a coordinate-free load runs only if loadNearby has not been called yet.
        ptrListViewRecharge.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationHelper.getInstance().stopLocation();
                // 定位失败，定位失败
                if (!located) {
                    loadNearby(false);
                }
            }
        }, 7000L);
    }

    /**
     * 先按上次保存的位置显示附近列表，定位成功后再按新位置刷新
     */
    private void refreshList() {
        loadNearby(true);
    }

    /**
     * 页面可见时接收定位结果（onPause 与收到结果时取消）
     */
    private void refreshData() {
        RxBus.getDefault().register(this);
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationReceived(String locationInfo) {
        // Unregistering first limits handling to one location event per resume; onResume registers
        // again.
        RxBus.getDefault().unregister(this);
        // The event payload is not read; the coordinates come from AppPreferences.getLastLocation
        // inside loadNearby.
        loadNearby(true);
    }
}
