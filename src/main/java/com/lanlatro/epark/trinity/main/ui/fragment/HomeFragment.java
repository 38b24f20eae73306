/*
 * Home screen fragment that builds a grid list from configured items and turns clicks on it into
 * navigation. initData takes the configuration from the presenter, and initView needs it to build
 * the grid and the adapter; initView stops early when it is null. The presenter reports back
 * through the HomeView methods: showBaseInfo rebuilds the shared items list, showListItems repeats
 * an item once per data entry, and showBaseInfoExtra redraws. Lifecycle callbacks pause the
 * presenter's refresh and the adapter's newsflash loading together. Child-height callbacks from
 * the custom list keep a trailing filler row sized to the leftover height.
 */
package com.lanlatro.epark.trinity.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.HomeConfigure;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotActivity;
import com.lanlatro.epark.trinity.main.adapter.MainAdapter;
import com.lanlatro.epark.trinity.main.contract.HomeContract;
import com.lanlatro.epark.trinity.main.model.HomeModel;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.trinity.widget.CustomRecyclerView;
import com.lanlatro.epark.trinity.widget.PullToRefreshRecyclerViewCustom;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.view.CityConfirmDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * Acts as the presenter's view, as every click listener of MainAdapter, and as the height listener
 * of the custom list.
 */
public class HomeFragment extends BasisFragment<HomePresenter> implements HomeContract.HomeView,
        MainAdapter.OnBindCarsListener, MainAdapter.OnHeadClickListener,
        MainAdapter.OnArticleClickListener, MainAdapter.OnNewsflashClickListener,
        MainAdapter.OnItemClickListener, MainAdapter.OnAdvertisingClickListener,
        CustomRecyclerView.OnChildHeightListener {

    @Bind(R.id.home_location)
    TextView mLocation;
    @Bind(R.id.home_recycler_view)
    PullToRefreshRecyclerViewCustom mRecyclerView;

    /**
     * Null until initData reads it from the presenter; while null, initView sets up no list and
     * showBaseInfo leaves items alone.
     */
    private HomeConfigure homeConfigure;
    private MainAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * The list handed to MainAdapter, so a change here shows only after notifyDataSetChanged;
     * filled from configuration, grown by showListItems and ended by the filler row.
     */
    private List<ItemConfigure> items = new ArrayList<>();
    private CityConfirmDialog switchCityDialog;
    private PromotionDialog promotionDialog;
    /**
     * Promotion that arrived while the fragment was hidden; onHiddenChanged passes it to
     * showPromotion when the fragment is shown, which clears it once it gets past the finishing
     * check.
     */
    private ResPromotionEntity pendingPromotion;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_fragment_home;
    }

    @Override
    public void initPresenter() {
        presenter = new HomePresenter(getActivity(), this, new HomeModel());
    }

    @Override
    public void initData() {
        // Registration lets RxBus deliver the tagged event to onLoginExit.
        RxBus.getDefault().register(this, true);

        homeConfigure = presenter.getHomeConfigure();
    }

    /**
     * Filler row kept at the end of items to pad the list to the visible height; null while there
     * is no space to fill.
     */
    private ItemConfigure emptyItem;
    /**
     * Height last applied to emptyItem, so an unchanged height causes no redraw; starts at 0.
     */
    private int emptyHeight;

    @Override
    public void initView(View view) {
        AnimationUtil.fitStatusBar(getActivity(), true, new View[]{view.findViewById(R.id.title)});
        // onResume refreshes the city text and the switch dialog only while this view is visible.
        mLocation.setVisibility(View.GONE);
        if (homeConfigure == null) {
            return;
        }

        RecyclerView recyclerView = mRecyclerView.getRefreshableView();
        // Only a CustomRecyclerView reports child heights, so with any other list type no filler
        // row is ever added.
        if (recyclerView instanceof CustomRecyclerView) {
            ((CustomRecyclerView) recyclerView).setOnChildHeightListener(this);
        }
        int spanCount = homeConfigure.getItemSpanCount();
        // A zero or negative configured span count falls back to one column, e.g. 0 gives a
        // single-column grid.
        layoutManager = new GridLayoutManager(getContext(), spanCount > 0 ? spanCount : 1);
        recyclerView.setLayoutManager(layoutManager);

        List<ItemConfigure> itemList = homeConfigure.getList();
        // Copies the configured entries into this fragment's own list, so later insertions and the
        // filler row change items and not the configuration list.
        items.clear();
        items.addAll(itemList);
        adapter = new MainAdapter(getContext(), items);
        adapter.setHeadStatus(presenter);
        adapter.setArticleClickListener(this);
        adapter.setHeadClickListener(this);
        adapter.setNewsflashClickListener(this);
        adapter.setItemClickListener(this);
        adapter.setBindCarsListener(this);
        adapter.setAdvertisingClickListener(this);
        recyclerView.setAdapter(adapter);

        // Pull-down reloads through the presenter, which ends the spinner via showRefreshing;
        // pull-up does nothing.
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLocation.getVisibility() == View.VISIBLE) {
            updateLocationText();
            showSwitchCityDialog();
        }
        // setAdapterPaused passes its argument straight to setNewsflashLoading, so true here turns
        // newsflash loading on while the fragment is visible and onPause turns it off.
        if (!isHidden()) {
            setPresenterPaused(false);
            setAdapterPaused(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setPresenterPaused(true);
        setAdapterPaused(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the presenter and stops newsflash loading; showing resumes both, shows any
        // stashed promotion and reloads.
        setPresenterPaused(hidden);
        setAdapterPaused(!hidden);
        if (!hidden) {
            // With nothing stashed the argument is null and showPromotion returns without effect.
            showPromotion(pendingPromotion);
            refreshData();
        }
    }

    /**
     * Delivered by RxBus under this tag; base info is reloaded only when the posted value is
     * false.
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean logout) {
        if (!logout) {
            presenter.reloadBaseInfo();
        }
    }

    private void refreshData() {
        // Guarded because lifecycle callbacks can come before the presenter exists.
        if (presenter != null) {
            presenter.reload();
        }
    }

    private void setPresenterPaused(boolean paused) {
        if (presenter != null) {
            presenter.refresh(paused);
        }
    }

    private void setAdapterPaused(boolean paused) {
        // adapter stays null when initView found no configuration, so these callbacks must skip
        // it.
        if (adapter != null) {
            adapter.setNewsflashLoading(paused);
        }
    }

    private void notifyAdapterChanged() {
        // showBaseInfo's rebuild drops the filler row; this puts it back at the end before
        // redrawing.
        if (emptyItem != null
                && !items.contains(emptyItem)) {
            items.add(emptyItem);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateLocationText() {
        SelectCityEntity entity = CityHelper.getInstance().selectedCity;
        // A selected city with an empty id counts as no selection and shows the placeholder text.
        if (entity != null && !TextUtils.isEmpty(entity.cityid)) {
            mLocation.setText(entity.getCitynameClearSuffix());
        } else {
            mLocation.setText("未选择");
        }
    }

    /**
     * 比较定位城市和当前城市是否相同，不相同时提示切换
     */
    private void showSwitchCityDialog() {
        // The dialog is built once and reused; later resumes only show it again if it is not
        // already showing, and its message keeps the located city name from when it was built.
        if (CityHelper.getInstance().isCityDifferent()) {
            if (switchCityDialog == null) {
                switchCityDialog = new CityConfirmDialog(getActivity());
                switchCityDialog.setCanceledOnTouchOutside(true);
                switchCityDialog.show();
                switchCityDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchCityDialog.dismiss();
                    }
                });
                switchCityDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming looks up the located city by name, makes it the selected city
                        // and updates the location text.
                        SelectCityEntity cityEntity = CityHelper.getInstance().findCity(BasisActivity.locatedCityName);
                        CityHelper.getInstance().setSelectedCity(cityEntity);
                        updateLocationText();
                        switchCityDialog.dismiss();
                    }
                });
                switchCityDialog.setCancelText("不切换");
                switchCityDialog.setConfirmText("切换");
                String message = "检测到您目前所在的城市是".concat(BasisActivity.locatedCityName)
                        .concat(",是否要切换?");
                switchCityDialog.setMessage(message);
            } else if (!switchCityDialog.isShowing()) {
                switchCityDialog.show();
            }
        }
    }

    @OnClick({R.id.home_scan, R.id.home_location})
    void onClickEvent(View view) {
        // Only the scan id has a branch, so a click on the location view does nothing here.
        switch (view.getId()) {
            case R.id.home_scan:
                // Every login gate in this class goes ahead only when startLoginIfNeeded returns false.
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, BaseRecyclerAdapter adapter, int position) {
        // The item's flag string picks the destination; flags with no case, such as the filler's
        // ITEM_HOME_EMPTY, do nothing.
        ItemConfigure itemConfigure = adapter.getItem(position);
        switch (itemConfigure.getFlag()) {
            case "ITEM_HOME_QUICK_RECHARGE":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                break;
            case "ITEM_HOME_PARK_RECORD":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD);
                break;
            case "ITEM_HOME_PAYMENT_ARREARS":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_BACK);
                break;
            case "ITEM_HOME_PAYMENT_OTHERS":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER);
                break;
            case "ITEM_HOME_PAYMENT_RECORD":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD);
                break;
            case "ITEM_HOME_PARK_RESERVED":
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP);
                break;
            case "ITEM_HOME_MONTH_CARD":
                // Among the grid items only the month card entry is gated on login here; the
                // others go straight to openMainItem.
                if (!ActivityNavigator.startLoginIfNeeded(mActivity, 10)) {
                    startActivity(new Intent(getActivity(), MonthCardSectionActivity.class));
                }
                break;
        }
    }

    @Override
    public void onHeadClick(View view) {
        // Missing base info starts a reload, but the click is still handled now with whatever mode
        // flags the presenter currently reports.
        boolean loadedInfo = HomePresenter.hasBaseInfo();
        if (!loadedInfo) {
            refreshData();
        }
        switch (view.getId()) {
            case R.id.item_home_head_fast_park:
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) {
                    break;
                }
                // Fast park needs a login and the road parking switch; in road-parking mode it
                // opens the parking record, otherwise the fast park screen.
                if (ConfigureLoader.getSupport().isRoadParkingEnabled()) {
                    if (HomePresenter.isRoadParkingMode()) {
                        ActivityNavigator.openParkingRecord(getContext());
                    } else {
                        startActivity(new Intent(getContext(), FastParkActivity.class));
                    }
                } else {
                    showMessage(getString(R.string.tips_not_opened));
                }
                break;
            case R.id.item_home_head_park_lot:
                // Unlike the other two head entries, the parking lot entry has no login gate.
                if (ConfigureLoader.getSupport().isParkingLotEnabled()) {
                    startActivity(new Intent(getContext(), FastParkLotActivity.class));
                } else {
                    showMessage(getString(R.string.tips_not_opened));
                }
                break;
            case R.id.item_home_head_fast_charge:
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) {
                    break;
                }
                if (ConfigureLoader.getSupport().isChargingEnabled()) {
                    if (HomePresenter.isChargingMode()) {
                        startActivity(new Intent(getContext(), ChargingActivity.class));
                    } else {
                        // Outside charging mode the scanner is opened with SCAN_FROM_TYPE set to 3
                        // instead of the charging screen.
                        Bundle bundle = new Bundle();
                        bundle.putInt("SCAN_FROM_TYPE", 3);
                        ActivityNavigator.startActivity(mActivity, ScanActivity.class, bundle);
                    }
                } else {
                    showMessage(getString(R.string.tips_not_opened));
                }
                break;
        }
    }

    @Override
    public void onBindCarsChanged(List<BindCarInfo> list, boolean bindPlates) {
        if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) {
            return;
        }
        // Without loaded base info the click does nothing once past the login gate; with
        // bindPlates true the screen is also given the extra "go" = true.
        if (HomePresenter.hasBaseInfo()) {
            if (bindPlates) {
                startActivity(new Intent(getContext(), BindPlatesActivity.class)
                        .putExtra("go", true));
            } else {
                startActivity(new Intent(getContext(), BindPlatesActivity.class));
            }
        }

    }

    @Override
    public void onArticleClick(View view, ArticleMapInfo info) {
        switch (view.getId()) {
            // The information layout opens the article's detail URL in a web view titled "停车资讯",
            // while the "more" entry opens the news list.
            case R.id.item_home_information_layout:
                String url = info.getDetailurl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "停车资讯");
                    getActivity().startActivity(intent);
                } else {
                    showMessage("暂时没有传递URL");
                }
                break;
            case R.id.item_home_information_more:
                ActivityNavigator.openMainItem(getActivity(), MainItemInfo.MAIN_ITEM_TYPE_NEWS);
                break;
        }
    }

    @Override
    public void onNewsflashClick(View view, NewsflashInfo info) {
        String url = info.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "停车资讯");
            getActivity().startActivity(intent);
        } else {
            showMessage("暂时没有传递URL");
        }
    }

    @Override
    public void onActInfoClick(View view, ActInfo info) {
        // The web view title falls back to "活动" when the activity has no display title.
        String url = info.getShowurl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", url);
            String title = "活动";
            if (!TextUtils.isEmpty(info.getShowtitle())) {
                title = info.getShowtitle();
            }
            intent.putExtra("title", title);
            getActivity().startActivity(intent);
        } else {
            showMessage("暂时没有传递URL");
        }
    }

    @Override
    public void showBaseInfo(BaseInfoModel model) {
        // Resets items to the configured entries, dropping rows added by showListItems and the
        // filler row; nothing is redrawn until showBaseInfoExtra calls notifyAdapterChanged.
        if (homeConfigure != null) {
            List<ItemConfigure> itemConfigures = homeConfigure.getList();
            items.clear();
            items.addAll(itemConfigures);
        }
    }

    @Override
    public void showBaseInfoExtra(BaseInfoModel model) {
        notifyAdapterChanged();
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        mRecyclerView.onRefreshComplete(refreshing);
    }

    @Override
    public void showPromotion(ResPromotionEntity promotion) {
        // Shown only for a non-null promotion with the first-stop discount switch on; while hidden
        // it is stashed, and a finishing activity drops the call without clearing the stash.
        if (promotion != null && ConfigureLoader.getSupport().isFirstStopDiscount()) {
            if (isHidden()) {
                this.pendingPromotion = promotion;
            } else {
                if (getActivity().isFinishing()) {
                    return;
                }
                pendingPromotion = null;
                if (this.promotionDialog == null) {
                    // The dialog is built from the first promotion shown and reused after that, so
                    // later promotions only re-show that same dialog.
                    this.promotionDialog = PromotionDialog.create(getActivity(), promotion, "2");
                }
                if (!this.promotionDialog.isShowing()) {
                    this.promotionDialog.show();
                }
            }
        }
    }

    @Override
    public void updateBindLimit(boolean show, int limit, int count) {
        // Assumes initView created the adapter, which needs a non-null configuration.
        adapter.setBindPlatesState(show, limit, count);
    }

    @Override
    public void showListItems(List<?> list, ItemConfigure item) {
        // Repeats the item so it takes one row per list entry: a 3-entry list for an item at index
        // 2 calls setWhat(2) and inserts the item at 3 and 4, filling rows 2 to 4; lists with 0 or
        // 1 entries, or an item not in items, change nothing.
        if (list != null && list.size() > 1) {
            int index = items.indexOf(item);
            if (index == -1) {
                return;
            }
            item.setWhat(index);
            for (int i = 1; i < list.size(); i++) {
                items.add(index + i, item);
            }
        }
    }

    @Override
    public boolean shouldAllowChildScroll(RecyclerView child, int position, int dx, int dy) {
        // Child scrolling is allowed only for positions in the first grid column, and never for
        // the last position while the filler row is in items; non-grid layouts always refuse.
        RecyclerView.LayoutManager layoutManager = child.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            int totalCount = gridLayoutManager.getItemCount();
            // E.g. with 2 columns and 10 items, the filler in items and position 9 in column 0,
            // the result is false because 9 is not below 10 - 1.
            if (spanSizeLookup.getSpanIndex(position, spanCount) == 0) {
                return emptyItem == null
                        || !items.contains(emptyItem)
                        || position < totalCount - 1;
            }
        }
        return false;
    }

    @Override
    public void onChildHeightChanged(RecyclerView recyclerView, int dx, int dy) {
        // The two deltas are combined, and a zero total does nothing; e.g. measured height 1200
        // with dy 800 and dx 0 gives a 400-pixel filler row.
        int heightScrolled = dx + dy;
        if (heightScrolled != 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int height = recyclerView.getMeasuredHeight() - heightScrolled;
                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                updateEmptyItemHeight(height, spanCount);
            }
        }
    }

    // Appends a full-width empty item that fills the remaining height of the list, or removes it when none is left
    private void updateEmptyItemHeight(int height, int spanCount) {
        // An unchanged height causes no redraw; emptyHeight is updated even when items was empty
        // and no row was added.
        if (emptyHeight != height) {
            if (height > 0) {
                if (items != null && !items.isEmpty()) {
                    if (emptyItem == null) {
                        emptyItem = new ItemConfigure();
                        emptyItem.setFlag("ITEM_HOME_EMPTY");
                        emptyItem.setShow(true);
                        emptyItem.setSeparateDown(true);
                        // The filler spans the full grid width, using the span count at the time
                        // it is first created.
                        emptyItem.setSpanSize(spanCount);
                    }
                    emptyItem.getBundle().putInt("height", height);
                    // Removing and re-adding keeps the filler as the last row after insertions
                    // from showListItems.
                    if (items.contains(emptyItem)) {
                        items.remove(emptyItem);
                    }
                    items.add(emptyItem);
                }
            } else {
                // No space left removes the row and drops it, so the next positive height builds a
                // new one.
                if (items.contains(emptyItem)) {
                    items.remove(emptyItem);
                }
                emptyItem = null;
            }
            adapter.notifyDataSetChanged();
            emptyHeight = height;
        }
    }
}
