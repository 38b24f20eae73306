/*
 * Shows the user's current parking orders in two linked pagers, a summary pager with an indicator
 * on top and a detail pager below, plus a low-balance banner. ParkingHomePresenter, which also
 * drives a FastParkPresenter and a CouponPresenter, delivers orders through onOrdersLoaded. Both
 * adapters share the orderInfos list, which is refilled in place. A one-second handler loop
 * started in initView ticks each order's park time locally and asks the presenter to reload every
 * thirty ticks, until onDestroy stops it. Clicking a prepaid order opens FastParkActivity.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.model.BalanceModel;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.trinity.home.contract.ParkingHomeContract.ParkingPagerCallback;
import com.lanlatro.epark.trinity.home.adapter.ParkingBottomPagerAdapter;
import com.lanlatro.epark.trinity.home.adapter.ParkingTopPagerAdapter;
import com.lanlatro.epark.trinity.home.model.ParkingHomeModel;
import com.lanlatro.epark.trinity.home.presenter.ParkingHomePresenter;
import com.lanlatro.epark.trinity.widget.FollowViewPager;
import com.lanlatro.epark.trinity.widget.NestedScrollLayout;
import com.lanlatro.epark.trinity.widget.ViewPagerIndicator;
import com.lanlatro.epark.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class ParkingActivity extends BasisActivity<ParkingHomePresenter> implements FastParkOrderView.FastParkOrderListener,View.OnClickListener,ParkingPagerCallback,ParkingBottomPagerAdapter.ParkingBottomPagerListener {


    private  ParkingTopPagerAdapter topAdapter;
    private  ParkingBottomPagerAdapter bottomAdapter;
    private CouponPresenter balancePresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_parking;
    }
    @Bind(R.id.parking_pager_top)
    FollowViewPager mTopPager;
    @Bind(R.id.parking_pager_bottom)
    FollowViewPager mBottomPager;
    @Bind(R.id.parking_nested_layout)
    NestedScrollLayout mNestedScrollLayout;
    @Bind(R.id.nested_top_layout)
    View mTopLayout;
    @Bind(R.id.top_view)
    View mTopView;
    @Bind(R.id.parking_balance_enough_layout)
    View mBalanceEnoughLayout;
    @Bind(R.id.parking_balance_enough_tv)
    TextView mBalanceEnoughTv;
    @Bind(R.id.parking_balance_enough_iv)
    View mBalanceEnoughIv;
    @Bind(R.id.parking_pager_indicator_top)
    ViewPagerIndicator mViewPagerIndicator;
    @Bind(R.id.back_btn)
    ImageView mBtn;
    /**
     * Cleared when the user closes the banner, so later order loads in this activity instance keep
     * it hidden.
     */
    boolean balanceTipEnabled = true;

    /**
     * The one list instance passed to both adapters; it is cleared and refilled rather than
     * replaced, so the adapters see new data.
     */
    private List<ParkingOrderInfo> orderInfos = new ArrayList<>();
    /**
     * Number of one-second ticks between reloads, so orders are refreshed about every 30 seconds.
     */
    private final long refreshInterval = 30;
    private Handler refreshHandler;

    {
        // Ticks every second: advances or counts down the park time, and reloads the orders every refreshInterval ticks
        refreshHandler = new Handler(new Handler.Callback() {
            // Counts handled ticks; with refreshInterval 30, ticks 30, 60 and 90 trigger
            // refreshOrders.
            int tickCount = 0;
            @Override
            public boolean handleMessage(Message msg) {
                if (!orderInfos.isEmpty()
                    &&topAdapter!=null) {
                    for (ParkingOrderInfo l : orderInfos) {
                        if (l.isPrePaid()) {
                            l.parktime--;
                        }else{
                            l.parktime++;
                        }
                        // Runs once per order, so two orders give two updates per tick.
                        topAdapter.updateParkTime();
                    }
                }
                tickCount ++;
                if (tickCount%refreshInterval == 0
                    && presenter!=null){
                    presenter.refreshOrders();
                }
                // Each tick schedules the next, forming the loop; removing the pending message
                // with what 0 stops it.
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
                return false;
            }
        });
    }

    @OnClick({R.id.back_btn})
    void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in initView because the button has been measured by the time the
        // window gets focus, so its height is a real value for the offset.
        mNestedScrollLayout.setOffsetSize(mBtn.getHeight());
    }

    @Override
    public void initPresenter() {
        presenter = new ParkingHomePresenter(this,this,new ParkingHomeModel());

        // Each sub-presenter is registered both with the activity and with the home presenter.
        FastParkPresenter fastParkPresenter = new FastParkPresenter(mActivity,this,new FastParkModel());
        addPresenter(fastParkPresenter);
        presenter.addPresenter(fastParkPresenter);

        balancePresenter = new CouponPresenter(mActivity,this,new BalanceModel());
        addPresenter(balancePresenter);
        presenter.addPresenter(balancePresenter);
    }

    @Override
    protected void readIntentData() {

    }

    @Override
    public void initView() {
        mBalanceEnoughLayout.setVisibility(View.INVISIBLE);
        mBalanceEnoughTv.setOnClickListener(this);
        mBalanceEnoughIv.setOnClickListener(this);
        // The hint comes from the layout text; for "A，B" the span colours "B", from just after the
        // full-width comma to the end.
        String text = mBalanceEnoughTv.getText().toString();
        // Highlight the part of the hint after the full-width comma
        if (text.indexOf('，')!=-1) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_theme_02)),text.indexOf('，')+1,text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBalanceEnoughTv.setText(builder);
        }

        // The timer starts ticking before any orders arrive; an empty list only skips the
        // park-time step.
        startRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter!=null) {
            presenter.setActive(true);
        }
    }

    @Override
    protected void onDestroy() {
        stopRefreshTimer();
        super.onDestroy();
    }

    private void refreshAdapters() {
        if(bottomAdapter!=null){
            bottomAdapter.notifyDataSetChanged();
        }
        if (topAdapter!=null) {
            topAdapter.notifyDataSetChanged();
        }
        if (mViewPagerIndicator!=null) {
            mViewPagerIndicator.refresh();
        }
    }

    @Override
    public void onOrdersLoaded(List<ParkingOrderInfo> loadedOrders,boolean updateState) {
        // Cleared before the branch, so an ended order also empties the list the adapters show.
        orderInfos.clear();
        if (updateState) {
            // Adapters are built on the first successful load only; later loads reuse them and
            // just notify.
            if (topAdapter==null){
                topAdapter = new ParkingTopPagerAdapter(orderInfos);
                mTopPager.setAdapter(topAdapter);
                mViewPagerIndicator.setViewPager(mTopPager);
            }
            if (bottomAdapter==null){
                bottomAdapter = new ParkingBottomPagerAdapter(orderInfos);
                bottomAdapter.setListener(this);
                mBottomPager.setAdapter(bottomAdapter);
            }
            orderInfos.addAll(loadedOrders);
            refreshAdapters();

            // Each pager follows the other, so swiping either keeps both on the same order.
            mTopPager.setFollowViewPager(mBottomPager);
            mBottomPager.setFollowViewPager(mTopPager);

            // Only the first order decides the banner; a prepaid first order leaves it as it was.
            ParkingOrderInfo info = loadedOrders.get(0);
            if (!info.isPrePaid()) {
                if (!info.isPayEnough()
                    &&balanceTipEnabled){
                    mBalanceEnoughLayout.setVisibility(View.VISIBLE);
                }else{
                    mBalanceEnoughLayout.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            // The message says the order has ended; the activity then closes.
            showMessage("该订单已结束");
            finish();
        }
    }

    private void startRefreshTimer() {
        // Removing first keeps a repeated call from running two tick chains.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0,1000);
    }
    private void stopRefreshTimer() {
        if (refreshHandler!=null
                    ) {
            refreshHandler.removeMessages(0);
            // Nulling the handler makes a second stop call do nothing.
            refreshHandler = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parking_balance_enough_tv:
                ActivityNavigator.openMainItem(this, MainItemInfo.MAIN_ITEM_TYPE_RECHARGE);
                break;
            case R.id.parking_balance_enough_iv:
                // Closing the banner also stops onOrdersLoaded from showing it again.
                balanceTipEnabled = false;
                mBalanceEnoughLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onBalanceChanged(Double balance) {
    }

    @Override
    public void onOrderClick(@NonNull ParkingOrderInfo data) {
        // Prepaid orders open FastParkActivity with type 1, the berth code and the order id;
        // post-paid and other orders do nothing.
        if (data.isPrePaid()) {
            Intent intent = new Intent(this, FastParkActivity.class);
            intent.putExtra("type",1);
            intent.putExtra("data",data.berthcode);
            intent.putExtra("orderid",data.orderid);
            startActivity(intent);
        }else if (data.isPostPaid()) {
        }
    }
}
