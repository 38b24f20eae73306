/*
 * Lets the user search reservable parking stops by keyword and request a chosen stop's reservation
 * detail. initData clears the shared keyword and registers for RxBus events, while initView builds
 * a PtrListHelper over ReservedSearchModel and ReservedSearchAdapter, hooks the search box and
 * runs a first search. Each search stores the trimmed text in searchKeyword, resets the adapter,
 * refreshes the list and updates which of list, empty view and filter notice are shown. Each
 * response is flattened by filterSections, and a ResReservedStopInfo posted on SEARCH_TAG asks
 * ReservedApplyPresenter for that stop's detail.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.mine.model.ReservedSearchModel;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedAdapter;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedSearchAdapter;
import com.lanlatro.epark.parking.contract.ReservedApplyContract;
import com.lanlatro.epark.parking.model.ReservedApplyModel;
import com.lanlatro.epark.parking.presenter.ReservedApplyPresenter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class RefreshReservedSearchActivity extends BasisActivity<PagedListPresenter> implements
        View.OnClickListener, ReservedApplyContract.ReservedApplyView {

    public static final String SEARCH_TAG = "RX_FLAG_SEARCH_TO_RESERVED";
    /**
     * Static, so it holds the last search of any instance of this class; initData resets it to
     * empty for each new screen.
     */
    public static String searchKeyword = "";
    private PtrListHelper<ResReservedStopInfo> pageHelper;
    private ReservedAdapter adapter;
    /**
     * Handles detail requests from handleSearchResult and reports back through the
     * ReservedApplyView methods.
     */
    private ReservedApplyPresenter presenter;

    @Bind(R.id.ptr_coupon_search)
    PullToRefreshRecyclerView ptrCoupon;
    @Bind(R.id.coupon_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.ll_has_no_filter)
    View llFilterView;
    @Bind(R.id.et_reserved_search)
    EditText etSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_search;
    }

    @Override
    public void initListener() {
        // addPresenter registers the presenter with the base activity.
        presenter = new ReservedApplyPresenter(mActivity, this, new ReservedApplyModel());
        addPresenter(presenter);
    }

    @Override
    protected void initData() {
        searchKeyword = "";
        // Needed for handleSearchResult to receive ResReservedStopInfo events posted on
        // SEARCH_TAG.
        registerRxBus();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("车位预定", this, this);
        initList();
        initSearchInput();
        // doSearch dereferences adapter, so the helper must already have called createAdapter by
        // this point. With an empty search box the keyword is empty, so the list is hidden and the
        // empty view shown.
        doSearch();
    }

    /**
     * 列表
     */
    private void initList() {
        PtrListHelper.PtrListBuilder builder = new PtrListHelper.PtrListBuilder();
        PtrParamInfo p = new PtrParamInfo();
        // PULL_FROM_END enables only pulling up at the bottom, so a fresh load comes from doSearch
        // rather than a pull-down. The page size of 5000 lets one request return up to 5000 rows.
        builder.setView((ListFragmentCallback) this)
                .setActivity(mActivity)
                .setRefreshView(ptrCoupon)
                .setEmptyView(emptyView)
                .setFirstPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_END)
                .setPageSize(5000);
        pageHelper = new PtrListHelper<ResReservedStopInfo>(builder, p) {
            @Override
            public ListModel createModel() {
                return new ReservedSearchModel();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedStopInfo> createAdapter(Activity activity, List<ResReservedStopInfo> list) {
                RefreshReservedSearchActivity.this.adapter = new ReservedSearchAdapter(activity, list);
                return RefreshReservedSearchActivity.this.adapter;
            }
        };

        // transform flattens the sections, showItems recomputes the empty state once items arrive,
        // and the empty showError means a failed load changes no view here.
        pageHelper.setListCallback(new ListCallback(true) {
            @Override
            public ResBaseList transform(ResBaseList info) {
                return filterSections(info);
            }

            @Override
            public void showItems(List info) {
                updateEmptyState();
            }

            @Override
            public void showError(ResBaseList info) {
            }
        });
    }


    private void initSearchInput() {
        // Every text change triggers a full search, so typing three characters issues three
        // refreshes.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                doSearch();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is matched, so one Enter press searches once rather than also
                // on key-up. Returning true consumes the key, and other keys fall through to
                // default handling.
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private synchronized void doSearch() {
        // The keyword is stored before updateEmptyState, which reads it to choose what to show.
        searchKeyword = etSearch.getText().toString().trim();
        updateEmptyState();
        // The adapter is reset before the helper refreshes the list.
        adapter.reset();
        pageHelper.refresh();
        // post defers the filter-notice check to a later run of the UI thread, after the refresh
        // call. It applies only for a non-empty keyword; updateEmptyState already hides the notice
        // for an empty one.
        ptrCoupon.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(searchKeyword))
                    llFilterView.setVisibility(adapter.isFilterEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Empty keyword: list hidden, empty view shown, filter notice hidden. Otherwise the list is
     * shown, the empty view hidden, and the notice shown only when adapter.isFilterEmpty() is
     * true.
     */
    private void updateEmptyState() {
        if (TextUtils.isEmpty(searchKeyword)) {
            ptrCoupon.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            llFilterView.setVisibility(View.GONE);
        } else {
            ptrCoupon.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            llFilterView.setVisibility(adapter.isFilterEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // Flattens all sections into one list, enabled stops first
    private ResBaseList filterSections(ResBaseList info) {
        // Assumes the response is a ResReservedStopInfo; other types throw ClassCastException.
        // Null or empty data, or sections with null or empty sectionlist, contribute nothing and
        // can leave an empty list.
        ResReservedStopInfo data = (ResReservedStopInfo) info;
        List<ResReservedStopInfo> resultList = new ArrayList<>();
        List<ResReservedStopInfo> disabledList = new ArrayList<>();
        if (data.data != null && !data.data.isEmpty()) {
            for (ResReservedStopInfo section : data.data) {
                List<ResReservedStopInfo> sectionlist = section.sectionlist;
                if (sectionlist == null || sectionlist.isEmpty()) continue;
                for (ResReservedStopInfo stop : sectionlist) {
                    // Every flattened stop is marked searchable, whether enabled or not.
                    stop.searchable = true;
                    if (stop.isEnable()) {
                        resultList.add(stop);
                    } else {
                        disabledList.add(stop);
                    }
                }
            }
        }
        // Example: sections [A enabled, B disabled] and [C enabled] give [A, C, B]; each group
        // keeps input order. The result replaces data.data in place, and the same object is
        // returned.
        resultList.addAll(disabledList);
        data.data = resultList;
        return data;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void showReservedDetail(ResReservedDetailInfo data) {

    }

    /**
     * Bound by the view binder through a debounced listener; pressing the cancel text closes the
     * screen.
     */
    @OnClick({R.id.tx_reserved_cancel})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tx_reserved_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child activity started with request code 10 returns RESULT_OK, this screen passes
        // RESULT_OK to its own caller and closes.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initList ran.
        if (pageHelper != null)
            pageHelper.destroy();
    }

    /**
     * Runs when RxBus delivers a ResReservedStopInfo on SEARCH_TAG; the stop is handed to the
     * presenter to request its detail.
     */
    @RxBusReact(clazz = ResReservedStopInfo.class, tag = SEARCH_TAG)
    public void handleSearchResult(ResReservedStopInfo data) {
        this.presenter.requestReservedDetail(data);
    }
}
