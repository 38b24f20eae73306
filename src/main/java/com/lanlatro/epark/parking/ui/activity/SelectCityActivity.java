/*
 * Lets the user pick a city either from a grid the presenter loads or from the located current
 * city. initData reads the extras, takes the current selection from CityHelper, registers for
 * RxBus events and requests coarse location through the generated dispatcher. initView wires the
 * back button, grid and selected-city row, then asks the presenter for cities, which arrive in
 * showCities. Locating starts in onResume and stops in onPause or after seven seconds, and the
 * located name reaches the label through the "Helper_REQ_LOC" event. Each pick stores a city in
 * CityHelper and finishes the activity.
 */
package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.mine.ui.activity.PermissionHelper;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanlatro.epark.parking.adapter.CityListAdapter;
import com.lanlatro.epark.parking.b.CitySelectContract;
import com.lanlatro.epark.parking.c.CityModel;
import com.lanlatro.epark.parking.d.CitySelectPresenter;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.CityConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 选择城市
 */
@RuntimePermissions
public class SelectCityActivity extends BasisActivity<CitySelectPresenter> implements CitySelectContract.CitySelectView {

    /**
     * Keys of boolean intent extras that initData reads into isFrom and isClick; both default to
     * false.
     */
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_CLICK = "click";

    TextView currentCityView;
    GridView cityGridView;
    public boolean isClick;
    public boolean isFrom;

    /**
     * Replaced by the presenter's list in showCities; grid clicks index into it, so it must be the
     * same list the adapter shows.
     */
    List<SelectCityEntity> cityList;

    /**
     * Created on the first showGpsDialog call and reused afterwards.
     */
    CityConfirmDialog gpsDialog;

    private TextView selectedCityView;
    private LinearLayout selectedLayout;
    private SelectCityEntity selectedCity;
    private CityListAdapter cityAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initPresenter() {
        presenter = new CitySelectPresenter(mActivity, this, new CityModel());
    }

    @Override
    public void initData() {
        isClick = getIntent().getBooleanExtra(EXTRA_CLICK, false);
        isFrom = getIntent().getBooleanExtra(EXTRA_FROM, false);
        cityList = new ArrayList<>();
        selectedCity = CityHelper.getInstance().selectedCity;
        registerRxBus();
        // The dispatcher calls onLocationPermissionGranted when coarse location is granted, and
        // one of the rationale, denied or never-ask handlers otherwise.
        SelectCityActivityPermissionsDispatcher.requestLocation(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.head_title)).setText("选择城市");
        currentCityView = (TextView) findViewById(R.id.tv_city_current);
        cityGridView = (GridView) findViewById(R.id.gv_select_city);
        findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // findCity may return null when locatedCityName matches no known city.
        selectedCity = CityHelper.getInstance().findCity(locatedCityName);
        cityAdapter = new CityListAdapter(this, cityList);
        cityGridView.setAdapter(cityAdapter);
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                //选中点击的城市并关闭页面
                CityHelper.getInstance().setSelectedCity(cityList.get(pos));
                closeActivity();
            }
        });
        if (!TextUtils.isEmpty(locatedCityName)) {
            currentCityView.setText(locatedCityName);
        }
        selectedLayout = (LinearLayout) findViewById(R.id.llay_selected);
        selectedCityView = (TextView) findViewById(R.id.tv_seleted);
        // Reads the selection from CityHelper, not from the selectedCity field.
        refreshSelectedCity();
        //加载城市列表
        presenter.loadCities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new locating attempt and posts a new seven-second timeout.
        locate();

    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭定位
        LocationHelper.getInstance().stopLocation();
    }

    private void locate() {
        // locate does nothing until initView has found the label, for example when the permission
        // callback arrives first.
        if (currentCityView != null) {
            currentCityView.setText(getString(R.string.current_locationing));
            //开始定位
            LocationHelper.getInstance().startLocation();
            //7s后仍未定位到则显示定位失败
            cityGridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(locatedCityName)) {
                        currentCityView.setText(getString(R.string.current_location_fail));
                    } else {
                        currentCityView.setText(locatedCityName);
                    }
                    LocationHelper.getInstance().stopLocation();
                }
            }, 7 * 1000);
        }
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationReceived(String city) {
        // Only the label changes here; locatedCityName is not updated by this event.
        currentCityView.setText(city);
    }

    private void refreshSelectedCity() {
        // With no selection the text changes but selectedLayout keeps its current visibility.
        if (CityHelper.getInstance().selectedCity == null) {
            selectedCityView.setText("未选择城市");
        } else {
            selectedLayout.setVisibility(View.VISIBLE);
            selectedCityView.setText(CityHelper.getInstance().selectedCity.getCitynameClearSuffix());
        }
    }


    private void showGpsDialog() {
        // Permission callbacks can run before initView, so the label is looked up here if needed.
        if (currentCityView == null) {
            currentCityView = (TextView) findViewById(R.id.tv_city_current);
        }
        currentCityView.setText(getString(R.string.current_location_fail));
        // The first call builds, configures and shows the dialog; later calls only show it again
        // if it is hidden.
        if (gpsDialog == null) {
            gpsDialog = new CityConfirmDialog(this);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.show();
            gpsDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gpsDialog.dismiss();
                }
            });
            gpsDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isGpsEnabled opens the GPS settings and returns true unless that throws, so
                    // a confirm usually opens the settings and closes the dialog.
                    if (isGpsEnabled()) {
                        gpsDialog.dismiss();
                    } else {
                        ToastUtil.showToast("检测到当前gps已关闭，请到设置页面开启GPS");
                    }
                }
            });

        } else if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    @Override
    public void showCities(List cities) {
        // The old list is emptied, then the field points to the presenter's list, which is rebound
        // to the grid.
        if (this.cityList != null) {
            this.cityList.clear();
        }
        this.cityList = cities;
        cityAdapter.setData(cityList);
        cityGridView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        // Makes the current-city label at least as wide as one grid item; it is skipped when the
        // adapter reports zero or less.
        int minWidth = cityAdapter.getItemWidth();
        if (minWidth > 0) {
            currentCityView.setMinWidth(minWidth);
        }
    }

    //当前定位城市。
    @OnClick({R.id.tv_city_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city_current:
                // Any text other than the failure message, the in-progress text included, is
                // looked up with findCity.
                String name = currentCityView.getText().toString().trim();
                //根据当前城市名字/定位到的城市 拿到指定城市对象
                if (!name.equals(getString(R.string.current_location_fail))) {
                    //选择定位到的城市
                    selectedCity = CityHelper.getInstance().findCity(name);
                    if (selectedCity != null) {
                        CityHelper.getInstance().setSelectedCity(selectedCity);
                        closeActivity();
                    } else {
                        //当前定位到的城市未开通
                        CityHelper.getInstance().setSelectedCity(new SelectCityEntity());
                        closeActivity();
                        ToastUtil.showToast("抱歉，" + (TextUtils.isEmpty(locatedCityName) ? "当前城市" : locatedCityName) + "暂未开通路边停车");
                    }
                } else {
                    // 尝试申请定位权限
                    SelectCityActivityPermissionsDispatcher.requestLocation(SelectCityActivity.this);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }


    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationPermissionGranted() {
        ToastUtil.showDebug("citysgetPermission");
        // Granted permission starts locating right away, but only once the label exists.
        locate();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationRationale(PermissionRequest request) {
        //用户拒绝权限
        showGpsDialog();
        ToastUtil.showDebug("citysshowRationaleForCallPhone");
        // proceed continues the system permission request after the GPS dialog is shown.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        //用户禁止申请该权限，权限被拒绝。
        showGpsDialog();
        ToastUtil.showDebug("citysshowDeniedForCallPhone");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAskAgain() {
        //用户不在询问，该权限被拒绝。
        showGpsDialog();
        ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls the matching annotated method above.
        SelectCityActivityPermissionsDispatcher.onRequestPermissionsResult(SelectCityActivity.this, requestCode, grantResults);
    }

    public boolean isGpsEnabled() {
        try {
            // Success is judged only by the settings screen opening without an exception; the GPS
            // state itself is not read.
            TitleBarHelper.openGpsSettings(SelectCityActivity.this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
