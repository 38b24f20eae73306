/*
 * Shows one charging berth: its name, address, distance and free/total slots come from the
 * NearInfo passed in. Charge users, service tags and a price table follow once the presenter
 * delivers ChargeBerthData through showChargeData. initData reads the "data" extra and asks the
 * presenter to load details by id. The map and navigation buttons set a flag, request coarse
 * location and start LocationHelper. The RxBus location event then calls openMap, which either
 * launches navigation or opens MapViewActivity from the last saved location to the berth.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NaviLauncher;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthParam;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthPriceDetail;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.NearContract;
import com.lanlatro.epark.near.model.NearDetailModel;
import com.lanlatro.epark.near.presenter.NearDetailPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.widget.FlowBubbleView;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;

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
public class BerthChargeDetailsActivity extends BasisActivity<NearDetailPresenter> implements View.OnClickListener, NearContract.NearDetailView {
    @Bind(R.id.charge_berth_detail_bubble)
    FlowBubbleView mFlowBubbleView;
    @Bind(R.id.tv_berth_name)
    TextView mName;
    @Bind(R.id.tv_berth_address)
    TextView mAddress;
    @Bind(R.id.tv_detail_distance)
    TextView mDistance;
    @Bind(R.id.tv_berth_station_type)
    TextView mStationType;

    @Bind(R.id.charge_berth_users_layout)
    View mUsersLayout;
    @Bind(R.id.tv_charge_berth_users)
    TextView mUsers;
    @Bind(R.id.tv_berth_vacantnum)
    TextView mRestNum;
    @Bind(R.id.tv_berth_totalnum)
    TextView mTotalNum;
    @Bind(R.id.tv_charge_berth_rule_name)
    TextView mRuleName;
    @Bind(R.id.charge_berth_electricity_layout)
    LinearLayout mElectricityLayout;
    @Bind(R.id.ll_berth_delookmap)
    View benth_delookmap;
    @Bind(R.id.ll_berth_destartnavegation)
    View benth_destartnavegation;

    /**
     * Berth passed under the "data" extra; it supplies the header text, the id for loading details
     * and the destination coordinates used in openMap.
     */
    private NearInfo nearInfo;
    /**
     * Set by the last button tapped, true for navigation and false for the map view; read when the
     * location event reaches openMap.
     */
    private boolean navigate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_berth_detail;
    }

    @Override
    public void initPresenter() {
        // The activity implements NearContract.NearDetailView, so loaded details come back to
        // showChargeData.
        presenter = new NearDetailPresenter(this, this, new NearDetailModel());
    }

    @Override
    protected void initData() {
        nearInfo = (NearInfo) getIntent().getSerializableExtra("data");
        // A missing "data" extra leaves nearInfo null and this call throws.
        presenter.loadDetail(nearInfo.getId());
    }

    @Override
    public void initView() {
        // Registration happens once here; each "Helper_REQ_LOC" event received afterwards runs
        // openMap with the current navigate value.
        RxBus.getDefault().register(this, true);
        TitleBarHelper.initTitleBar("", this, true, null);

        // INVISIBLE keeps the row's space, so the layout does not shift when showChargeData
        // reveals it.
        mUsersLayout.setVisibility(View.INVISIBLE);
        // Header text is filled only if nearInfo is already set; an empty name, address or station
        // type shows as blank.
        if (nearInfo != null) {
            mName.setText(!TextUtils.isEmpty(nearInfo.getName()) ? nearInfo.getName() : "");
            mAddress.setText(!TextUtils.isEmpty(nearInfo.getAddress()) ? nearInfo.getAddress() : "");

            String distance = nearInfo.getDistanceString();
            String walkinfo = nearInfo.getDistanceForTime();
            // distance_time is a format string that takes the distance text and the walking-time
            // text, in that order.
            mDistance.setText(getString(R.string.distance_time, distance, walkinfo));
            mStationType.setText(!TextUtils.isEmpty(nearInfo.getStationtype()) ? nearInfo.getStationtype() : "");

            // Missing rest or total counts display as "0".
            mRestNum.setText(!TextUtils.isEmpty(nearInfo.getRest()) ? nearInfo.getRest() : "0");
            mTotalNum.setText(!TextUtils.isEmpty(nearInfo.getTotal()) ? nearInfo.getTotal() : "0");
        }
        benth_delookmap.setOnClickListener(this);
        benth_destartnavegation.setOnClickListener(this);
    }

    @Override
    public void showChargeData(ChargeBerthData data) {
        // Uses "0" when hadcharage is empty, then makes the users row visible.
        mUsers.setText(!TextUtils.isEmpty(data.getHadcharage()) ? data.getHadcharage() : "0");
        mUsersLayout.setVisibility(View.VISIBLE);

        showBubbles(data.getStadesc());//停车场服务标签
        ChargeBerthPriceDetail pricedetail = data.getPricedetail();
        String rulename = pricedetail.getRulename();//收费方案名称
        // An empty rule name keeps whatever mRuleName already shows.
        if (!TextUtils.isEmpty(rulename)) {
            mRuleName.setText(rulename);
        }
        // 收费标准
        showPriceDetail(pricedetail);
    }

    /**
     * 显示场位描述标签
     */
    private void showBubbles(List<String> stadesc) {
        // Null or empty tags leave the bubble view untouched.
        if (stadesc == null || stadesc.isEmpty())
            return;
        mFlowBubbleView.setText(stadesc);
        mFlowBubbleView.setOnBubbleClickListener(new FlowBubbleView.OnBubbleClickListener() {
            @Override
            public void onBubbleClick(FlowBubbleView view, String bubbleText, int position) {
            }
        });
    }

    /**
     * 收费标准
     */
    private void showPriceDetail(ChargeBerthPriceDetail pricedetail) {
        // 清除已有的收费项
        mElectricityLayout.removeAllViews();
        // Because the old rows were cleared first, a repeated showChargeData rebuilds the table
        // instead of appending duplicates.
        List<ChargeBerthParam> params = pricedetail.getParam();
        if (params != null && !params.isEmpty()) {
            for (int i = 0; i < params.size(); i++) {
                ChargeBerthParam param = params.get(i);
                // attachToRoot false lets the inflated row take mElectricityLayout's layout params
                // without being added yet; addView below attaches it after its fields are set.
                View view = LayoutInflater.from(mElectricityLayout.getContext())
                        .inflate(R.layout.berth_detail_charge_content, mElectricityLayout, false);
                TextView name = (TextView) view.findViewById(R.id.item_content_name);
                TextView time = (TextView) view.findViewById(R.id.item_content_time);
                TextView amount = (TextView) view.findViewById(R.id.item_content_amount);
                // The divider is hidden only on the last parameter row, and only when servicefee
                // is null. With 3 params and no fee, rows 0 and 1 show it and row 2 does not; with
                // a fee, all three stay visible because the fee row follows.
                View divider = view.findViewById(R.id.item_content_divider);

                // 没有最后的充电服务费的话，隐藏最后一个分割线
                divider.setVisibility(i >= params.size() - 1 && pricedetail.getServicefee() == null ? View.INVISIBLE : View.VISIBLE);
                /** 项目名称 */
                name.setText(!TextUtils.isEmpty(param.getName()) ? param.getName() : "");
                /** 金额 */
                amount.setText(!TextUtils.isEmpty(param.getPrice()) ? param.getPrice() : "");
                /** 时间 */
                List<String> timeList = param.getTime();
                // Time entries are joined with newlines, so ["08:00-12:00", "12:00-18:00"] becomes
                // "08:00-12:00\n12:00-18:00". A null or empty list leaves time2 null, which the
                // later check turns into "".
                String time2 = null;
                if (timeList != null && !timeList.isEmpty()) {
                    // 拼接时间
                    for (String s : timeList) {
                        if (time2 == null) {
                            time2 = s;
                        } else {
                            time2 = time2.concat("\n").concat(s);
                        }
                    }
                }
                // 设置时间
                if (time2 == null)
                    time2 = "";
                time.setText(time2);
                // 添加到布局
                mElectricityLayout.addView(view);
            }
        }
        // 充电服务费
        String servicefee = pricedetail.getServicefee();
        // The fee row reuses the item layout with blank name and time and only the amount filled.
        // Its divider is hidden because it is always added as the last row.
        if (!TextUtils.isEmpty(servicefee)) {
            //充电服务费
            View view = LayoutInflater.from(mElectricityLayout.getContext())
                    .inflate(R.layout.berth_detail_charge_content, mElectricityLayout, false);
            TextView name = (TextView) view.findViewById(R.id.item_content_name);
            TextView time = (TextView) view.findViewById(R.id.item_content_time);
            TextView amount = (TextView) view.findViewById(R.id.item_content_amount);
            View divider = view.findViewById(R.id.item_content_divider);
            divider.setVisibility(View.INVISIBLE);
            /** 项目名称 */
            name.setText("");
            /** 时间 */
            time.setText("");
            /** 金额 */
            amount.setText(servicefee);
            mElectricityLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons set navigate before the permission check because the choice is only
            // acted on later, when the location event arrives.
            case R.id.ll_berth_delookmap:
                navigate = false;
                BerthChargeDetailsActivityPermissionsDispatcher.locateWithPermissionCheck(this);
                break;
            case R.id.ll_berth_destartnavegation:
                navigate = true;
                BerthChargeDetailsActivityPermissionsDispatcher.locateWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void locate() {
        ToastUtil.showDebug("citysgetPermission");
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // Rationale and never-ask both open the app's permission dialog; request.proceed() is not
        // called.
        com.lanlatro.epark.mine.ui.activity.PermissionHelper.showPermissionDialog(this);
        ToastUtil.showDebug("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.showDebug("citysshowDeniedForCallPhone");
        // Denial only shows a message; no location request starts, and openMap is not reached from
        // this tap.
        showMessage("您已拒绝定位权限");
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)
    void onLocationNeverAsk() {
        com.lanlatro.epark.mine.ui.activity.PermissionHelper.showPermissionDialog(this);
        ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        BerthChargeDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void startLocating() {
        showMessage("开始定位您的位置");
        // The result is not awaited here; openMap runs from onLocationReceived when a
        // "Helper_REQ_LOC" event arrives.
        LocationHelper.getInstance().startLocation();
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationReceived(String locationInfo) {
        // The event's payload is ignored; openMap reads the saved location from AppPreferences
        // instead.
        openMap();
    }

    public void openMap() {
        if (navigate) {
            // Both branches parse the saved location (index 0 latitude, index 1 longitude) and the
            // berth's coordinate strings with Double.parseDouble, which throws
            // NumberFormatException for non-numeric text.
            String[] lastLocation = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
            // Route runs from the saved position to the berth, with empty start and end names.
            NaviLauncher.startNavigation(
                    new LatLng(Double.parseDouble(lastLocation[0]), Double.parseDouble(lastLocation[1])),
                    new LatLng(Double.parseDouble(nearInfo.getLatitude()), Double.parseDouble(nearInfo.getLongitude())),
                    "", "", this);
        } else {
            // The map screen gets start and end as GpointInfo extras, each holding its coordinates
            // in mLat1 and mLon1.
            Intent intent = new Intent(this, MapViewActivity.class);
            GpointInfo start = new GpointInfo();
            String[] lastLocation = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
            start.mLat1 = Double.parseDouble(lastLocation[0]);
            start.mLon1 = Double.parseDouble(lastLocation[1]);
            intent.putExtra("start", start);
            GpointInfo end = new GpointInfo();
            end.mLat1 = Double.parseDouble(nearInfo.getLatitude());
            end.mLon1 = Double.parseDouble(nearInfo.getLongitude());
            intent.putExtra("end", end);
            startActivity(intent);
        }
    }
}
