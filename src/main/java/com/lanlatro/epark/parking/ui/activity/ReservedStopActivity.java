/*
 * Shows reserved parking spaces: a pull-to-refresh list of stop groups with collapsible sections,
 * and a pager of reservation records above it. List paging runs through PtrListHelper backed by
 * ReservedStopListModel. Each response is flattened by groupSections into group rows, each
 * followed by its hidden section rows, and the result is stored in stopInfos, where toggleGroup
 * expands or collapses a group. The pager is rebuilt in showReservedList, the ReservedApplyView
 * callback. queryStops is requested on every onStart and again whenever a record's countdown ends.
 * RxBus events tagged rxFlagToReserved ask the presenter for a reservation's detail.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.mine.model.ReservedStopListModel;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedStopAdapter;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedVPRcordAdapter;
import com.lanlatro.epark.parking.contract.ReservedApplyContract;
import com.lanlatro.epark.parking.model.ReservedApplyModel;
import com.lanlatro.epark.parking.presenter.ReservedApplyPresenter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.ui.item.ReservedRecordItem;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.rd.PageIndicatorView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class ReservedStopActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener, ReservedApplyContract.ReservedApplyView {
    /**
     * RxBus tag matched by onReservedStopEvent; posting a ResReservedStopInfo under it triggers a
     * detail request.
     */
    public static final String rxFlagToReserved = "RX_FLAG_TO_RESERVED";

    @Bind(R.id.ptr_coupon_stop)
    PullToRefreshRecyclerView ptrCoupon;
    @Bind(R.id.coupon_no_data)
    ListNoDataView emptyView;

    @Bind(R.id.rl_viewpager)
    View rootPager;
    @Bind(R.id.rl_indicator)
    View rlIndicator;
    @Bind(R.id.vp_reserved)
    ViewPager viewPager;
    @Bind(R.id.view_indicator)
    PageIndicatorView indicatorView;
    @Bind(R.id.ll_reserved_search)
    View llSearch;


    /**
     * listHelper owns refresh and paging of the list; stopInfos holds the last list passed to
     * showItems and is indexed by row position in toggleGroup.
     */
    private PtrListHelper<ResReservedStopInfo> listHelper;
    private List<ResReservedStopInfo> stopInfos;
    private ReservedApplyPresenter presenter;
    private ReservedVPRcordAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_stop;
    }

    @Override
    public void initPresenter() {
        // Registered through addPresenter as well as kept in a field; onStart, the RxBus handler
        // and the countdown callback all use it without a null check.
        presenter = new ReservedApplyPresenter(mActivity, this, new ReservedApplyModel());
        addPresenter(presenter);
    }

    @Override
    protected void loadData() {
        requestData();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("\u8f66\u4f4d\u9884\u5b9a", this, this);
        initListView();
    }


    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadStops();
    }

    private void initListView() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        PtrParamInfo info = new PtrParamInfo();
        // Paging starts at page 1, and Mode.BOTH enables both pull-down refresh and pull-up
        // loading of the next page.
        builder.setView(this).setActivity(mActivity).setRefreshView(ptrCoupon).setEmptyView(emptyView)
                .setFirstPage(1).setMode(PullToRefreshBase.Mode.BOTH);
        listHelper = new PtrListHelper<ResReservedStopInfo>(builder, info) {
            @Override
            public ListModel createModel() {
                return new ReservedStopListModel();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedStopInfo> createAdapter(Activity context, List<ResReservedStopInfo> mDataList) {
                return new ReservedStopAdapter(context, mDataList);
            }
        };
        listHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The clicked position is used directly as an index into stopInfos.
                toggleGroup(position);
            }
        });
        listHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList baseList) {
                // The response is cast to ResReservedStopInfo and flattened into group and section
                // rows before it reaches showItems.
                return groupSections((ResReservedStopInfo) baseList);
            }

            @Override
            public void showItems(List resultList) {
                // Kept so toggleGroup can walk the shown rows by position.
                stopInfos = resultList;
                onDataChanged();
            }

            @Override
            public void showError(ResBaseList result) {
            }
        });
    }

    private void onDataChanged() {

    }

    /**
     * For a group row, flips visibility of each following row until the next group or the end of
     * the list, counting them. Only when at least one child changed does it flip the group's arrow
     * and push the list back through listHelper. Example: rows [G0, c, c, G1]; clicking 0 toggles
     * rows 1 and 2, so count is 2 and G0's arrow flips. Clicking 1 (a child) or 3 (a group with no
     * children) leaves count at 0, and nothing is redrawn.
     */
    private void toggleGroup(int index) {
        if (stopInfos == null) {
            return;
        }
        int count = 0;
        int size = stopInfos.size();
        // Positions beyond the stored list are ignored.
        if (index >= size) {
            return;
        }
        ResReservedStopInfo info = stopInfos.get(index);
        if (info.isGroup()) {
            for (int i = index + 1; i < size; i++) {
                ResReservedStopInfo c = stopInfos.get(i);
                if (c.isGroup()) {
                    break;
                }
                c.setVisiChanged();
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        info.setArrowChanged();
        listHelper.notifyDataChanged(stopInfos);
    }

    /**
     * 处理返回过来的数据分组
     */
    private ResBaseList groupSections(ResReservedStopInfo baseList) {
        ResReservedStopInfo bean = baseList;
        List<ResReservedStopInfo> list = new ArrayList<>();
        // Each top-level item is marked as a group and appended, followed by its sectionlist rows
        // marked gone, so every group starts collapsed. Example: data [A(a1, a2), B(b1)] becomes
        // [A, a1, a2, B, b1], with a1, a2 and b1 hidden. Null or empty data yields an empty list.
        if (bean.data != null && !bean.data.isEmpty()) {
            for (ResReservedStopInfo coupon : bean.data) {
                List<ResReservedStopInfo> sections = coupon.sectionlist;
                coupon.setItemToGroup();
                list.add(coupon);
                for (ResReservedStopInfo c : sections) {
                    c.setGone();
                }
                list.addAll(sections);
            }
        }
        // The flattened list replaces data in place, and the same wrapper object is returned.
        bean.data = list;
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_reserved_search})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reserved_search:
                // Opens the search screen with request code 10.
                ActivityNavigator.startActivityForResult(mActivity, RefreshReservedSearchActivity.class, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listHelper != null) {
            // listHelper is only created in initListView, so the check covers destruction before
            // the view was set up.
            listHelper.destroy();
        }
    }

    @RxBusReact(clazz = ResReservedStopInfo.class, tag = rxFlagToReserved)
    public void onReservedStopEvent(ResReservedStopInfo info) {
        // Asks the presenter for the detail of the stop that was posted on the bus.
        presenter.requestReservedDetail(info);
    }


    private void loadStops() {
        presenter.queryStops();
    }

    @Override
    public void showReservedList(final ResReservedDetailInfo detailInfo) {
        // Builds one ReservedRecordItem per record. A click opens ReservedCountActivity with that
        // record's bookrecordid under "reserved_id" and sets RESULT_OK on this activity. When the
        // record's countdown ends, loadStops is called to refresh. position is a final copy of i
        // so each listener keeps its own index.
        List<ReservedRecordItem> data = new ArrayList<>();

        if (detailInfo.data != null) {
            for (int i = 0; i < detailInfo.data.size(); i++) {
                final int position = i;
                data.add(new ReservedRecordItem(detailInfo.data.get(i), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("reserved_id", detailInfo.data.get(position).bookrecordid);
                        ActivityNavigator.startActivity(mActivity, ReservedCountActivity.class, bundle);
                        ReservedStopActivity.this.mActivity.setResult(RESULT_OK);
                    }
                }, new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        loadStops();
                    }
                }));
            }
        }
        pagerAdapter = new ReservedVPRcordAdapter<>(data);
        viewPager.setAdapter(pagerAdapter);
        int countSize = data.size();
        if (countSize == 1) {
            rlIndicator.setVisibility(View.GONE);
        } else if (countSize > 1) {
            rlIndicator.setVisibility(View.VISIBLE);
            indicatorView.setCount(countSize);
        }
        rootPager.setVisibility(countSize > 0 ? View.VISIBLE : View.GONE);
    }


}
