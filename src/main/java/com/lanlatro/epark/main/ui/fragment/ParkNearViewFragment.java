/*
 * Lists the parking lots, road sections and charge stations near a centre point and opens their
 * detail screens. The centre is the searched place when one is set; otherwise it comes from
 * NearInfo.getLocationData(). searchedPlace and the static currentLocation are shared state read
 * by center(), the location label and the location callback. loadData first shows the list for the
 * saved position and starts locating; onLocated then records currentLocation and reloads, unless a
 * searched place is being shown. Search results arrive through a broadcast receiver that initView
 * registers and onDestroyView unregisters, together with the event bus and the pending requests.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.ResRoadList;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.adapter.recycler.item.NearAdapter;
import com.lanlatro.epark.near.model.NearModel;
import com.lanlatro.epark.near.ui.activity.AddrssListActivity;
import com.lanlatro.epark.near.ui.activity.BenthListActivity;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivity;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.misc.SubscriptionManager;
import com.lanlatro.epark.util.ActivityNavigator;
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
 * 附近：当前位置（或搜索选中的地点）附近的停车场、路段和充电站，由近到远，显示空余泊位与价格；
 * 点一项打开其详情。顶部可选城市、搜索地点、查看附近路段与附近列表。
 * 先按上次保存的位置加载，定位成功后记下当前位置（{@link #getCurrentLocation()}）并重新加载。
 */
public class ParkNearViewFragment extends BasisFragment<BasePresenter> {

    /**
     * 停车搜索选中地点后发出的广播（附加数据 "searchresult" 为 SearchResultEntity）
     */
    public static final String ACTION_SEARCH_RESULT = "com.lanlatro.epark.pub.map.acition";

    /**
     * Only page "1" is ever requested, with this page size.
     */
    private static final String PAGE_SIZE = "20";

    /** 本次运行定位到的位置，尚未定位时为 null */
    private static LatLng currentLocation;

    /**
     * This list is shared with the adapter and is cleared and refilled in place, never replaced,
     * so the adapter always sees the same instance.
     */
    private final List<NearInfo> nearParks = new ArrayList<>();
    private final SubscriptionManager subscriptions = new SubscriptionManager();
    /**
     * Road requests have their own manager, so the list reload, which clears subscriptions, does
     * not cancel a road-list request that is still running.
     */
    private final SubscriptionManager roadRequests = new SubscriptionManager();
    private NearModel model;
    private NearAdapter adapter;
    private RecyclerView listView;
    private ListNoDataView emptyView;
    private TextView locationView;
    private TextView cityView;
    /** 搜索选中的地点；为 null 时按当前位置显示 */
    private SearchResultEntity searchedPlace;

    /**
     * Listens for ACTION_SEARCH_RESULT. An extra that is not a SearchResultEntity is ignored, and
     * so is a missing one, because instanceof is false for null.
     */
    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object place = intent.getSerializableExtra("searchresult");
            if (place instanceof SearchResultEntity) {
                showNearPlace((SearchResultEntity) place);
            }
        }
    };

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
        // The model is created here, and loadNearParks returns early while it is still null, so a
        // reload requested before the view exists does nothing.
        model = new NearModel();
        cityView = (TextView) view.findViewById(R.id.near_park_city);
        locationView = (TextView) view.findViewById(R.id.near_park_location);
        listView = (RecyclerView) view.findViewById(R.id.near_park_list);
        emptyView = (ListNoDataView) view.findViewById(R.id.near_park_no_data);
        // The adapter gets the same list instance that showNearParks and showEmpty change.
        adapter = new NearAdapter(getActivity(), nearParks);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        // The receiver is registered on the activity, so it must be removed in onDestroyView;
        // otherwise the activity keeps it after the view is gone.
        mActivity.registerReceiver(searchReceiver, new IntentFilter(ACTION_SEARCH_RESULT));
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Skips positions outside the current list, for example after the list was cleared
                // between layout and the click.
                if (position >= 0 && position < nearParks.size()) {
                    openDetail(nearParks.get(position));
                }
            }
        });
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SelectCityActivity.class);
                intent.putExtra(SelectCityActivity.EXTRA_CLICK, true);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.near_park_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从搜索的地点回到当前位置
                if (searchedPlace != null) {
                    // Clearing the search before reloading makes center() fall back to the device
                    // position, and the label switches to the located or locating text.
                    searchedPlace = null;
                    showLocationText(null);
                    loadNearParks();
                }
            }
        });
        rootView.findViewById(R.id.near_park_roads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRoadList();
            }
        });
        rootView.findViewById(R.id.near_park_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, BenthListActivity.class));
            }
        });
    }

    @Override
    protected void loadData() {
        // Order matters: the labels come first, then the list for the saved position, then
        // locating; the location callback reloads once a fix arrives.
        showCity();
        showLocationText(null);
        loadNearParks();
        locate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从选择城市返回时城市可能已变
        showCity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新切到本标签时刷新
        if (!hidden) {
            // The list is reloaded each time the tab is shown again, using whatever centre applies
            // at that moment.
            showCity();
            loadNearParks();
        }
    }

    @RxBusReact(clazz = String.class, tag = LocationHelper.TAG_LOCATION)
    public void onLocated(String city) {
        // CityHelper 已按这次定位更新应用的城市
        showCity();
        // LocationHelper 已把这次定位保存为上次位置
        String[] last = AppPreferences.getDefaultInstance().getLastLocation();
        try {
            // currentLocation is static, so it outlives this fragment instance for the rest of the
            // process and getCurrentLocation exposes it to other classes. A value that is not a
            // number throws NumberFormatException, and the handler then returns without reloading,
            // leaving the previous value.
            currentLocation = new LatLng(Double.parseDouble(last[0]), Double.parseDouble(last[1]));
        } catch (NumberFormatException e) {
            return;
        }
        // While a searched place is shown, the new fix is only recorded; the label and the list
        // change later, when the user taps the label to return to the current position.
        if (searchedPlace == null) {
            showLocationText(city);
            loadNearParks();
        }
    }

    private void locate() {
        // Without coarse location permission no fix is requested. The label then says the saved
        // position is used, unless a fix from earlier in this run already exists.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().startLocation();
        } else if (currentLocation == null) {
            locationView.setText("未开启定位，按上次位置显示");
        }
    }

    private void showCity() {
        if (cityView != null) {
            // BasisActivity.cityName is shared static state; when it is null or empty, the "选择城市"
            // prompt is shown.
            cityView.setText(TextUtils.isEmpty(BasisActivity.cityName) ? "选择城市" : BasisActivity.cityName);
        }
    }

    private void showLocationText(String city) {
        if (locationView == null) {
            return;
        }
        // The label follows a fixed priority: the searched place first, then "定位中…" while there is
        // no fix in this run, then the located text. Calls with city null, such as the label tap,
        // give "当前位置附近" without a city prefix.
        if (searchedPlace != null) {
            locationView.setText(searchedPlace.ploname + " 附近（点此回到当前位置）");
        } else if (currentLocation == null) {
            locationView.setText("定位中…");
        } else {
            locationView.setText(TextUtils.isEmpty(city) ? "当前位置附近" : city + " 当前位置附近");
        }
    }

    /**
     * 显示搜索选中地点附近的停车场
     */
    private void showNearPlace(SearchResultEntity place) {
        searchedPlace = place;
        showLocationText(null);
        loadNearParks();
    }

    /**
     * 列表的中心：搜索选中的地点，否则当前位置（未定位时为上次保存的位置）
     */
    private LatLng center() {
        if (searchedPlace != null) {
            return new LatLng(searchedPlace.latitude, searchedPlace.longitude);
        }
        // With no searched place, the centre comes from NearInfo.getLocationData().
        return NearInfo.getLocationData();
    }

    /**
     * 按列表中心加载第一页
     */
    private void loadNearParks() {
        // The model is null before initView, and onHiddenChanged can reach this method before
        // then.
        if (model == null) {
            return;
        }
        // Cancelling the previous list request means only the result for the latest centre fills
        // the list.
        subscriptions.clear();
        LatLng location = center();
        PtrParamInfo param = new PtrParamInfo();
        param.latitude = String.valueOf(location.latitude);
        param.longitude = String.valueOf(location.longitude);
        Subscription subscription = model.getList(param, "1", PAGE_SIZE)
                .compose(ResponseTransformer.<ResBaseList<NearInfo>>create(nearParks.isEmpty(), this))
                .subscribe(new SubscriberCallback<ResBaseList<NearInfo>>(mActivity, this) {
                    @Override
                    protected void onSuccess(ResBaseList<NearInfo> result) {
                        showNearParks(result.data);
                    }

                    @Override
                    protected void onResponseError(CommonException e) {
                        // An error reported by the server replaces the list with the empty view
                        // and the server's message.
                        showEmpty(e.getMsg());
                    }

                    @Override
                    protected void onRequestError(CommonException e) {
                        // On a request error, a list already on screen stays and the default
                        // handler reports the error; only an empty list switches to the empty
                        // view.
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
        // The list is cleared before addAll, so null data gives an empty list and leads to the
        // empty view.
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
        // The empty state also clears the list, so positions from the old list cannot be opened
        // behind the message.
        nearParks.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent(TextUtils.isEmpty(msg) ? "附近暂无停车场" : msg);
    }

    /**
     * 打开详情：停车场、路段或充电站
     */
    private void openDetail(NearInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        Class<?> screen;
        // PARKING_LOT and CHARGE_PARK have their own screens; every other systype opens the road
        // detail screen.
        if (info.getSystype() == NearInfo.PARKING_LOT) {
            screen = ParkBerthDetailActivitySub.class;
        } else if (info.getSystype() == NearInfo.CHARGE_PARK) {
            screen = BerthChargeDetailsActivity.class;
        } else {
            screen = BerthRoadDetailsActivity.class;
        }
        ActivityNavigator.startActivity(mActivity, screen, bundle);
    }

    /**
     * 列表中心附近的路段及空余泊位
     */
    private void openRoadList() {
        // The centre is final, so the callback builds the point from the same centre the request
        // used, even if the search changes in the meantime.
        final LatLng location = center();
        Subscription subscription = model.getRoadList(String.valueOf(location.latitude),
                String.valueOf(location.longitude))
                .compose(ResponseTransformer.<ResRoadList>create(true, this))
                .subscribe(new SubscriberCallback<ResRoadList>(mActivity, this) {
                    @Override
                    protected void onSuccess(ResRoadList result) {
                        // Null or empty items show a message instead of opening an empty list
                        // screen.
                        if (result.items == null || result.items.isEmpty()) {
                            showMessage("附近暂无路段");
                            return;
                        }
                        GpointInfo point = new GpointInfo();
                        point.mLat1 = location.latitude;
                        point.mLon1 = location.longitude;
                        Intent intent = new Intent(mActivity, AddrssListActivity.class);
                        intent.putExtra("data", result);
                        intent.putExtra("point", point);
                        startActivity(intent);
                    }
                });
        // This request is not cancelled by list reloads; roadRequests is cleared only in
        // onDestroyView.
        roadRequests.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // Both managers are cleared so that no callback touches the views after they are
        // destroyed.
        subscriptions.clear();
        roadRequests.clear();
        RxBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when initView never ran, and the catch turns that case into a no-op.
        try {
            mActivity.unregisterReceiver(searchReceiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
        // showNearParks and showEmpty return early when emptyView is null, so a late callback
        // after this point does nothing.
        emptyView = null;
        super.onDestroyView();
    }
}
