/*
 * Shows one parking order, taken from the launching intent's order id, with its plate, location,
 * berth, entry time, duration and amounts. The user can pull to refresh, press the pay button and
 * apply a coupon to the amount due. initPresenter wires a quick-pay presenter and a coupon
 * presenter into the main presenter, whose results come back through showOrderDetail or
 * showLoadError. Each resume reloads the order unless the user has just opened the coupon page,
 * whose result under request code 7 updates the selected coupon and the coupon and due-amount
 * views. When the intent carries no order id, an empty view with a message is shown instead of
 * making a request.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.contract.AutonomyPayContract;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.contract.ParkingPayContract;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.AutonomyPayPresenter;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.publics.model.BalanceModel;
import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshScrollView;

import java.math.BigDecimal;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

public class AutonomyPayPostActivity extends BasisActivity<AutonomyPayPresenter> implements View.OnClickListener, AutonomyPayContract.IView, ParkingPayContract.CouponListCallback, FastParkOrderView.FastParkOrderListener {

    @Bind(R.id.ptr_auto_scroll)
    PullToRefreshScrollView ptrAuto;
    @Bind(R.id.cardview_auto_detail)
    View cardView;
    @Bind(R.id.list_no_data_auto_post)
    ListNoDataView emptyView;

    @Bind(R.id.tx_auto_plate_num)
    TextView txAutoPlateNum;
    @Bind(R.id.tx_auto_money)
    TextView txAutoMoney;
    @Bind(R.id.auto_rl_money)
    RelativeLayout autoRlMoney;
    @Bind(R.id.tx_auto_location)
    TextView txAutoLocation;
    @Bind(R.id.tx_auto_berth)
    TextView txAutoBerth;
    @Bind(R.id.tx_auto_time_in)
    TextView txAutoTimeIn;
    @Bind(R.id.line_auto_time_in)
    View lineAutoTimeIn;
    @Bind(R.id.tx_auto_has_pay)
    TextView txAutoHasPay;
    @Bind(R.id.tx_auto_should_pay)
    TextView txAutoShouldPay;

    @Bind(R.id.rl_auto_post_btn)
    View rlAutoResult;
    @Bind(R.id.btn_atuo_pay)
    Button btnAtuoPay;
    @Bind(R.id.tx_has_pay_tip)
    TextView txHasPayTip;
    @Bind(R.id.tx_pay_tip)
    TextView txPayTip;
    @Bind(R.id.tx_has_pay_tip_title)
    TextView tx_has_pay_tip_title;

    @Bind(R.id.tx_auto_time_length)
    TextView tx_auto_time_length;
    @Bind(R.id.ll_pay_tip_icon)
    View ll_pay_tip_icon;

    @Bind(R.id.item_coupon_operate_layout)
    View llCouponRoot;
    @Bind(R.id.tx_coupon_money)
    TextView txCouponMoney;   //优惠券抵扣的钱
    @Bind(R.id.tx_coupon_count)
    TextView txCouponCount;   //可用优惠券的数量

    /**
     * Message shown in the empty view when there is no order id; it is read from the intent and
     * replaced by a default when blank.
     */
    private String msgTips;
    /**
     * The order to load; when it is empty or missing, every request path shows the empty view
     * instead of calling the presenter.
     */
    private String orderId;

    /**
     * Also added with addPresenter and handed to the main presenter, so this screen and the main
     * presenter share this one instance.
     */
    private CouponPresenter couponPresenter;
    /**
     * True only until the first onResume finishes, so only the first automatic load shows a
     * loading indicator.
     */
    private boolean firstLoad = true;
    /**
     * Set false just before opening the coupon page so the resume on returning skips reloading the
     * order; onResume sets it back to true.
     */
    private boolean refreshOnResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonomy_pay_post;
    }

    @Override
    public void initPresenter() {
        presenter = new AutonomyPayPresenter(mActivity, this, null);

        //快捷支付
        FastParkPresenter fastParkPresenter = new FastParkPresenter(mActivity, this, new FastParkModel());
        // The quick-pay presenter is added to the activity's presenter list and also handed to the
        // main presenter, so the same instance is reachable from both.
        addPresenter(fastParkPresenter);
        presenter.setFastParkPresenter(fastParkPresenter);

        //优惠券抵扣
        couponPresenter = new CouponPresenter(mActivity, this, new BalanceModel());
        addPresenter(couponPresenter);
        presenter.setCouponPresenter(couponPresenter);
        // The activity receives coupon-list callbacks, such as onCouponsLoaded, through this
        // listener.
        couponPresenter.setCouponListener(this);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderid");
        msgTips = getIntent().getStringExtra("msgtips");
        // A coupon may be preselected by the launching intent.
        applyCouponFromIntent(getIntent());
        // onPromotionReceived is annotated to react on this bus under the tag RX_FLAG_AUTO_PAY.
        registerRxBus();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("停车缴费", this, null);
        ptrAuto.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reloads the order with an empty type and no loading indicator.
                requestOrder(orderId, "", false);
            }
        });
        // Coupons load here rather than on resume, so returning from the coupon page does not
        // reload them.
        loadCoupons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume has both refreshOnResume and firstLoad true, so it loads with
        // a loading indicator. After the coupon page sets refreshOnResume to false, the next
        // resume skips loading and restores the flag.
        if (refreshOnResume) {
            requestOrder(orderId, "", firstLoad);
        }
        refreshOnResume = true;
        if (firstLoad) {
            firstLoad = false;
        }
    }

    private void requestOrder(String orderId, String type, boolean showLoading) {
        // handleEmptyOrder returns true after showing the empty view, so the presenter is called
        // only for a non-empty order id.
        if (!handleEmptyOrder()) {
            presenter.requestOrderDetail(orderId, type, "", showLoading);
        }
    }

    private boolean handleEmptyOrder() {
        if (TextUtils.isEmpty(orderId)) {
            setContentVisible(false);
            emptyView.setImg(R.drawable.parking_payment_air_ic);
            // The default is written back into msgTips, so later calls reuse it.
            msgTips = TextUtils.isEmpty(msgTips) ? "暂无停车数据" : msgTips;
            emptyView.setContent(msgTips);
            ptrAuto.onRefreshComplete(false);
            return true;
        }
        return false;
    }

    @Override
    public void showOrderDetail(ScanDetailEntity entity) {
        // Shows the order card and button area and ends the refresh before the fields are filled.
        setContentVisible(true);

        txAutoPlateNum.setText(entity.orderInfo.carplate);
        // Amounts arrive as strings, are passed through MoneyUtils.formatMoney and get the yuan
        // suffix appended.
        txAutoMoney.setText(MoneyUtils.formatMoney(entity.orderInfo.shouldpay).concat("元"));
        txAutoLocation.setText(entity.orderInfo.secname);
        txAutoBerth.setText(entity.orderInfo.berthcode);
        txAutoTimeIn.setText(DateUtils.formatTime(entity.orderInfo.intime));
        txAutoHasPay.setText(MoneyUtils.formatMoney(entity.orderInfo.actualpay).concat("元"));
        // The due amount is not read from the entity directly. The coupon presenter computes it
        // from the main presenter's amount, the same path used when the coupon changes.
        updateShouldPayText();
        tx_auto_time_length.setText(entity.orderInfo.duration);

        showPayButton(entity);
    }


    @OnClick({R.id.btn_atuo_pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_atuo_pay:
                // Tapping pay re-requests the order with type "1" and a loading indicator, unlike
                // refresh and resume, which send an empty type.
                requestOrder(orderId, "1", true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_coupon_money: //选择优惠卷
                // Cleared first so the resume after the coupon page does not reload the order; the
                // coupon result arrives in onActivityResult instead.
                refreshOnResume = false;
                // Passes the main presenter's due amount along to the coupon page.
                couponPresenter.openCouponPage(mActivity, presenter.getShouldPay());
                break;
        }
    }


    public void showPayButton(ScanDetailEntity entity) {
        // A payable order shows the pay button and hides the paid-tip views, and any free-pay
        // message goes into the tip beside the button. Any other order hides the button and the
        // tip icon and shows the message in the paid-tip views instead.
        if (entity.orderInfo.isOrderCanContribute()) {
            btnAtuoPay.setVisibility(View.VISIBLE);
            txHasPayTip.setVisibility(View.GONE);
            tx_has_pay_tip_title.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.orderInfo.freepaymessage)) {
                ll_pay_tip_icon.setVisibility(View.VISIBLE);
                txPayTip.setText(entity.orderInfo.freepaymessage);
            }
        } else {
            btnAtuoPay.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.orderInfo.freepaymessage)) {
                tx_has_pay_tip_title.setVisibility(View.VISIBLE);
                txHasPayTip.setVisibility(View.VISIBLE);
                txHasPayTip.setText(entity.orderInfo.freepaymessage);
            } else {
                txHasPayTip.setVisibility(View.GONE);
            }
            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 应缴费=已缴+应付
     */
    private String getTotalMoney(ScanDetailEntity entity) {
        if (TextUtils.isEmpty(entity.orderInfo.actualpay) || TextUtils.isEmpty(entity.orderInfo.shouldpay)) {
            return "";
        }
        BigDecimal a1 = new BigDecimal(entity.orderInfo.actualpay);
        BigDecimal a2 = new BigDecimal(entity.orderInfo.shouldpay);
        return a1.add(a2).toString();
    }

    @Override
    public void showLoadError(ScanDetailEntity entity, boolean refresh) {
        // Every error path hides the order content and shows the empty view.
        setContentVisible(false);
        if (entity == null) {
            emptyView.setImg(R.drawable.parking_payment_air_ic);
            // Without an entity, the refresh flag picks the message: true gives the network
            // message and false gives the bad-data message.
            if (refresh) {
                emptyView.setContent("网络不给力");
            } else {
                emptyView.setContent("服务器返回数据异常");
            }
        } else {
            if (entity.orderInfo != null && 2 == entity.orderInfo.billstate) {
                emptyView.setImg(R.drawable.parking_payment_air_ic);
            } else {
                emptyView.setImg(R.drawable.parking_payment_air_ic);
            }
            // A blank server message is replaced with the no-data default, written back onto the
            // entity before it is displayed.
            if (TextUtils.isEmpty(entity.msg)) {
                entity.msg = "暂无停车数据";
            }
            emptyView.setContent(entity.msg);
        }
    }

    /**
     * 有成功数据，就显示成功的布局
     * 否则显示错误信息
     */
    private void setContentVisible(boolean visible) {
        // Both branches end pull-to-refresh, passing true or false for success, and then swap the
        // card and button area with the empty view. Hiding the content also hides the pay tip
        // icon.
        if (visible) {
            ptrAuto.onRefreshComplete(true);
            cardView.setVisibility(View.VISIBLE);
            rlAutoResult.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            ptrAuto.onRefreshComplete(false);
            cardView.setVisibility(View.GONE);
            rlAutoResult.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ll_pay_tip_icon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCouponsEmpty() {

    }

    @Override
    public void onBalanceChanged(Double aDouble) {

    }

    public void loadCoupons() {
        // The coupon layout is hidden right away when the city has no coupons, and onCouponsLoaded
        // checks the flag again when the results arrive.
        couponPresenter.loadCoupons("");
        if (!AppPreferences.getDefaultInstance().isCityHasCoupon()) {
            setCouponLayoutVisible(false);
        }
    }


    @Override
    public void onCouponsLoaded(boolean hasAvailable, ResCouponList list) {
        if (!AppPreferences.getDefaultInstance().isCityHasCoupon()) {
            setCouponLayoutVisible(false);
        } else {
            // usablecount is inserted as text, so for example 3 gives "3张可用".
            txCouponCount.setText(String.format("%s张可用", list.usablecount));
            txCouponCount.setVisibility(View.VISIBLE);
            // The count shown just above may be hidden again by updateCouponClickable if the
            // presenter reports that coupons are unsupported.
            refreshCouponViews();
        }
    }

    private void setCouponLayoutVisible(boolean show) {
        llCouponRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after coupons load and after a coupon is picked. updateCouponClickable runs last
     * because it blanks the coupon text when coupons are unsupported, and updateCouponMoneyText
     * would otherwise overwrite that.
     */
    private void refreshCouponViews() {
        updateCouponMoneyText();
        updateShouldPayText();
        updateCouponClickable();
    }


    /**
     * 优惠券不可用时不能点击
     */
    private void updateCouponClickable() {
        // When coupons are unsupported, the coupon text is blanked, taps are ignored and the count
        // is hidden. Otherwise the activity's onClick handles taps and opens the coupon page.
        if (!presenter.isCouponSupported()) {
            txCouponMoney.setText("");
            txCouponMoney.setOnClickListener(null);
            txCouponCount.setVisibility(View.GONE);
        } else {
            txCouponMoney.setOnClickListener(this);
        }
    }

    private void updateCouponMoneyText() {
        // Three states: no usable coupon shows 无可用, a usable but unchosen coupon shows 未使用, and a
        // chosen coupon shows the deduction text and marks the view selected.
        String download = couponPresenter.getDeductionText();
        if (!couponPresenter.hasUsableCoupon()) { //没有可用优惠券
            txCouponMoney.setText("无可用");
            txCouponMoney.setSelected(false);
        } else if (TextUtils.isEmpty(download)) {//可用优惠券，但未使用
            txCouponMoney.setText("未使用");
            txCouponMoney.setSelected(false);
        } else {      //可用优惠卷, 已使用
            txCouponMoney.setText(download);
            txCouponMoney.setSelected(true);
        }
    }


    /**
     * 更新应缴费
     */
    private void updateShouldPayText() {
        // Called from showOrderDetail and from refreshCouponViews, so the due amount is redrawn
        // after either the order or the coupon changes.
        String shouldPay = couponPresenter.calculatePayable(presenter.getShouldPay());
        txAutoShouldPay.setText(MoneyUtils.formatMoney(shouldPay) + "元");
    }


    @RxBusReact(clazz = ResPromotionEntity.class, tag = "RX_FLAG_AUTO_PAY")
    public void onPromotionReceived(ResPromotionEntity promotion) {
        // Uses the activity's dialogHelper to show the promotion prompt.
        couponPresenter.showSharePrompt(dialogHelper, promotion);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is handled as the coupon page's result; any result other than RESULT_OK
        // leaves the current coupon and views as they are.
        if (requestCode == 7) {        //选择优惠券返回
            if (resultCode == Activity.RESULT_OK) {
                applyCouponFromIntent(data);
                refreshCouponViews();
            }
        }
    }

    /**
     * 使用选择的优惠券
     */
    private void applyCouponFromIntent(Intent intent) {
        // When the coupon extra is absent, the cast gives null, and that null is passed on
        // unchanged as the selection.
        ResCouponEntity entity = (ResCouponEntity) intent.getSerializableExtra("INTENT_USE_COUPON_NOW");
        couponPresenter.setSelectedCoupon(entity);
    }


}
