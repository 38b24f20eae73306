/*
 * Shows the personal center: head portrait, phone, balance, counts for coupons, discounts and
 * points, and a menu of entries that open other screens. At setup, login state is read from the
 * stored ukey in AppPreferences. Later changes arrive through RxBus events and activity results
 * and go to onLoginStateChanged, which updates the head, login views, settings button and
 * counters. UserPresenter reloads user data on resume and when the fragment is unhidden, and
 * reports back through the UserView callbacks. Feature keys in AppPreferences decide which
 * optional entries are visible; refreshItemVisibility uses the bound fields, so binding must come
 * before initView.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.main.contract.UserContract;
import com.lanlatro.epark.main.presenter.UserPresenter;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.AlarmSetActivity;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.PersonalInfoActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.near.ui.activity.OfflineMapActivity;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 个人中心
 */
public class ParkUserFragment extends BasisFragment<UserPresenter> implements View.OnClickListener, UserContract.UserView {
    @Bind(R.id.tx_coupon_count)
    TextView txCouponCount;
    @Bind(R.id.discount_item)
    View discount_item;
    @Bind(R.id.coupon_item)
    View coupon_item;
    @Bind(R.id.integral_item)
    View integral_item;
    @Bind(R.id.line_coupon)
    View line_coupon;
    @Bind(R.id.line_discount)
    View line_discount;
    @Bind(R.id.line_integer)
    View line_integer;


    /**
     * Head portrait, switched by loadHeadPortrait and updateHeadState between the remote image and
     * local drawables, together with its login flag.
     */
    private CircleImageView headImage;
    private TextView moneyText, phoneText;

    /**
     * Built lazily by initImageOptions; initView uses its null state to decide whether the options
     * still need building.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Login entry and settings button, whose visibility follows login state in opposite
     * directions.
     */
    private View loginLayout, settingButton;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initPresenter() {
        // The fragment is passed as the view, so results of presenter.loadUserInfo come back
        // through the show methods below.
        presenter = new UserPresenter(getActivity(), this, null);
    }

    @Override
    protected void registerEventBus() {
        // Registration lets RxBus deliver the LOGIN_EXIT_FLAG and HEAD_UPDATE_FLAG events to the
        // RxBusReact methods of this fragment.
        RxBus.getDefault().register(this, true);
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.about_item).setOnClickListener(this);
        view.findViewById(R.id.conplain_item).setOnClickListener(this);
        view.findViewById(R.id.invoice_item).setOnClickListener(this);
        view.findViewById(R.id.bank_item).setOnClickListener(this);
        view.findViewById(R.id.bind_car_plate_item).setOnClickListener(this);
        view.findViewById(R.id.coupon_item).setOnClickListener(this);
        view.findViewById(R.id.discount_item).setOnClickListener(this);
        view.findViewById(R.id.electronic_invoice_item).setOnClickListener(this);
        view.findViewById(R.id.reserved_item).setOnClickListener(this);
        view.findViewById(R.id.bind_car_item).setOnClickListener(this);
        view.findViewById(R.id.rl_head).setOnClickListener(this);
        settingButton = view.findViewById(R.id.img_setting);
        settingButton.setOnClickListener(this);
        loginLayout = view.findViewById(R.id.ll_login);
        loginLayout.setOnClickListener(this);
        view.findViewById(R.id.tx_register).setOnClickListener(this);

        moneyText = (TextView) view.findViewById(R.id.user_money);
        phoneText = (TextView) view.findViewById(R.id.user_phone);
        // The comparison of two equal literals always selects the masked phone, which formatPhone
        // then formats for display.
        String userPhone = DensityUtil.formatPhone("yichang".equals("yichang") ? AppPreferences.getDefaultInstance().getMaskedUserPhone() : AppPreferences.getDefaultInstance().getUserPhone());
        phoneText.setText(userPhone);
        view.findViewById(R.id.img_head_arr).setOnClickListener(this);
        headImage = (CircleImageView) view.findViewById(R.id.circle_img);
        headImage.setOnClickListener(this);
        headImage.setBorderColor(getActivity().getResources().getColor(R.color.light));
        // Both branches end in loadHeadPortrait, because initImageOptions calls it after building
        // the options; the image is requested only when a ukey is stored.
        if (displayOptions == null) {
            initImageOptions();
        } else {
            loadHeadPortrait();
        }

        // A stored ukey counts as logged in here; the drawable and settings button are set from
        // it, and updateLoginViews then sets the phone, money and login views.
        if (AppPreferences.getDefaultInstance().hasUkey()) {
            headImage.setImageResource(R.drawable.login_ic_head_portrait);
            headImage.setLogin(true);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            headImage.setImageResource(R.drawable.mine_home_ic_car);
            settingButton.setVisibility(View.GONE);
        }
        updateLoginViews(AppPreferences.getDefaultInstance().hasUkey());
        showOptionalItems(view);
    }

    //按配置展示可选项
    private void showOptionalItems(View view) {
        // These two keys can only reveal their item and divider; nothing here hides them when the
        // key is off.
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("electronic_invoice")) {
            view.findViewById(R.id.electronic_invoice_item).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_electronic_invoice).setVisibility(View.VISIBLE);
        }
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("reserved_stop")) {
            view.findViewById(R.id.reserved_item).setVisibility(View.VISIBLE);
            view.findViewById(R.id.line_reserved).setVisibility(View.VISIBLE);
        }

        refreshItemVisibility();
    }

    /**
     * 可见性刷新
     */
    public void refreshItemVisibility() {
        // Each feature key sets its item and divider together, starting from GONE, so a disabled
        // key hides both. Because every value is recomputed, calling this again also hides items
        // whose key was turned off.
        int visibility = View.GONE;
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("coupon")) {
            visibility = View.VISIBLE;
        }
        coupon_item.setVisibility(visibility);
        line_coupon.setVisibility(visibility);

        visibility = View.GONE;
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("discount")) {
            visibility = View.VISIBLE;
        }
        discount_item.setVisibility(visibility);
        line_discount.setVisibility(visibility);

        visibility = View.GONE;
        if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("integration")) {
            visibility = View.VISIBLE;
        }
        integral_item.setVisibility(visibility);
        line_integer.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_item:// 关于
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                return;
            case R.id.conplain_item://我要投诉
                // Each gated entry returns when startLoginIfNeeded reports true, so the target
                // screen opens only when it returns false; it passes the same code 10 that
                // onActivityResult checks.
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), ComplaintActivity.class));
                return;
            case R.id.invoice_item:// 离线地图
                startActivity(new Intent(getActivity(), OfflineMapActivity.class));
                return;
            case R.id.bank_item: //充值
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), RechargeSubActivity.class));
                return;
            case R.id.bind_car_plate_item://报警设置
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), AlarmSetActivity.class));
                return;
            case R.id.bind_car_item://绑定车辆
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), BindCarPlateActivityNew.class));
                return;
            case R.id.electronic_invoice_item://电子发票
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                // With invoice_divide_area enabled the invoice page opens directly; otherwise the
                // area list opens.
                if (AppPreferences.getDefaultInstance().isKeyEnabledByDefault("invoice_divide_area")) {
                    //跳到电子发票页面
                    startActivity(new Intent(getActivity(), ElectronicInvoiceActivity.class));
                    return;
                }
                //跳到发票片区列表页面
                startActivity(new Intent(getActivity(), ElectronicInvoiceAreaActivity.class));
                return;
            case R.id.reserved_item://我的预约
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), RefreshReservedRecordActivity.class));
                return;
            case R.id.coupon_item://优惠券
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), CouponActivity.class));
                return;
            case R.id.discount_item://折扣
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), DiscountActivity.class));
                return;
            case R.id.integral_item://积分
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), CouponActivity.class));
                return;

            case R.id.tx_register:
                startRegister();
                return;
            case R.id.ll_login:
                startLogin();
                return;
            case R.id.circle_img://登陆成功才可以进入
            case R.id.rl_head:
            case R.id.img_head_arr:
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                // Also uses request code 10, so returning RESULT_OK from the personal info page
                // runs the same logged-in refresh as a login, including reloading the head image.
                startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 10);
                return;
            case R.id.img_setting://登陆成功才可以进入
                if (ActivityNavigator.startLoginIfNeeded(getActivity(), 10)) return;
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;

            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 comes from registration and 10 from login or personal info. Any other code, or a
        // result other than RESULT_OK, changes nothing.
        if (requestCode == 11 || requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                onLoginStateChanged(true);
            }
        }
    }

    /**
     * 开始注册
     */
    private void startRegister() {
        // Request code 11 lets onActivityResult treat a successful registration like a login.
        ActivityNavigator.startActivityForResult(getActivity(), RegisterActivity.class, new Bundle(), 11);
    }

    /**
     * 开始登录
     */
    private void startLogin() {
        // The boolean result is not used here; the navigator alone decides whether a login screen
        // opens.
        ActivityNavigator.startLoginIfNeeded(getActivity(), 10);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown and hidden in place gets no onResume call, so becoming visible again
        // reloads user info here as well.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    public void initImageOptions() {
        // The image loader is initialised with the application before any display request is made.
        ActivityNavigator.initImageLoader(ParkApplication.getInstance());
        if (displayOptions == null) {
            // Caching is off in memory and on disk, so each display fetches the image again; an
            // empty URI or a failed load shows the default head drawable.
            displayOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                    .showImageOnFail(R.drawable.login_ic_head_portrait)
                    .cacheInMemory(false).cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        }
        loadHeadPortrait();
    }

    @RxBusReact(clazz = Boolean.class, tag = "LOGIN_EXIT_FLAG")
    public void onLoginStateChanged(boolean isLogin) {
        // Called from RxBus with the LOGIN_EXIT_FLAG tag and from onActivityResult with true. True
        // reloads the image and user info; false resets the head, hides settings and clears the
        // counts.
        if (isLogin) {
            initImageOptions();
            refreshUserInfo();
        }
        updateHeadState(isLogin);
        updateLoginViews(isLogin);
        if (isLogin) {
            settingButton.setVisibility(View.VISIBLE);
        } else {
            settingButton.setVisibility(View.GONE);
        }
        clearCountsIfLoggedOut(isLogin);
    }

    @RxBusReact(clazz = Boolean.class, tag = "HEAD_UPDATE_FLAG")
    public void onHeadUpdated(boolean isSuccess) {
        // The isSuccess flag is not read; any HEAD_UPDATE_FLAG event reloads the portrait, which
        // shows only when a ukey is stored.
        initImageOptions();
    }

    private void updateHeadState(boolean isLogin) {
        // Only logout changes the head here; on login the portrait comes from loadHeadPortrait
        // instead.
        if (!isLogin) {
            headImage.setImageResource(R.drawable.mine_home_ic_car);
            headImage.setLogin(false);
        }
    }

    private void loadHeadPortrait() {
        if (AppPreferences.getDefaultInstance().hasUkey()) {
            String time = AppPreferences.getInstance(getActivity()).getHeadImgTime();
            // The stored head image time is appended as a nowtime parameter, so the URL changes
            // whenever that time changes.
            ImageLoader.getInstance().displayImage(StringUtils.getHeadImageUrl() + "&nowtime=" + time, headImage, displayOptions);
            headImage.setLogin(true);
        }
    }

    public void refreshUserInfo() {
        // The presenter answers through the UserContract.UserView methods implemented below.
        presenter.loadUserInfo();
    }

    @Override
    public void showUserInfo(UserModel data) {

    }

    @Override
    public void showUserDetail(UserModel user) {

    }

    @Override
    public void showMoney(String money) {
        // Visibility follows the stored ukey rather than the last login flag, so money stays
        // hidden whenever no ukey is stored.
        moneyText.setVisibility(AppPreferences.getDefaultInstance().hasUkey() ? View.VISIBLE : View.GONE);
        moneyText.setText(money);
    }

    @Override
    public void updateLoginViews(boolean isLogin) {
        // Logged in shows phone and money and hides the login entry; logged out does the reverse.
        phoneText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);

        moneyText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPhone(String phone) {
        phoneText.setText(phone);
    }


    /**
     * Declared here among the display methods but bound with the other fields by the generated
     * binder.
     */
    @Bind(R.id.tx_intergral_count)
    TextView txIntegralCount;

    @Override
    public void showIntegralCount(String count) {
        // A count of "0" shows as empty text: "0" gives "" and "5" gives "5". The count must be
        // non-null because equals is called on it.
        txIntegralCount.setText(count.equals("0") ? "" : count);
    }

    @Override
    public void showCouponCount(String count) {
        txCouponCount.setText(count.equals("0") ? "" : count);
    }

    @Bind(R.id.tx_discount_count)
    TextView txDiscountCount;

    @Override
    public void showDiscountCount(int count) {
        // Zero or negative counts show nothing: 0 gives "" and 3 gives "3".
        txDiscountCount.setText(count > 0 ? String.valueOf(count) : "");
    }

    private void clearCountsIfLoggedOut(boolean isLogin) {
        if (!isLogin) {
            // Passing "" clears the text because "" is not "0" and is set unchanged;
            // showDiscountCount(0) clears through its count > 0 test.
            showCouponCount("");
            showIntegralCount("");
            showDiscountCount(0);
        }
    }

}
