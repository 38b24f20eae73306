/*
 * Shows one road's parking details (name, address, distance, vacant and total counts, fee rules,
 * discounts and a grid of berths) and lets the user open a map, start navigation or apply to park.
 * initData reads a NearInfo from the launching intent, and initView fills the header from it and
 * asks the BerthPresenter for road data. The presenter answers through showRoadData and
 * showBerthRecords, which refresh the counts and build the fee, discount and berth panels. The
 * user's position comes from a GpointInfo extra or from a Baidu LocationClient, and the map and
 * navigation buttons need that position.
 */
package com.lanlatro.epark.near.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NaviLauncher;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.adapter.recycler.berth.BerthListAdapter;
import com.lanlatro.epark.near.contract.BerthContract.BerthView;
import com.lanlatro.epark.near.model.BerthModel;
import com.lanlatro.epark.near.presenter.BerthPresenter;
import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.BenthDetailContentView;
import com.lanlatro.epark.view.BenthDetailTileView;
import com.lanlatro.epark.view.BenthFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BerthRoadDetailsActivity extends BasisActivity<BerthPresenter>
        implements View.OnClickListener, BerthView {

    @Bind(R.id.ptr_berth_detail)
    RecyclerView ptrBerthDetail;


    /**
     * Made visible by showBerthRecords once berth records arrive.
     */
    @Bind(R.id.ll_monitor)
    View llMonitor;


    @Bind(R.id.tv_berth_name)
    TextView berth_name;

    @Bind(R.id.tv_berth_address)
    TextView benth_deaddress;

    @Bind(R.id.berth_delookmap)   //地图查看按钮
    View benth_delookmap;

    @Bind(R.id.berth_destart_navegation)//导航按钮
    View benth_destartnavegation;

    @Bind(R.id.berth_flow_layout)//折扣信息
    BenthFlowLayout viewBenthFlow;

    /**
     * Hidden in initView and shown again, together with benthNav, by showDetailPanels only after
     * showRoadData has received road data.
     */
    @Bind(R.id.berth_time_view)//收费标准
    View benthTimeView;

    @Bind(R.id.berth_nav)  //最下面两个按钮
    View benthNav;

    @Bind(R.id.tv_road_distance)  //距离view
    TextView mTv_road_distance;

    /**
     * Container that showTimePrices empties and refills with title tiles, rate rows and dividers.
     */
    @Bind(R.id.berth_content)
    LinearLayout mLlContent;

    @Bind(R.id.tv_berth_vacantnum)
    TextView tv_benth_vacantnum;

    @Bind(R.id.tv_berth_totalnum)
    TextView tv_benth_totalnum;

    /**
     * Header values copied from NearInfo in initData; showRoadData later replaces restCount and
     * totalCount with the values in the road data.
     */
    String name;
    String address;
    String restCount;
    String totalCount;


    private PtrListHelper<BerthMonitorBean.BerthListBean> listPresenter;

    /**
     * Target read from the intent extra "data"; initData and initView dereference it without
     * checks, so launching without it fails.
     */
    private NearInfo nearInfo;
    private BDLocationListener locationListener;

    /**
     * Backing list shared with the adapter: showBerthRecords clears and refills it in place, so
     * the adapter's reference stays valid, and the item click listener reads berths from it by
     * position.
     */
    private ArrayList<BerthMonitorBean.BerthListBean> berthList;
    private BerthListAdapter adapter;
    private RecyclerView berthRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berth_onedetails;
    }

    @Override
    public void initPresenter() {
        presenter = new BerthPresenter(this, this, new BerthModel());
    }

    @Override
    protected void initData() {

        // getSerializableExtra returns null when the extra is missing, and the following lines
        // would then throw NullPointerException.
        nearInfo = (NearInfo) getIntent().getSerializableExtra("data");

        name = nearInfo.getName();
        address = nearInfo.getAddress();
        restCount = nearInfo.getRest();
        totalCount = nearInfo.getTotal();
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so both coordinates must arrive as numeric strings.
        latitude = Double.parseDouble(nearInfo.getLatitude());
        longitude = Double.parseDouble(nearInfo.getLongitude());
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("", this, true, null);


        // When a position is passed in under "point", the distance is computed at once; otherwise
        // startLocation asks the location client, and currentPoint stays null until its first fix.
        currentPoint = (GpointInfo) getIntent().getSerializableExtra("point");
        if (currentPoint == null) {
            startLocation();
        } else {
            // This message has what 0, and handleMessage only reacts to MESSAGE_LOCATION (1), so
            // delivering it leaves the location client untouched.
            Message message = Message.obtain();
            message.obj = MoneyUtils.calculateDistance(currentPoint.mLon1, currentPoint.mLat1, longitude, latitude);
            message.what = 0;
            locationHandler.sendMessage(message);
        }


        findViewById(R.id.parking_apply_park_btn).setOnClickListener(this);
        berth_name.setText(name);
        benth_deaddress.setText(address);
        benth_delookmap.setOnClickListener(this);
        benth_destartnavegation.setOnClickListener(this);


        // Fee rules and bottom buttons stay hidden until road data arrives; showDetailPanels
        // reverses this.
        benthTimeView.setVisibility(View.GONE);
        benthNav.setVisibility(View.GONE);
        showDistance();
        //判断 数量
        tv_benth_vacantnum.setText(!TextUtils.isEmpty(restCount)?restCount:"0");
        // A null or empty count is shown as "0" rather than blank; showRoadData applies the same
        // rule to the fresher values.
        tv_benth_totalnum.setText(!TextUtils.isEmpty(totalCount)?totalCount:"0");




        // Requests road data using the id, the coordinates as strings and the secid; the presenter
        // answers through showRoadData.
        presenter.loadRoadData(nearInfo.getId(),
                nearInfo.getLongitude(),
                nearInfo.getLatitude(),
                nearInfo.getSecid());

        if(nearInfo!=null&&!TextUtils.isEmpty(nearInfo.getId())&&"".equals(nearInfo.getId()))
            setupRecycler();

    }



    /**
     * Creates the backing list and adapter before asking for records, so showBerthRecords has a
     * list and an adapter to fill; records are requested only for a non-empty id.
     */
    private void setupRecycler() {

        berthList = new ArrayList<>();

        adapter = new BerthListAdapter(mActivity,berthList);

        berthRecycler = ptrBerthDetail;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        berthRecycler.setLayoutManager(gridLayoutManager);
        berthRecycler.setItemAnimator(new DefaultItemAnimator());
        berthRecycler.setAdapter(adapter);


        if (nearInfo != null && !TextUtils.isEmpty(nearInfo.getId()))
            presenter.loadBerthRecords(nearInfo.getId(), "");

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(view, vh, position);
                // Only berths whose berthcarstatus is 1, 2 or 3 trigger an application, and any
                // other status is ignored. For example, a click at position 4 on a berth with
                // status 2 sends berthList.get(4).berthcode to applyPark.
                int berthcarstatus = berthList.get(position).berthcarstatus;
                if(berthcarstatus==2||berthcarstatus==3||berthcarstatus==1){
                    presenter.applyPark(berthList.get(position).berthcode);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The apply button applies without a berth code, the map button
        // opens MapViewActivity, and the navigation button starts route guidance; the last two
        // both depend on currentPoint.
        switch (v.getId()) {
            case R.id.parking_apply_park_btn:
                presenter.applyPark("");
                break;
            case R.id.berth_delookmap:
                // Without a known position the map click does nothing, while the navigation click
                // shows a waiting toast instead.
                if (currentPoint != null) {
                    Intent intent = new Intent(this, MapViewActivity.class);
                    // Passes the user's position as "start" and the road's coordinates as "end",
                    // each wrapped in a GpointInfo.
                    intent.putExtra("start", currentPoint);
                    GpointInfo endPoint = new GpointInfo();
                    endPoint.mLat1 = latitude;
                    endPoint.mLon1 = longitude;
                    intent.putExtra("end", endPoint);
                    startActivity(intent);
                }
                break;
            case R.id.berth_destart_navegation:
                if (currentPoint != null) {
                    navigateTo(currentPoint);
                } else {
                    ToastUtil.showToast(this, "正在获取您的位置,请稍候..");
                }
                break;

        }
    }

    /**
     * Builds the two Baidu LatLng values latitude first, from the caller's point to this road's
     * stored coordinates, and hands them to NaviLauncher with this activity as context.
     */
    public void navigateTo(GpointInfo point) {
        LatLng s = new LatLng(point.mLat1, point.mLon1);
        LatLng e = new LatLng(latitude, longitude);
        String startName = "";
        String EndName = "";
        NaviLauncher.startNavigation(s, e, startName, EndName, this);
    }



    //开启定位
    public LocationClient locationClient = null;
    /**
     * Target coordinates set in initData; until then they hold 0.0, and the location listener
     * skips the distance calculation while either one is 0.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * User's position; it stays null until it is passed in or the first location fix arrives, and
     * the map and navigation clicks check it.
     */
    private GpointInfo currentPoint = null;

    private void startLocation() {
        // Each call creates a new client; onPause stops and unregisters it, and locationHandler
        // does the same on MESSAGE_LOCATION.
        locationClient = new LocationClient(this);
        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("");// 设置返回的定位结果坐标系
        option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //获取位置了
                if (location != null) {
                    // Each non-null fix replaces the current point. When the target coordinates
                    // are known, a MESSAGE_LOCATION message makes locationHandler stop the client,
                    // so polling normally ends after the first usable fix.
                    currentPoint = new GpointInfo();
                    currentPoint.mLat1 = location.getLatitude();
                    currentPoint.mLon1 = location.getLongitude();

                    needLocate = false;

                    Message message = Message.obtain();
                    // Skipped when either target coordinate is still 0, so no distance is computed
                    // against the zero default, and the client keeps polling.
                    if (longitude != 0 && latitude != 0) {
                        message.obj = MoneyUtils.calculateDistance(location.getLongitude(), location.getLatitude(), longitude, latitude);
                        message.what = 1;
                        locationHandler.sendMessage(message);
                    }
                }

            }

            public void handleLocation(BDLocation location) {
            }
        };

        // The listener is kept in a field so that onPause and locationHandler can unregister this
        // exact instance.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();

    }

    private boolean needLocate = true;

    @Override
    protected void onPause() {
        super.onPause();
        // locationClient is created only by startLocation, so this check skips the stop when the
        // position came from the intent.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    private static final int MESSAGE_LOCATION = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on that thread and not inside the location callback.
     */
    private Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MESSAGE_LOCATION:
                    // Only the listener sends what 1, and it exists only after startLocation has
                    // created locationClient, so the client is non-null here.
                    locationClient.unRegisterLocationListener(locationListener);
                    locationClient.stop();
                    break;
            }

        }
    };


    //修改折扣信息view
    private void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> activitydetails) {
        // A null or empty list hides the discount view; otherwise the view is shown and filled
        // with the discounts.
        if (activitydetails != null && !activitydetails.isEmpty()) {
            viewBenthFlow.setVisibility(View.VISIBLE);
            viewBenthFlow.setDiscounts(this, activitydetails);
        } else {
            viewBenthFlow.setVisibility(View.GONE);
        }

    }

    //修改泊位详情
    private void showTimePrices(List<RoadDataModel.DataEntity.TimepriceEntity> timeprices) {
        // Clearing first keeps repeated road-data updates from stacking duplicate rows.
        mLlContent.removeAllViews();
        // Divider height is half a dip converted to pixels; this one params object is reused for
        // every divider.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,0.5f));
        // Each period adds one tile, then a content row and a divider for each rate. For example,
        // two periods with 3 and 1 rates give 2 + 4 + 4 = 10 children. timeprices and every rates
        // list must be non-null.
        for (int i = 0; i < timeprices.size(); i++) {
            RoadDataModel.DataEntity.TimepriceEntity timeprice = timeprices.get(i);
            List<RoadDataModel.DataEntity.TimepriceEntity.RatesEntity> rates = timeprice.getRates();
            BenthDetailTileView tileView =new BenthDetailTileView(this);
            tileView.setTvContent(timeprice.getMethodname());
            tileView.setTvTime(timeprice.getTimeperiod());
            tileView.setTvOther(timeprice.getLimit());
            mLlContent.addView(tileView);
            for (int j = 0; j < rates.size(); j++) {
                RoadDataModel.DataEntity.TimepriceEntity.RatesEntity ratesEntity = rates.get(j);
                BenthDetailContentView contentView=new BenthDetailContentView(this);
                contentView.setTvTime(ratesEntity.getTime());
                contentView.setTvContent(ratesEntity.getPrice());
                mLlContent.addView(contentView);
                View view=new View(this);
                view.setBackgroundResource(R.color.glay_line);
                mLlContent.addView(view,params);
            }
        }

    }

    private void showDetailPanels() {
        benthTimeView.setVisibility(View.VISIBLE);
        benthNav.setVisibility(View.VISIBLE);
    }

    private void showDistance() {
        // Uses the distance and travel-time strings carried in NearInfo, formatted through the
        // distance_time string resource.
        String distance = nearInfo.getDistanceString();
        String distanceForTime = nearInfo.getDistanceForTime();

        mTv_road_distance.setText(getString(R.string.distance_time, distance, distanceForTime));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK locks the apply button as disableApply does: not
        // clickable, text replaced and pressed background.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final Button btn = (Button) findViewById(R.id.parking_apply_park_btn);
            btn.setClickable(false);
            btn.setText("");
            btn.setBackgroundResource(R.drawable.login_btn_press);

        }
    }


    @Override
    public void showRoadData(RoadDataModel data) {

        // data.getData() must be non-null; the counts from road data replace those taken from the
        // intent.
        restCount = data.getData().getRest();
        totalCount = data.getData().getTotal();
        //判断 数量
        tv_benth_vacantnum.setText(!TextUtils.isEmpty(restCount)?restCount:"0");
        tv_benth_totalnum.setText(!TextUtils.isEmpty(totalCount)?totalCount:"0");
        showTimePrices(data.getData().getTimeprice());
        showDiscounts(data.getData().activitydetails);
        // Panels are revealed only after both the fee and discount views have been filled.
        showDetailPanels();

    }

    @Override
    public void showBerthRecords(ResBerthRecord data) {
        // Reveals the monitor area and replaces the list contents in place. data.data must be
        // non-null, and berthList and adapter exist only after setupRecycler has run.
        llMonitor.setVisibility(View.VISIBLE);
        berthList.clear();
        berthList.addAll(data.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void disableApply(boolean //直接申请按钮是否能够使用
                             b) {
        // Locks the apply button exactly as the RESULT_OK branch of onActivityResult does.
        Button btn = (Button) findViewById(R.id.parking_apply_park_btn);
        btn.setClickable(false);
        btn.setText("");
        btn.setBackgroundResource(R.drawable.login_btn_press);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listPresenter!=null)
            listPresenter.destroy();
    }
}
