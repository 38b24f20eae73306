package com.lanlatro.epark.main.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.activity.adapter.NearParkAdapter;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.SubscriptionManager;
import com.lanlatro.epark.trinity.home.model.FastParkLotModel;
import com.lanlatro.epark.view.ListNoDataView;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 附近：列出当前位置附近的停车场、路边泊位和充电桩（停车服务按距离返回）。
 * 先按上次保存的位置加载，定位成功后记下当前位置（{@link #getCurrentLocation()}）并重新加载。
 */
public class ParkNearViewFragment extends BasisFragment<BasePresenter> {

    private static final String PAGE_SIZE = "20";

    /** 本次运行定位到的位置，尚未定位时为 null */
    private static LatLng currentLocation;

    private final List<NearInfo> nearParks = new ArrayList<>();
    private final SubscriptionManager subscriptions = new SubscriptionManager();
    private FastParkLotModel model;
    private NearParkAdapter adapter;
    private ListView listView;
    private ListNoDataView emptyView;
    private TextView locationView;

    /**
     * 本次运行定位到的当前位置，尚未定位时为 null（调用方改用上次保存的位置）
     */
    public static LatLng getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park_near;
    }

    @Override
    protected void registerEventBus() {
        // 标签页实际是子类 ParkNearViewFragmentSub，接收方法声明在本类，需连同父类注册
        RxBus.getDefault().register(this, true);
    }

    @Override
    public void initView(View view) {
        model = new FastParkLotModel();
        locationView = (TextView) view.findViewById(R.id.near_park_location);
        listView = (ListView) view.findViewById(R.id.near_park_list);
        emptyView = (ListNoDataView) view.findViewById(R.id.near_park_no_data);
        adapter = new NearParkAdapter(getActivity(), nearParks);
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        locationView.setText(currentLocation == null ? "定位中…" : "当前位置附近");
        loadNearParks();
        locate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新切到本标签时刷新
        if (!hidden) {
            loadNearParks();
        }
    }

    @RxBusReact(clazz = String.class, tag = LocationHelper.TAG_LOCATION)
    public void onLocated(String city) {
        // LocationHelper 已把这次定位保存为上次位置
        String[] last = AppPreferences.getDefaultInstance().getLastLocation();
        try {
            currentLocation = new LatLng(Double.parseDouble(last[0]), Double.parseDouble(last[1]));
        } catch (NumberFormatException e) {
            return;
        }
        if (locationView != null) {
            locationView.setText(TextUtils.isEmpty(city) ? "当前位置附近" : city + " 当前位置附近");
        }
        loadNearParks();
    }

    private void locate() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().startLocation();
        } else if (currentLocation == null) {
            locationView.setText("未开启定位，按上次位置显示");
        }
    }

    /**
     * 按当前位置（未定位时用上次保存的位置）加载第一页
     */
    private void loadNearParks() {
        if (model == null) {
            return;
        }
        subscriptions.clear();
        LatLng location = NearInfo.getLocationData();
        Subscription subscription = model.getNearParkList("", String.valueOf(location.latitude),
                String.valueOf(location.longitude), "1", PAGE_SIZE)
                .compose(ResponseTransformer.<ResBaseList<NearInfo>>create(nearParks.isEmpty(), this))
                .subscribe(new SubscriberCallback<ResBaseList<NearInfo>>(mActivity, this) {
                    @Override
                    protected void onSuccess(ResBaseList<NearInfo> result) {
                        showNearParks(result.data);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        showEmpty(e.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        if (nearParks.isEmpty()) {
                            showEmpty(e.getMsg());
                        } else {
                            super.onRequestError(e);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void showNearParks(List<NearInfo> data) {
        if (emptyView == null) {
            return;
        }
        nearParks.clear();
        if (data != null) {
            nearParks.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (nearParks.isEmpty()) {
            showEmpty("附近暂无停车场");
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty(String msg) {
        if (emptyView == null) {
            return;
        }
        nearParks.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent(TextUtils.isEmpty(msg) ? "附近暂无停车场" : msg);
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        RxBus.getDefault().unregister(this);
        emptyView = null;
        super.onDestroyView();
    }
}
