/*
 * Drives the parking home screen: a title bar with scan and city buttons, a pull-to-refresh
 * two-column grid of menu items, and a quick-action area handed to a HomeViewManager. initView
 * wires the header, builds the item list and grid, and then creates the manager. The list is built
 * once and later edited in place by RxBus handlers, which insert full-width notice items at the
 * top or remove them. Each such change is followed by an adapter notify call. Pull-to-refresh and
 * logout ask MainActivity to reload its data, and a REFRESH_COMPLITE event stops the spinner.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.activity.manage.home.HomeViewManager;
import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.main.adapter.home.item.MainItemAdapter;
import com.lanlatro.epark.main.adapter.home.item.MainItemDecoration;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.CityConfirmDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog;
import com.szchmtech.erefreshlib.library.PtrLinerRecycler;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public abstract class ParkingFragment extends BasisFragment implements View.OnClickListener {

    /**
     * 充值显示标示
     */
    public static int FLAG_RECHARGE = 1 << 8;
    /**
     * 欠费补缴角标标示
     */
    public static int FLAG_BACK = 1 << 8;
    /**
     * 消息通知
     */
    public static int FLAG_NEWS = 1 << 4;
    /**
     * 默认
     */
    public static int FLAG_DEFAULT = 1 ;
    /**
     * 为了角标多个显示
     */
    public int showRedFlags = 0;

    /**
     * 计时视图点击时是否打开停车状态
     */
    public static boolean isClockCountingShown;

    /**
     * Filled in by the generated view binder in the same package, which is why these fields are
     * not private.
     */
    @Bind(R.id.head_title)
    TextView txTitle;
    @Bind(R.id.head_left_tv)
    TextView txHeadLeft;
    @Bind(R.id.head_right_tv)
    TextView txHeadRight;
    @Bind(R.id.pull_refresh_scrollview)
    PtrLinerRecycler ptrLl;
    @Bind(R.id.parkandrecharge)
    ViewGroup fastView;

    public interface RxTags {
        String REFRESH_COMPLITE_TAG = "REFRESH_COMPLITE";
        String OPEN_AUTO_PAY_TAG = "OPEN_AUTO_PAY";
        String IS_MONEY_ENOUGH_TAG = "IS_MONEY_ENOUGH";

        String RV_MAIN_ITEM_TO_PARK_TAG = "RV_MAIN_ITEM_TO_PARK";// 去停车

        String RX_MAIN_PROMO_DATA_TAG = "RX_MAIN_PROMO_DATA";
        String RX_MAIN_RESERVED_COUNTING_TAG = "RX_MAIN_RESERVED_COUNTING";

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_park;
    }

    @Override protected void registerEventBus() {
        RxBus.getDefault().register(this, true);
    }

    /**
     * Request code checked in onActivityResult, where a RESULT_OK for it triggers a parking state
     * check.
     */
    public static final int REQUEST_CODE_LOGIN = 0;
    private MainItemAdapter mainItemAdapter;
    private HomeViewManager homeViewManager;
    private PromotionDialog promotionDialog;


    @Override
    public void initData() {
    }

    /**
     * Order matters here: initRecyclerView creates mainItems and the adapter that the Rx handlers
     * and setNewsData use, and initHomeViewManager needs fastView already bound.
     */
    @Override
    public void initView(View rootView) {
        txTitle.setText("");
        initHeadRight();
        // Pulling down asks MainActivity to reload the main data. The spinner is stopped later by
        // onRefreshComplete or by onPause.
        ptrLl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LinearLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.refreshMainData();
                }
            }
        });
        //主菜单初始化
        initRecyclerView();

        fastView.setOnClickListener(this);
        initHomeViewManager();
    }

    protected void initHomeViewManager() {
        // A subclass may override this to build the manager differently; the size info passed here
        // is (1, 0).
        homeViewManager = new HomeViewManager(fastView, getActivity(), new HomeControllSizeInfo(1, 0));
    }

    private void initHeadRight() {
        TitleBarHelper.setTextWithDrawables(getActivity(), txHeadRight, "扫码",
                new int[]{R.drawable.vct_selector_parking_home_ic_scan});
        txHeadRight.setOnClickListener(this);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = ptrLl.getPtrRecyclerView();
        // Must run before the adapter and the span lookup are created, because both of them read
        // mainItems by position.
        buildMainItems();
        mainItemAdapter = new MainItemAdapter(getActivity(), mainItems);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        // Uses two columns. News, auto-pay, to-park and to-recharge items, and any item whose
        // layoutType is LayoutZZ, span both columns; every other item takes one. For example,
        // [news, recharge, back] shows news on a full row, then recharge and back side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MainItemInfo item = mainItems.get(position);
                if (item.mainItemType != MainItemInfo.MAIN_ITEM_TYPE_NEWS
                        && item.mainItemType != MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY
                        && item.mainItemType != MainItemInfo.MAIN_ITEM_TYPE_TO_PARK
                        && item.mainItemType != MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE
                        && !item.layoutType.equals(MainItemInfo.LayoutZZ)) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainItemAdapter);
        recyclerView.addItemDecoration(new MainItemDecoration(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        initItemClick();
    }

    /**
     * The list given to the adapter and read by the span lookup. Positions here are adapter
     * positions, so each insert or removal below is followed by a notify call.
     */
    List<MainItemInfo> mainItems = new ArrayList<>();

    private void initItemClick() {
        mainItemAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder itemHolder, int position) {
                super.onItemClick(view, itemHolder, position);
                // Skips a null entry. The item's type alone decides which screen ActivityNavigator
                // opens.
                if (mainItems == null || mainItems.get(position) == null) return;
                MainItemInfo itemInfo = mainItems.get(position);
                ActivityNavigator.openMainItem(mActivity, itemInfo.mainItemType);
            }
        });
    }

    /**
     * Forwards the completion flag from the bus to the pull-to-refresh view.
     */
    @RxBusReact(clazz = Boolean.class, tag = RxTags.REFRESH_COMPLITE_TAG)
    public void onRefreshComplete(boolean complite) {
        ptrLl.onRefreshComplete(complite);
    }

    /**
     * A false flag only refreshes local parking and login state, which clears the arrears badge
     * and the service dot when nobody is logged in. A true flag reloads all main data through the
     * activity.
     */
    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginExit(boolean isLogout) {
        if (!isLogout) {
            refreshParkingState();
        } else {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.refreshMainData();
            }
        }
    }

    /**
     * The argument is ignored and visibility is recomputed from prefs. The suggestion item is
     * removed if the setting hides it, if the auto-pay flag equals 1, or if no plate is bound.
     * Otherwise it is inserted at the top, once.
     */
    @RxBusReact(clazz = Boolean.class, tag = RxTags.OPEN_AUTO_PAY_TAG)
    public void onAutoPayOpen(boolean isAutoPay) {
        boolean isShow = AppPreferences.getDefaultInstance().isShowRoadAutoPay();
        int mainItemIndex = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY);
        if (!isShow) {
            removeMainItem(mainItemIndex);
            return;
        }
        int flag = AppNotifyPrefs.getAutoPayFlag(getContext());
        MainActivity activity = (MainActivity) getActivity();
        boolean hasPlate = false;
        if (activity != null) {
            hasPlate = activity.hasBindPlate();
        }
        // A null activity counts as having no bound plate, so the item is removed while the
        // fragment is detached.
        if (flag == 1 || !hasPlate) {
            removeMainItem(mainItemIndex);
        } else if (mainItemIndex == -1) {
            String s = getResources().getString(R.string.park_suggest_open_auto_pay);
            MainItemInfo mainItemInfo = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_AUTO_PAY, MainItemInfo.LayoutAboutAutoPayType, s);
            mainItems.add(0, mainItemInfo);
            mainItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An index of -1 from indexOfMainItem means the item is absent and makes this a no-op, so
     * callers pass the lookup result straight in.
     */
    private synchronized void removeMainItem(int autoPayIndex) {
        if (autoPayIndex != -1) {
            mainItems.remove(autoPayIndex);
            mainItemAdapter.notifyDataSetChanged();
        }
    }

    @RxBusReact(clazz = Boolean.class, tag = RxTags.IS_MONEY_ENOUGH_TAG)
    public void onMoneyEnough(boolean isEnough) {
        // Syncs the auto-pay suggestion first. The suggestion needs the auto-pay flag to differ
        // from 1 and the recharge item needs it to equal 1, so after this handler at most one of
        // them is in the list.
        onAutoPayOpen(false);
        boolean isShow = AppPreferences.getDefaultInstance().isShowRoadToRecharge();
        int autoPayFlag = AppNotifyPrefs.getAutoPayFlag(getContext());
        int mainItemIndex = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
        if (autoPayFlag != 1) {//没有开启自动支付,余额变化不影响主页菜单
            removeMainItem(mainItemIndex);
            return;
        }
        if (!isShow) {
            removeMainItem(mainItemIndex);
            return;
        }
        // Example: with the auto-pay flag at 1, display allowed and isEnough false, the first
        // event inserts the recharge item at position 0 with the current balance. Later events
        // only rewrite its text.
        if (isEnough) {
            removeMainItem(mainItemIndex);
        } else if (mainItemIndex == -1) {
            String money = AppPreferences.getDefaultInstance().getBalance();
            String s = "当前余额".concat(money).concat("元，不足以支付停车费用，立即充值");
            MainItemInfo mainItemInfo = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE, MainItemInfo.LayoutToRechargeType, s);
            mainItems.add(0, mainItemInfo);
            mainItemAdapter.notifyDataSetChanged();
        } else {
            String money = AppPreferences.getDefaultInstance().getBalance();
            String s = "当前余额".concat(money).concat("元，不足以支付停车费用，立即充值");
            // Rewrites the recharge item's text only when it already holds a long text that differs.
            // The row is therefore redrawn only when the balance changes.
            if (!TextUtils.isEmpty(mainItems.get(mainItemIndex).content) && mainItems.get(mainItemIndex).content.length() > 10) {
                if (!s.equals(mainItems.get(mainItemIndex).content)) {
                    mainItems.get(mainItemIndex).content = s;
                    mainItemAdapter.notifyItemChanged(mainItemIndex);
                }
            }
        }
    }

    /**
     * Inserts one to-park item at the top when the flag is true and removes it when false.
     * Repeated true events add no duplicate, because the index check finds the existing item.
     */
    @RxBusReact(clazz = Boolean.class, tag = RxTags.RV_MAIN_ITEM_TO_PARK_TAG)
    public void onToParkItem(boolean isToPark) {
        int mainItemIndex = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_TO_PARK);
        if (isToPark) {
            if (mainItemIndex == -1) {
                MainItemInfo mainItemInfo = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_TO_PARK, MainItemInfo.LayoutToParkType);
                mainItems.add(0, mainItemInfo);
                mainItemAdapter.notifyDataSetChanged();
            }
        } else {
            removeMainItem(mainItemIndex);
        }
    }

    /**
     * Only the first entry of the main promotion list is used; a null or empty list shows nothing.
     */
    @RxBusReact(clazz = ResPromotionMultiEntity.class, tag = RxTags.RX_MAIN_PROMO_DATA_TAG)
    public void onPromotionData(ResPromotionMultiEntity data){
        if(data.data != null && data.data.main != null && !data.data.main.isEmpty()){
            showPromotionDialog(data.data.main.get(0));
        }
    }

    /**
     * Keeps the reserved-stop badge in step with the countdown text: a non-empty time turns it on,
     * and an empty or null time turns it off. The row is redrawn only when the state flips, not on
     * every new time value.
     */
    @RxBusReact(clazz = String.class, tag = RxTags.RX_MAIN_RESERVED_COUNTING_TAG)
    public void onReservedCounting(String time){
        int mainItemIndex = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP);
        if(mainItemIndex != -1) {
            MainItemInfo mainItemInfo = mainItems.get(mainItemIndex);
            if(TextUtils.isEmpty(time) == false && mainItemInfo.isShowRed == false){
                mainItemInfo.isShowRed = true;
                mainItemAdapter.notifyItemChanged(mainItemIndex);
            }else if(TextUtils.isEmpty(time) && mainItemInfo.isShowRed == true){
                mainItemInfo.isShowRed = false;
                mainItemAdapter.notifyItemChanged(mainItemIndex);
            }
        }
    }

    /**
     * The first call builds the dialog from the given entity through create. Later calls only call
     * show on that same dialog, so the entity passed with them is not used.
     */
    public void showPromotionDialog(ResPromotionEntity promoEntity){
        if(promotionDialog == null){
            promotionDialog = PromotionDialog.create(mActivity,promoEntity,"2");
        }else{
            promotionDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh animation when leaving the screen. The null check covers a
        // pause that happens before the view is bound.
        if (ptrLl != null) {
            ptrLl.onRefreshComplete();
        }
    }

    /**
     * Empty hook called from refreshParkingState and onHiddenChanged; subclasses can override it
     * to reload their own data.
     */
    public void onRefreshData() {
    }

    /**
     * 刷新停车服务状态
     */
    private void refreshParkingState() {
        onRefreshData();
        refreshLoginState();
    }

    /**
     * Acts only when logged out: it clears the arrears badge bit and turns off the service red
     * dot. When logged in, nothing changes.
     */
    private void refreshLoginState() {
        MainActivity activity = (MainActivity) getActivity();
        boolean hasLogin = AppPreferences.getDefaultInstance().isLoggedIn();
        if (!hasLogin) {
            setMainItemRed(FLAG_BACK, false);
            if (activity != null) {
                //如果退出登录，服务红点显示设置消失
                activity.setServiceRedDot(false);
            }
        }
    }

    /**
     * 设置某个服务显示角标
     */
    public void setMainItemRed(int flag, boolean isShow) {
        // Sets or clears the bit for flag. For example, starting from 0, showing FLAG_NEWS (16)
        // gives 16 and showing FLAG_BACK (256) gives 272. Hiding FLAG_NEWS then gives 272 & ~16 =
        // 256, so the service dot stays on.
        if (isShow) {
            showRedFlags |= flag;
        } else {
            showRedFlags &= ~flag;
        }
        // Only the FLAG_BACK branch touches a menu row; the default and news branches change just
        // the bit set.
        if (flag == FLAG_DEFAULT) {
        } else if (flag == FLAG_NEWS) {
        } else if (flag == FLAG_BACK) {
            int index = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_BACK);
            // Redraws the row when the badge is being turned on or was on before, so hiding an
            // already hidden badge causes no redraw.
            if (index != -1 && (mainItems.get(index).isShowRed || isShow)) {
                mainItems.get(index).isShowRed = isShow;
                mainItemAdapter.notifyItemChanged(index);
            }
        }
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setServiceRedDot(showRedFlags > 0);
        }
    }

    /**
     * Linear scan that returns the position of the first item of the given type, or -1 when there
     * is none.
     */
    private int indexOfMainItem(int mainItemType) {
        int result = -1;
        int size = this.mainItems.size();
        for (int i = 0; i < size; i++) {
            MainItemInfo mainItemInfo = mainItems.get(i);
            if (mainItemType == mainItemInfo.mainItemType) {
                result = i;
                break;
            }
        }
        return result;
    }

    public List<MainItemInfo> buildMainItems() {
        // The list starts empty here, so the news item sits at index 0 when the grid items are
        // appended after it.
        addNewsItem();
        // 快速充值
        MainItemInfo recharge = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_RECHARGE, R.drawable.parking_home_ic_recharge, "快速充值", "", false, MainItemInfo.LayoutDefaultType);
        mainItems.add(recharge);

        // 欠费补缴
        if (!"合肥".equals("宜昌") || "深圳".equals("宜昌")) {
            MainItemInfo arrearage = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_BACK, R.drawable.parking_home_ic_pay, "欠费补缴", "", false, MainItemInfo.LayoutDefaultType);
            mainItems.add(arrearage);
        }
        // 绑定车牌

        MainItemInfo platePlatform = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE, R.drawable.parking_home_ic_bind_plate, "绑定车牌", "", false, MainItemInfo.LayoutDefaultType);
        mainItems.add(platePlatform);
        // 停车记录

        MainItemInfo parkRecord = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_STOP_RECORD, R.drawable.parking_home_ic_stop_recording, "停车记录", "", false, MainItemInfo.LayoutDefaultType);
        mainItems.add(parkRecord);
        // 代人缴费
        MainItemInfo payBehalf = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_PAY_OTHER, R.drawable.parking_home_ic_pay_behalf, "代人缴费", "", false, MainItemInfo.LayoutDefaultType);
        mainItems.add(payBehalf);
        // 缴费记录
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("contribute")) {
            // Added only when the contribute key is enabled; the reserved-stop item below follows
            // the same rule with its own key.
            MainItemInfo payRecord = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_CONTRIBUTION_RECORD, R.drawable.parking_home_ic_payment_record, "缴费记录", "", false, MainItemInfo.LayoutDefaultType);
            mainItems.add(payRecord);
        }
        //车位预定
        if(AppPreferences.getDefaultInstance().isKeyEnabledByDefault("reserved_stop")){
            MainItemInfo reservedStop = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_RESERVED_STOP, R.drawable.parking_home_ic_booked, "车位预定", "", false, MainItemInfo.LayoutReservd);
            mainItems.add(reservedStop);
        }
        //除消息项外菜单数为奇数时，补一个空的菜单项，保持两列对齐
        if ((mainItems.size() - 1) % 2 != 0) {
            // Example: news plus five fixed items makes 6 items, 5 of them in the grid. 5 is odd,
            // so an empty item fills the last row. With contribute also enabled there are 6 grid
            // items and no padding.
            MainItemInfo emptyItem = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_EMPTY, MainItemInfo.LayoutEmptyType, "");
            mainItems.add(emptyItem);
        }
        return mainItems;
    }

    protected void addNewsItem() {
        // The news item starts with a placeholder string resource; setNewsData later attaches the
        // actual list.
        String cache = getResources().getString(R.string.news_info_none);
        MainItemInfo itemInfo = new MainItemInfo(MainItemInfo.MAIN_ITEM_TYPE_NEWS, MainItemInfo.LayoutNewType, cache);
        mainItems.add(itemInfo);
    }

    public void setNewsData(ResBaseList<ParkConsuInfo> listNews) {
        // Does nothing when there is no news item. If the adapter does not exist yet, the list is
        // stored without a redraw.
        int index = indexOfMainItem(MainItemInfo.MAIN_ITEM_TYPE_NEWS);
        if (index != -1 && mainItems != null && mainItems.get(index) != null) {
            mainItems.get(index).listNews = listNews;
            if (mainItemAdapter != null) {
                mainItemAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Built lazily on the first city-switch prompt and reused after that.
     */
    CityConfirmDialog cityDialog;

    /**
     * Shows the selected city name in the left header, or a fixed text when there is no city or
     * its id is empty, with a location icon on the left.
     */
    private void refreshCityHead() {
        txHeadLeft.setOnClickListener(this);
        txHeadLeft.setVisibility(View.VISIBLE);
        SelectCityEntity city = CityHelper.getInstance().selectedCity;
        if (city == null || TextUtils.isEmpty(city.cityid)) {
            txHeadLeft.setText("未选择");
        } else {
            String name = city.getCitynameClearSuffix();
            txHeadLeft.setText(name);
        }
        Drawable drawable = AppCompatResources.getDrawable(mActivity, R.drawable.vct_selector_parking_home_ic_loc);
        // Multiplying by 1 keeps the drawable's minimum size as its bounds.
        drawable.setBounds(0, 0, (int) (1 * drawable.getMinimumWidth()), (int) (1 * drawable.getMinimumHeight()));
        txHeadLeft.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void showCitySwitchDialog() {
        // Prompts only when CityHelper reports that the located city differs from the selected
        // one.
        if (!CityHelper.getInstance().isCityDifferent())
            return;
        // The first call builds, shows and wires the dialog. Later calls only reshow it if it is
        // hidden, so the message keeps the located city name from when the dialog was built.
        if (cityDialog == null) {
            cityDialog = new CityConfirmDialog(getActivity());
            cityDialog.setCanceledOnTouchOutside(true);
            cityDialog.show();
            cityDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cityDialog.dismiss();
                }
            });
            cityDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm selects the city found for the located name and redraws the header
                    // before closing the dialog.
                    CityHelper.getInstance()
                            .setSelectedCity(CityHelper.getInstance().findCity(BasisActivity.locatedCityName));
                    refreshCityHead();
                    cityDialog.dismiss();
                }
            });
            cityDialog.setCancelText("不切换");
            cityDialog.setConfirmText("切换");
            cityDialog.setMessage("检测到您目前所在的城市是".concat(BasisActivity.locatedCityName).concat(",是否要切换?"));
        } else if (!cityDialog.isShowing()) {
            cityDialog.show();
        }
    }


    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Forwards every visibility change to the quick-action manager and reloads data whether
        // the fragment is being shown or hidden.
        if (homeViewManager != null) homeViewManager.onHiddenChanged(hidden);
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the manager so it can release what it holds.
        if (homeViewManager != null) homeViewManager.onDestroy();
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) getActivity();
        // One listener serves all clickable ids here; an id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.head_left_tv: {
                startSelectCity();
            }
            break;
            case R.id.head_right_tv: {
                // ScanActivity opens only when startLoginIfNeeded returns false.
                if (!ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                }
            }
            break;
            case R.id.rl_main_no_net: {
                startActivity(new Intent("android.settings.SETTINGS"));
            }
            break;
            case R.id.park_clock_Linear_count:
                // The parking state check runs only while the static isClockCountingShown flag is
                // set.
                if (isClockCountingShown) {
                    activity.checkParkingState((Context) null);
                }
                break;
            default:
                break;
        }
    }

    private void startSelectCity() {
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        intent.putExtra("click", true);
        // Opens city selection with the click extra set to true, under request code 6.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE_LOGIN (0) rechecks parking state through
        // MainActivity.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            MainActivity activity = (MainActivity) getActivity();
            activity.checkParkingState(getActivity());
        }
    }

    public void refreshHomeViewManager() {
        // Does nothing until initView has created the manager.
        if (homeViewManager != null) {
            homeViewManager.refresh();
        }
    }

    /**
     * 是否显示当前view
     */
    public void setViewVisible(View view, boolean value) {
        // A null view is ignored. A false value maps to GONE, which also removes the view from the
        // layout rather than only hiding it.
        if (view != null)
            view.setVisibility(value ? View.VISIBLE : View.GONE);
    }

}
