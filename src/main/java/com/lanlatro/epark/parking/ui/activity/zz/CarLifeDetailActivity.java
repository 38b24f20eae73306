/*
 * Shows one car-life store from the entity passed in the launching intent: its name, its address
 * with the distance, its opening hours, its introduction and a photo banner, plus actions to
 * navigate there or phone it. initData reads the entity and hands it to the presenter. initView
 * sets the title and calls showDetail, which the presenter can also call through the DetailView
 * contract. Navigation runs in steps: a tap asks for coarse location through the generated
 * permissions dispatcher, a granted request starts LocationHelper, and a String event tagged
 * Helper_REQ_LOC then triggers planRoute from the last saved location to the store.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import com.lanlatro.epark.mine.ui.activity.PermissionHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NaviLauncher;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.parking.contract.CarLifeDetailContract;
import com.lanlatro.epark.parking.model.CarLifeDetailModel;
import com.lanlatro.epark.parking.presenter.CarLifeDetailPresenter;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.image.BannerImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

/**
 * RuntimePermissions makes PermissionsDispatcher generate
 * CarLifeDetailActivityPermissionsDispatcher from the four location-annotated methods below.
 */
@RuntimePermissions
public class CarLifeDetailActivity extends BasisActivity<CarLifeDetailPresenter> implements View.OnClickListener, CarLifeDetailContract.DetailView {

    @Bind(R.id.car_life_banner)
    Banner banner;
    @Bind(R.id.rl_head_image)
    View rl_head_image;
    @Bind(R.id.iv_benth_pic)
    ImageView iv_benth_pic;
    @Bind(R.id.tx_store_name)
    TextView txStoreName;
    @Bind(R.id.ll_car_life_detail)
    View llDetail;
    @Bind(R.id.tx_store_loc)
    TextView txStoreLoc;
    @Bind(R.id.tx_start_nav)
    TextView txStartNav;
    @Bind(R.id.tx_time)
    TextView txTime;
    @Bind(R.id.tx_car_life_tel)
    TextView txCarLifeTel;
    @Bind(R.id.tx_car_life_content)
    TextView txCarLifeContent;
    @Bind(R.id.back_btn)
    View backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    private boolean needLocate;
    private String storeId;
    private String storeTitle;
    /**
     * This is read from the intent in initData. initView, the phone click and planRoute all read
     * it, so it must be set before any of them run.
     */
    private ResCarLifeDetailtInfo detailInfo;
    /**
     * This is the prefix for banner photo URLs. When it is empty, showDetail builds no URLs and
     * the banner gets an empty list.
     */
    private String imageBaseUrl;
    private RotateAnimation rotateAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_life_detail;
    }

    @Override
    public void initPresenter() {
        presenter = new CarLifeDetailPresenter(mActivity, this, new CarLifeDetailModel());
    }

    @Override
    public void initData() {
        initLoaderAndAnimation();
        detailInfo = (ResCarLifeDetailtInfo) this.getIntent().getSerializableExtra("entity");
        imageBaseUrl = this.getIntent().getStringExtra("");
        // Sizes the header image area to half the screen width. For example, a 1080 px wide screen
        // gives a 540 px tall header, which keeps a 2:1 frame.
        DensityUtil.setViewHeight(this, screenWidth / 2, rl_head_image);
        presenter.loadDetail(detailInfo);

    }

    private void initLoaderAndAnimation() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Makes a full turn around the view's own centre, with the pivot at 0.5 and 0.5 of its
        // size. With a 1000 ms duration, infinite repeats and a linear interpolator, it spins at a
        // steady one turn per second.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
    }

    @Override
    public void initView() {
        // detailInfo.typename becomes the title, so this line needs initData to have read a
        // non-null entity from the intent.
        TitleBarHelper.initTitleBar(detailInfo.typename, this, this);
        // llDetail starts hidden, and showDetail two lines down makes it visible again as it fills
        // in the fields.
        llDetail.setVisibility(View.GONE);
        initHeader();
        showDetail(detailInfo);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @OnClick({R.id.tx_start_nav, R.id.tx_car_life_tel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tx_start_nav:
                // This goes through the generated dispatcher instead of calling requestLocation
                // directly, so the permission is checked, and requested if needed, first. The
                // answer comes back through onRequestPermissionsResult.
                CarLifeDetailActivityPermissionsDispatcher.requestLocationWithCheck(this);
                break;
            case R.id.tx_car_life_tel:
                String tel = detailInfo.tel;
                if (TextUtils.isEmpty(tel)) {
                    showMessage("");
                    break;
                }
                // Several numbers are comma-separated; only the first one is dialled
                String phone = tel.split(",").length > 1 ? tel.split(",")[0] : tel;
                ActivityNavigator.callPhone((Context) mActivity, phone);
                break;
        }
    }

    @Override
    public void showDetail(ResCarLifeDetailtInfo info) {
        llDetail.setVisibility(View.VISIBLE);
        txStoreName.setText(info.name);
        // The distance is appended to the entity's own address field after six spaces, so the
        // address view shows both on one line.
        if (!TextUtils.isEmpty(info.distance))
            info.address += "      " + info.distance;
        txStoreLoc.setText(info.address);
        txTime.setText(info.opentime);
        txCarLifeContent.setText(info.introduce);
        List<String> bannerUrl = new ArrayList<>();
        // Both a non-empty prefix and a non-empty photo list are needed. Otherwise bannerUrl stays
        // empty and the banner starts with no images.
        if (!TextUtils.isEmpty(imageBaseUrl))
            if (info.photolist != null && !info.photolist.isEmpty()) {
                for (ResCarLifeDetailtInfo info2 : info.photolist) {
                    // Each URL is the prefix, then photoname, then "&type=", then photopath, then
                    // the current time in milliseconds appended with no separator. For example,
                    // photoname p.jpg, photopath 2 and time 123 give prefix + "p.jpg&type=2123",
                    // and the time part differs on each call.
                    String url = imageBaseUrl + info2.photoname + "&type=" + info2.photopath+""+System.currentTimeMillis();
                    ToastUtil.showDebug(url);
                    bannerUrl.add(url);
                }
            }
        // BannerImageLoader loads each URL into the banner, and start() begins showing the list.
        banner.setImages(bannerUrl).setImageLoader(new BannerImageLoader()).start();
    }

    @Override
    public void onLoadFailed(String msg) {

    }

    /**
     * The dispatcher calls this only once coarse location has been granted.
     */
    @NeedsPermission(ACCESS_COARSE_LOCATION)
    void requestLocation() {
        ToastUtil.showDebug("citysgetPermission");
        showMessage("开始定位您的位置");
        startLocating();
    }

    /**
     * The dispatcher calls this when the system indicates that an explanation should come before
     * asking again.
     */
    @OnShowRationale(ACCESS_COARSE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        PermissionHelper.showPermissionDialog(this);
        ToastUtil.showDebug("citysshowRationaleForCallPhone");
    }

    /**
     * Runs when the user declines the location request.
     */
    @OnPermissionDenied(ACCESS_COARSE_LOCATION)
    void onLocationDenied() {
        ToastUtil.showDebug("citysshowDeniedForCallPhone");
        showMessage("您已拒绝定位权限");
    }

    /**
     * Runs after the user chose not to be asked again, so the system will no longer show the
     * request and the permission dialog helper is shown instead.
     */
    @OnNeverAskAgain(ACCESS_COARSE_LOCATION)
    void onLocationNeverAsk() {
        PermissionHelper.showPermissionDialog(this);
        ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call requestLocation on a grant, or the denied
        // or never-ask handler otherwise. Without it, the navigation tap would go no further.
        CarLifeDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void startLocating() {
        LocationHelper.getInstance().startLocation();
    }

    /**
     * RxBus calls this for String events posted under the tag Helper_REQ_LOC. The tip text is not
     * read; the route is planned from the saved location.
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onLocationRequest(String tip) {
        planRoute();
    }

    public void planRoute() {
        // The saved location's index 0 is passed to LatLng as latitude and index 1 as longitude,
        // both parsed with Double.parseDouble. The store's latitude and longitude strings are
        // parsed the same way for the destination.
        String[] loc = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
        NaviLauncher.startNavigation(new LatLng(Double.parseDouble(loc[0]), Double.parseDouble(loc[1])), new LatLng(Double.parseDouble(detailInfo.latitude), Double.parseDouble(detailInfo.longitude)), "", "", this);
    }
}
