/*
 * Shows a parking screen that combines the user's current parking orders, shown in two linked
 * pagers, with a searchable list of nearby lots, all driven by FastParkLotPresenter through the
 * ParkLotView callbacks. The presenter pushes orders into showParkingLots, which refills
 * parkingOrders for both pager adapters, and pushes nearby results into showNearResults, which
 * refreshes the NearAdapter built from presenter.getNearList(). A one-second Handler loop advances
 * each order's park time and asks the presenter to refresh the orders every 30 ticks. Expanding or
 * collapsing the order pager runs a ValueAnimator whose progress drives alpha, translation and
 * visibility in applyAnimationProgress, and scrolling is locked while it runs.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import com.lanlatro.epark.mine.ui.activity.PermissionHelper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.home.adapter.FastParkLotBottomPagerAdapter;
import com.lanlatro.epark.trinity.home.adapter.FastParkLotTopPagerAdapter;
import com.lanlatro.epark.near.adapter.recycler.item.NearAdapter;
import com.lanlatro.epark.trinity.home.contract.ParkLotView;
import com.lanlatro.epark.trinity.home.model.FastParkLotModel;
import com.lanlatro.epark.trinity.home.presenter.FastParkLotPresenter;
import com.lanlatro.epark.trinity.util.AnimationUtil;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.NestedScrollLayout;
import com.lanlatro.epark.trinity.widget.SwitchView;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * PermissionsDispatcher reads the annotations on this class and on the coarse-location methods
 * below. registerEventBus starts the location request through LocationPermissionHelper, and
 * onRequestPermissionsResult hands the results back to it.
 */
@RuntimePermissions
public class FastParkLotActivity extends BasisActivity<FastParkLotPresenter> implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener, ParkLotView.ParkLotListener, FastParkLotBottomPagerAdapter.BottomPagerListener, NestedScrollLayout.OverScrollListener {

    @Bind(R.id.park_lot_root_view)
    View mRootView;
    @Bind(R.id.title)
    View mTitle;
    @Bind(R.id.back_btn_bottom)
    View mBackBtnBottom;
    @Bind(R.id.park_lot_search)
    EditText mSearchEt;
    @Bind(R.id.park_lot_search_loading)
    ProgressBar mSearchPb;
    @Bind(R.id.park_lot_search_close)
    View mSearchClose;

    @Bind(R.id.park_lot_nested_layout)
    NestedScrollLayout mNestedScrollLayout;
    @Bind(R.id.park_lot_head_layout)
    View mLayoutTop;
    @Bind(R.id.park_lot_pager_down_arraw)
    View mBtnDownArrow;
    @Bind(R.id.park_list_pager_top)
    FollowViewPager mTopPager;
    @Bind(R.id.park_lot_bottom_layout)
    View mLayoutBottom;
    @Bind(R.id.park_list_pager_bottom)
    FollowViewPager mBottomPager;
    @Bind(R.id.park_lot_pager_up_arrow)
    View mBtnUpArrow;

    @Bind(R.id.parking_balance_enough_layout)
    View mBalanceEnoughLayout;
    @Bind(R.id.parking_balance_enough_tv)
    TextView mBalanceEnoughTv;
    @Bind(R.id.parking_balance_enough_iv)
    View mBalanceEnoughIv;
    @Bind(R.id.park_lot_none_data)
    ListNoDataView mNoneData;
    @Bind(R.id.park_list_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.park_list_pager_indicator_top)
    ViewPagerIndicator mViewPagerIndicator;

    /**
     * balanceTipEnabled turns false once the user dismisses the tip and never turns back on.
     * balanceTipShown records whether the presenter last asked for the tip outside the list;
     * applyAnimationProgress reads it when the pager reaches progress 1.
     */
    boolean balanceTipEnabled = true;
    boolean balanceTipShown = false;
    private FastParkLotTopPagerAdapter topPagerAdapter;
    private FastParkLotBottomPagerAdapter bottomPagerAdapter;
    /**
     * Handed to both pager adapters when they are created, then only cleared and refilled in
     * place, never reassigned. The timer loop and the switch callbacks index into it by pager
     * position.
     */
    private List<ParkingLotOrderInfo> parkingOrders = new ArrayList<>();
    private NearAdapter nearParkAdapter;

    private ValueAnimator expandAnimator;
    /**
     * Set to the target state before the animation starts, so the animator listeners and
     * applyAnimationProgress read where the pager is heading.
     */
    private boolean expanded;

    private Handler timerHandler;
    /**
     * Number of one-second timer ticks between order refreshes from the presenter.
     */
    private final long refreshInterval = 30;

    public FastParkLotActivity() {
        // The Handler uses the constructing thread's looper. Each message queues the next one a
        // second later, so once startTimer posts the first message the loop keeps running until
        // releaseTimer removes it.
        this.timerHandler = new Handler(new Handler.Callback() {
            int tickCount = 0;

            @Override
            public boolean handleMessage(Message msg) {
                if (!parkingOrders.isEmpty() && topPagerAdapter != null) {
                    for (ParkingLotOrderInfo order : parkingOrders) {
                        // parktime grows by one on every one-second tick, and the top pager is
                        // refreshed whenever the new value is non-negative.
                        order.parktime++;
                        if (order.parktime >= 0) {
                            topPagerAdapter.refreshParkTime();
                        }
                    }
                }
                ++tickCount;
                // With refreshInterval at 30, ticks 30, 60, 90 and so on call
                // presenter.refreshParkingOrders, roughly every 30 seconds. This is separate from
                // the refresh in onResume.
                if (tickCount % refreshInterval == 0 && presenter != null) {
                    presenter.refreshParkingOrders();
                }
                timerHandler.sendEmptyMessageDelayed(0, 1000);
                // Returning false lets the Handler's own handleMessage run as well; the next tick
                // is already queued above.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_home_park_lot;
    }

    @Override
    public void initPresenter() {
        this.presenter = new FastParkLotPresenter(this, this, new FastParkLotModel());
    }

    @Override
    protected void registerEventBus() {
        RxBus.getDefault().register(this);
        LocationPermissionHelper.requestLocationWithCheck(FastParkLotActivity.this);
    }

    /**
     * Reads the theme's actionBarSize attribute in pixels and returns 0 when the theme does not
     * define it. The TypedArray is recycled because it comes from a shared pool.
     */
    protected int getActionBarSize(Context context) {
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        int size = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        return size;
    }

    /**
     * true pushes the top layout down by the bottom back button's measured height. That height is
     * 0 before the first layout pass, so the action bar size is used instead. false removes the
     * margin.
     */
    private void adjustTopLayout(boolean adjust) {
        if (adjust) {
            int marginTop = mBackBtnBottom.getMeasuredHeight();
            if (marginTop <= 0) {
                marginTop = getActionBarSize(this);
            }
            AnimationUtil.setMargins(mLayoutTop, 0, marginTop, 0, 0, true);
        } else {
            AnimationUtil.setMargins(mLayoutTop, 0, 0, 0, 0, true);
        }
    }

    /**
     * Same rule as adjustTopLayout, applied to the bottom layout. showParkingLots always passes
     * opposite values to the two methods, so only one layout is offset at a time.
     */
    private void adjustBottomLayout(boolean adjust) {
        if (adjust) {
            int marginTop = mBackBtnBottom.getMeasuredHeight();
            if (marginTop <= 0) {
                marginTop = getActionBarSize(this);
            }
            AnimationUtil.setMargins(mLayoutBottom, 0, marginTop, 0, 0, true);
        } else {
            AnimationUtil.setMargins(mLayoutBottom, 0, 0, 0, 0, true);
        }
    }

    @Override
    public void initView() {
        AnimationUtil.fitStatusBar(this, true, new View[]{mTitle});
        AnimationUtil.fitStatusBar(this, false, new View[]{mBackBtnBottom, mNestedScrollLayout});
        // Starts in the no-orders state that the else branch of showParkingLots restores. The
        // pagers are hidden, the bottom layout is offset, the empty view is shown, and load-more
        // stays disabled until onLoadMoreState enables it.
        adjustBottomLayout(true);
        mLayoutTop.setVisibility(View.GONE);
        mBottomPager.setVisibility(View.GONE);
        mBtnUpArrow.setVisibility(View.GONE);
        mNoneData.setVisibility(View.VISIBLE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBalanceEnoughLayout.setVisibility(View.GONE);
        mBalanceEnoughTv.setOnClickListener(FastParkLotActivity.this);
        mBalanceEnoughIv.setOnClickListener(FastParkLotActivity.this);
        String tipString = mBalanceEnoughTv.getText().toString();
        // If the tip text contains a fullwidth comma, everything after the first one is coloured
        // text_theme_02; otherwise the text stays unstyled. For example, in a 10-character text
        // with the comma at index 3, characters 4 to 9 get the colour.
        if (tipString.indexOf('\uFF0C') != -1) {
            SpannableStringBuilder style = new SpannableStringBuilder(tipString);
            style.setSpan(
                    new ForegroundColorSpan(getResources()
                            .getColor(R.color.text_theme_02)),
                    tipString.indexOf('\uFF0C') + 1, tipString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBalanceEnoughTv.setText(style);
        }
        // Pull-down does nothing. Only pulling from the end loads the next page, and that mode is
        // switched on only by onLoadMoreState.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                presenter.loadMore();
            }
        });
        // The null check keeps a repeated initView from rebuilding the adapter and the layout
        // manager.
        if (nearParkAdapter == null) {
            nearParkAdapter = new NearAdapter(this, presenter.getNearList());
            nearParkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The clicked NearInfo is bundled under the key data. It opens the berth
                    // detail screen with request code 0 only when its systype is 2; any other type
                    // ignores the click.
                    final NearInfo parkInfo = nearParkAdapter.getDatas().get(position);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("data", parkInfo);
                    if (parkInfo.getSystype() == 2) {
                        ActivityNavigator.startActivityForResult(FastParkLotActivity.this, ParkBerthDetailActivitySub.class, bundle, 0);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    //判断当前是否处于动画过程中，如果结束之后滚动底部列表，否则禁止滚动
                    return expandAnimator == null
                            || !(expandAnimator.isRunning() || expandAnimator.isStarted());
                }
            });
            recyclerView.setAdapter(nearParkAdapter);
        }

        bindSearchListeners();
        startTimer();
    }

    @Override
    public void onReload() {
        super.onReload();
        if (presenter != null) {
            presenter.loadNearParks();
        }
    }

    private void bindSearchListeners() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While there is text, the clear button is shown. Once the field is empty, the
                // button is hidden and an empty search resets the results, unless the presenter's
                // keyword is already the empty string.
                if (mSearchEt.getText().length() > 0) {
                    mSearchClose.setVisibility(View.VISIBLE);
                } else {
                    mSearchClose.setVisibility(View.INVISIBLE);
                    if ((presenter.getKeyword() == null || !presenter.getKeyword().isEmpty())) {
                        presenter.search("");
                    }
                }
            }
        });
        mSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged above, which runs the resetting search.
                mSearchEt.setText("");
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, and the progress bar shown here is
                // hidden again by onSearchComplete. Blank or whitespace-only input shows a toast
                // instead. Returning true consumes every editor action, not just search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showToast(FastParkLotActivity.this, "");
                    } else {
                        mSearchPb.setVisibility(View.VISIBLE);
                        presenter.search(input);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orders are refreshed on every return to the foreground, in addition to the timer's
        // periodic refresh.
        if (presenter != null) {
            presenter.refreshParkingOrders();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer's pending tick is removed before super.onDestroy, so the loop stops
        // rescheduling once teardown begins.
        releaseTimer();
        super.onDestroy();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
    }

    /**
     * 更新车主停车信息
     *
     * @param parkingLots
     */
    @Override
    public void showParkingLots(List<ParkingLotOrderInfo> parkingLots, boolean show) {
        // Clearing first means an empty or hidden result leaves no old orders for the timer or the
        // switch callbacks. The adapters are created on the first non-empty result and are only
        // notified after that, through refreshPagers.
        parkingOrders.clear();
        if (show && parkingLots != null && !parkingLots.isEmpty()) {
            if (topPagerAdapter == null) {
                topPagerAdapter = new FastParkLotTopPagerAdapter(parkingOrders);
                mTopPager.setAdapter(topPagerAdapter);
                mViewPagerIndicator.setViewPager(mTopPager);
            }
            if (bottomPagerAdapter == null) {
                bottomPagerAdapter = new FastParkLotBottomPagerAdapter(parkingOrders);
                bottomPagerAdapter.setBottomPagerListener(this);
                mBottomPager.setAdapter(bottomPagerAdapter);
            }
            parkingOrders.addAll(parkingLots);
            refreshPagers();
            // The two pagers are linked to each other in both directions.
            mTopPager.setFollowViewPager(mBottomPager);
            mBottomPager.setFollowViewPager(mTopPager);
            mLayoutTop.setVisibility(View.VISIBLE);
            mBottomPager.setVisibility(View.VISIBLE);
            mBtnUpArrow.setVisibility(View.VISIBLE);
            // Over-scroll expand and collapse is wired only while orders exist; the else branch
            // removes the listener.
            mNestedScrollLayout.setOnOverScrollListener(FastParkLotActivity.this);
            adjustTopLayout(true);
            adjustBottomLayout(false);
        } else {
            mLayoutTop.setVisibility(View.GONE);
            mBottomPager.setVisibility(View.GONE);
            mBtnUpArrow.setVisibility(View.GONE);
            mNestedScrollLayout.setOnOverScrollListener(null);
            adjustTopLayout(false);
            adjustBottomLayout(true);
            // Resets to collapsed without animating. Progress 1 applies the end-of-animation
            // visibility rules with expanded false, then progress 0 restores the collapsed alpha
            // and translations and resets the scroll.
            expanded = false;
            applyAnimationProgress(1.0f);
            applyAnimationProgress(0);
        }
    }

    /**
     * 更新余额提示状态
     *
     * @param showInList
     */
    @Override
    public void updateBalanceTip(boolean showInList) {
        // The tip is hidden when the presenter shows it inside the list or the user has dismissed
        // it, and the up arrow comes back. Otherwise the tip is marked shown, made visible only
        // when neither the nearby list nor the empty view is visible, and the up arrow is hidden.
        if (showInList || !balanceTipEnabled) {
            balanceTipShown = false;
            mBalanceEnoughLayout.setVisibility(View.GONE);
            if (mBtnUpArrow.getVisibility() == View.GONE) {
                mBtnUpArrow.setVisibility(View.VISIBLE);
            }
        } else {
            balanceTipShown = true;
            mBalanceEnoughLayout.setVisibility(
                    (mPullToRefreshRecyclerView.getVisibility() == View.VISIBLE)
                            || (mNoneData.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
            mBtnUpArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks let this run before showParkingLots has created the adapters, for example
     * from updateOrderLock or onAutoPayResult.
     */
    private void refreshPagers() {
        if (bottomPagerAdapter != null) {
            bottomPagerAdapter.notifyDataSetChanged();
        }
        if (topPagerAdapter != null) {
            topPagerAdapter.notifyDataSetChanged();
        }
        if (mViewPagerIndicator != null) {
            mViewPagerIndicator.refresh();
        }
    }

    @Override
    public void showNearResults(List<NearInfo> nearInfos, boolean isHead) {
        // The list and the empty view are shown one at a time. A null or empty result shows the
        // empty view with its fixed message and resets the nested scroll position. Any new result
        // hides the balance tip.
        nearParkAdapter.notifyDataSetChanged();
        mBalanceEnoughLayout.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setVisibility(nearInfos == null || nearInfos.isEmpty() ? View.GONE : View.VISIBLE);
        mNoneData.setVisibility(nearInfos == null || nearInfos.isEmpty() ? View.VISIBLE : View.GONE);
        mNoneData.setContent("暂无停车场信息");
        if (nearInfos == null || nearInfos.isEmpty()) {
            mNestedScrollLayout.resetScroll(mLayoutTop.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * 更新停车列表的刷新状态
     *
     * @param canEnableLoadMore
     * @param isNear
     */
    @Override
    public void onLoadMoreState(boolean canEnableLoadMore, boolean isNear) {
        // The no-more-results message appears only for search results, when isNear is false. For
        // nearby lots the list simply stops offering load-more by switching to DISABLED.
        if (!canEnableLoadMore && !isNear) {
            showMessage("没有搜索到更多的结果哦~");
        }
        mPullToRefreshRecyclerView.setMode(canEnableLoadMore ? PullToRefreshBase.Mode.PULL_FROM_END
                : PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onSearchComplete(boolean enableLoadMore) {
        mSearchPb.setVisibility(View.INVISIBLE);
        mPullToRefreshRecyclerView.onRefreshComplete(enableLoadMore);
    }

    /**
     * 一键支付开关与车锁开关的切换事件
     *
     * @param switchView
     * @param isChecked
     */
    @Override
    public void onSwitchChanged(SwitchView switchView, boolean isChecked, int position) {
        // An out-of-range position or a missing presenter puts the switch back to its previous
        // state and sends nothing.
        if (position >= parkingOrders.size() || presenter == null) {
            switchView.setOn(!isChecked);
            return;
        }
        ParkingLotOrderInfo parkingLot = parkingOrders.get(position);
        switch (switchView.getId()) {
            case R.id.park_list_pay_switch:
                // The pay switch ignores isChecked and the order. It requests the opposite of the
                // stored flag: 2 when the flag is 1, and 1 for any other value.
                presenter.setAutoPay(AppNotifyPrefs.getAutoPayFlag(this) == 1 ? 2 : 1);
                break;
            case R.id.park_list_lock_switch:
                // The lock switch sends the order's id and its current lock value; updateOrderLock
                // later writes the new value back at the same position.
                presenter.switchOrderLock(position, parkingLot.orderid, parkingLot.orderlock);
                break;
        }
    }

    @Override
    public void updateOrderLock(int pos, String carlock) {
        // Positions past the end are dropped, for example after showParkingLots has replaced the
        // list with fewer orders.
        if (pos >= parkingOrders.size()) {
            return;
        }
        parkingOrders.get(pos).orderlock = carlock;
        refreshPagers();
    }

    @Override
    public void onAutoPayResult(ResAutoPay data) {
        // The stored flag is what onSwitchChanged reads to choose the next auto-pay request.
        AppNotifyPrefs.setAutoPayFlag(mActivity, data.isautopay);
        refreshPagers();
    }

    @OnClick({R.id.back_btn, R.id.back_btn_bottom, R.id.park_lot_pager_down_arraw, R.id.park_lot_pager_up_arrow, R.id.park_lot_location})
    void onClickEvent(View view) {
        // Both back buttons finish the activity. The up arrow collapses and the down arrow expands
        // the order pager, subject to the checks in setExpanded.
        switch (view.getId()) {
            case R.id.back_btn:
            case R.id.back_btn_bottom:
                finish();
                break;
            case R.id.park_lot_pager_up_arrow:
                setExpanded(false);
                break;
            case R.id.park_lot_pager_down_arraw:
                setExpanded(true);
                break;
            case R.id.park_lot_location:
                Intent intent = new Intent(this, ParkingNearActivity.class);
                intent.putExtra("", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Over-scrolling past the top expands the pager and past the bottom collapses it; if both are
     * reported, top wins.
     */
    @Override
    public void onOverScroll(NestedScrollLayout parent, boolean top, boolean bottom) {
        if (top) {
            setExpanded(true);
        } else if (bottom) {
            setExpanded(false);
        }
    }

    @Override
    public boolean collapseIfExpanded() {
        if (expanded) {
            setExpanded(false);
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless presenter.canExpand() allows it. The animator is created once with a
     * 1000 ms duration and reused; this activity receives every frame through onAnimationUpdate.
     */
    private void setExpanded(boolean expand) {
        if (presenter.canExpand()) {
            if (expandAnimator == null) {
                expandAnimator = new ValueAnimator();
                expandAnimator.setDuration(1000);
                expandAnimator.addUpdateListener(this);
                expandAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Scrolling of the nested layout is off during the animation. On end or
                        // cancel it is turned back on only if the pager ended collapsed.
                        if (mNestedScrollLayout != null) {
                            mNestedScrollLayout.setScrollEnable(false);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mNestedScrollLayout != null) {
                            mNestedScrollLayout.setScrollEnable(!expanded);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (mNestedScrollLayout != null) {
                            mNestedScrollLayout.setScrollEnable(!expanded);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            //非当前显示状态，或者动画过程中将忽略
            if (expanded != expand
                    && !(expandAnimator.isRunning() || expandAnimator.isStarted())) {
                // expanded is updated before start, so the end listener and applyAnimationProgress
                // at progress 1 see the new state. The top adapter is told at the same moment.
                expanded = expand;
                topPagerAdapter.setExpanded(expanded);
                if (expand) {
                    // Expanding animates from 0 to 1 and collapsing from 1 to 0, so the final
                    // frame lands exactly on the end value that applyAnimationProgress checks.
                    expandAnimator.setFloatValues(0, 1f);
                } else {
                    expandAnimator.setFloatValues(1f, 0);
                }
                expandAnimator.start();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames that arrive while the activity is finishing are skipped, so views are not updated
        // during teardown.
        if (isFinishing() == false) {
            applyAnimationProgress((float) animation.getAnimatedValue());
        }
    }

    /**
     * Progress 0 is the collapsed layout and 1 the expanded one. The bottom back button fades in,
     * the down arrow fades out, the title slides up by its own height, and the list and empty view
     * slide down. For example, at 0.5 a 100 px title moves up 50 px. Only the exact end values
     * change visibility or scroll state.
     */
    private void applyAnimationProgress(float offset) {
        mBackBtnBottom.setAlpha(offset);
        mBtnDownArrow.setAlpha(1 - offset);
        mTitle.setTranslationY(-mTitle.getHeight() * offset);
        mPullToRefreshRecyclerView.setTranslationY(mBottomPager.getHeight() * offset);
        mNoneData.setTranslationY(mNoneData.getHeight() * offset);
        if (offset == 0) {
            mNestedScrollLayout.resetScroll(mLayoutTop.getVisibility() == View.VISIBLE);
        } else if (offset == 1) {
            // At progress 1 the layout follows expanded. When expanded, viewport filling, the
            // nearby list and the empty view are turned off and a pending balance tip appears.
            // When not expanded, as in the reset from showParkingLots, the list or the empty view
            // returns depending on whether presenter.getNearList() is empty, and the tip is
            // hidden.
            mNestedScrollLayout.setFillViewport(!expanded);
            if (presenter.getNearList().isEmpty()) {
                mNoneData.setVisibility(expanded ? View.GONE : View.VISIBLE);
                mPullToRefreshRecyclerView.setVisibility(View.GONE);
            } else {
                mNoneData.setVisibility(View.GONE);
                mPullToRefreshRecyclerView.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }
            if (balanceTipShown) {
                mBalanceEnoughLayout.setVisibility((!expanded ? View.GONE : View.VISIBLE));
            } else {
                mBalanceEnoughLayout.setVisibility(View.GONE);
            }
        }
    }

    private void startTimer() {
        // Any pending tick is removed first, so calling this twice does not run two loops at once.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Removing message 0 stops the loop, because only a handled tick queues the next one.
     */
    private void releaseTimer() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The tip text opens the recharge screen. The close icon turns the tip off for the rest of
        // the activity's life and hides it through updateBalanceTip.
        switch (v.getId()) {
            case R.id.parking_balance_enough_tv://充值
                ActivityNavigator.openMainItem(FastParkLotActivity.this, MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                break;
            case R.id.parking_balance_enough_iv:
                balanceTipEnabled = false;
                updateBalanceTip(false);
                break;
        }
    }

    @NeedsPermission("android.permission.ACCESS_COARSE_LOCATION")
    void locateCity() {
        ToastUtil.showDebug("citysgetPermission");
        LocationHelper.getInstance().startLocation();
    }

    @OnShowRationale("android.permission.ACCESS_COARSE_LOCATION")
    void showLocationRationale(PermissionRequest request) {
        PermissionHelper.openAppSettings(this);
        ToastUtil.showDebug("citysshowRationaleForCallPhone");
    }

    @OnPermissionDenied("android.permission.ACCESS_COARSE_LOCATION")
    void onLocationDenied() {
        ToastUtil.showDebug("citysshowDeniedForCallPhone");
        showMessage("您已拒绝定位权限");
    }

    @OnNeverAskAgain("android.permission.ACCESS_COARSE_LOCATION")
    void onLocationNeverAskAgain() {
        PermissionHelper.openAppSettings(this);
        ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed to LocationPermissionHelper together with the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onHelperLocationRequest(String mobileMsg) {
        if (presenter != null) {
            presenter.loadNearParks();
        }
    }
}
