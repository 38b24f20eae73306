/*
 * Drives a parking payment screen where the user enters a berth code, chooses car type, payment
 * type and prepaid hours, then submits a park request. initPresenter connects a FastBuyPresenter
 * to a FastParkPresenter and a CouponPresenter. initData reads the berth code format and the
 * intent extras "data" and "type", then sets up either new-park mode (type 0) or renewal mode (any
 * other value). Interface callbacks such as onSelectTypesLoaded, setNeedPayText,
 * setTimePeriodTips, setDiscountPanel and onCouponsLoaded push results into the views.
 * onInputChanged and recalculateMoney request a new charge whenever the code, hours or a selection
 * changes. The checked flags inside payTypes and carList are the shared selection state read by
 * getPayTypeCode and getCarTypeCode.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.activity.adapter.FastCarTypeAdapter;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.resource.ResourceIdHelper;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.contract.FastBuyContract;
import com.lanlatro.epark.parking.contract.FastParkOrderView;
import com.lanlatro.epark.parking.contract.ParkingPayContract;
import com.lanlatro.epark.parking.model.FastBuyModel;
import com.lanlatro.epark.parking.model.FastParkModel;
import com.lanlatro.epark.parking.presenter.FastBuyPresenter;
import com.lanlatro.epark.parking.presenter.FastParkPresenter;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.CityHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.CouponPresenter;
import com.lanlatro.epark.publics.model.BalanceModel;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.camera.FlashLightController;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 描述：停车缴费界面
 */
@RuntimePermissions
public class FastBuyedFragment extends BasisFragment<FastBuyPresenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, ParkingPayContract.CouponListCallback, FastBuyContract.IView,
        FastParkOrderView.FastParkOrderListener {

    public static final int PASSWORD_LENGTH_DEFAULT = 6;
    /**
     * Static, so it is shared by every instance of the fragment. setupBerthInput overwrites it,
     * and onInputChanged and recalculateMoney treat a code as complete only when its length equals
     * this value.
     */
    public static int inputLength = 6;
    @Bind(R.id.sc_fast_park)
    ScrollView scrollView;
    @Bind(R.id.group_edit_text)
    GroupEditTextViewNew groupEdit;
    @Bind(R.id.tx_time_allow)
    TextView txTimeAllow;
    @Bind(R.id.rlay_cars)
    RelativeLayout rlay_cars;
    @Bind(R.id.cb_car)
    CheckBox cbCar;
    @Bind(R.id.linear_car_gray_piece)
    View llCarPiece;
    @Bind(R.id.list_view_car)
    ListPayTypeView listViewCar;
    @Bind(R.id.rlay_payoption)
    RelativeLayout rlay_payoption;
    @Bind(R.id.cb_pay_type)
    CheckBox cbPayType;
    @Bind(R.id.linear_pay_gray_piece)
    View llPayPiece;
    @Bind(R.id.list_view_pay_type)
    ListPayTypeView listViewPayType;
    @Bind(R.id.hourTime)
    NumberPickerView viewTimerBuyed;
    @Bind(R.id.view_parent_numberpicker)
    LinearLayout viewParentNumPicker;
    @Bind(R.id.tx_time_period_buy_tips)
    TextView txTimePeriodTips;
    //停车费相关
    @Bind(R.id.tx_money_need_pay)
    TextView txMoneyNeedPay;
    @Bind(R.id.view_parent_money)
    LinearLayout viewParentMoney;
    @Bind(R.id.parking_apply_park_btn)
    Button btnParkApply;
    @Bind(R.id.cb_light)
    CheckBox cbLight;
    @Bind(R.id.ll_coupon_root)
    View llCouponRoot;
    @Bind(R.id.tx_coupon_count)
    TextView txCouponCount;
    @Bind(R.id.tx_coupon_money)
    TextView txCouponMoney;
    @Bind(R.id.tx_money_actual_pay)
    TextView txMoneyActualPay;
    @Bind(R.id.layout_discount_panel)
    View layoutDiscountPanel;
    @Bind(R.id.tx_discount_before_price)
    TextView txDiscountBeforePrice;
    @Bind(R.id.tx_discount_rate)
    TextView txDiscountRate;

    /**
     * Pay type code that makes applyPark send a prepaid request with the selected hours, and that
     * shows the hour picker and money section.
     */
    public static final String PAY_TYPE_COUPON = "1";
    /**
     * Fallback pay type, used when no default is saved or when the pay type list is empty. It also
     * hides the coupon panel in onCouponsLoaded.
     */
    public static final String PAY_TYPE_BALANCE = "2";
    /**
     * Car type used when the car list is empty, or in renewal mode when no default car type is
     * saved.
     */
    public static final String CAR_TYPE_DEFAULT = "1";

    private CouponPresenter couponPresenter;

    private String hintText;
    private FastCarTypeAdapter carAdapter, payTypeAdapter;
    private FlashLightController flashController;

    /**
     * Starts at half an hour. recalculateMoney treats 0.1 or less as no time chosen and zeroes the
     * displayed charges.
     */
    private float selectedHours = 0.5f;
    /**
     * initData turns a missing intent extra into "", because onInputChanged and recalculateMoney
     * call length() on this value.
     */
    private String inputPlate = "";

    /**
     * Both lists are filled in place and wrapped directly by the adapters, so each item's checked
     * flag is the selection that the adapters draw.
     */
    private List<ResPark.SelectTypeInfo> payTypes = new ArrayList<>();
    private List<ResPark.SelectTypeInfo> carList = new ArrayList<>();

    /**
     * The user id seen at the last initData or onResume. onResume compares it with the current
     * user id to decide whether to reset the form.
     */
    private String userId;
    /**
     * Read from the intent extra "type": 0 means a new park, anything else means renewal.
     * getCarTypeCode and getPayTypeCode read it again from the intent each time they run.
     */
    private int parkType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_buyed;
    }

    @Override
    public void initPresenter() {
        // The main presenter is created first because the park and coupon presenters are created
        // next and handed to it through setters.
        presenter = new FastBuyPresenter(getParkActivity(), this, new FastBuyModel());
        FastParkPresenter fastParkPre = new FastParkPresenter(mActivity, this, new FastParkModel());
        addPresenter(fastParkPre);
        presenter.setFastParkPresenter(fastParkPre);
        couponPresenter = new CouponPresenter(mActivity, this, new BalanceModel());
        addPresenter(couponPresenter);
        presenter.setCouponPresenter(couponPresenter);
        // Coupon list results come back to onCouponsLoaded on this fragment.
        couponPresenter.setCouponListener(this);
    }

    @Override
    public void initData() {
        // Must run before setInputText, because it fixes inputLength, which decides whether the
        // preset code counts as complete.
        setupBerthInput();
        hintText = getParkActivity().getResources().getString(R.string.parking_apply_berth_input_num);
        inputPlate = getParkActivity().getIntent().getStringExtra("data");
        inputPlate = TextUtils.isEmpty(inputPlate) ? "" : inputPlate;
        btnParkApply.setOnClickListener(this);
        FastParkActivity activity = getParkActivity();
        // The new-park branch shows all selectors and starts with the button disabled. The renewal
        // branch fixes the pay type text, switches the presenter into renewal mode and hides the
        // soft keyboard.
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType == 0) {
            userId = CityHelper.getInstance().getUserId();
            activity.setHeadTitle("我要停车");
            int colorId = ResourceIdHelper.getColorId(getActivity(), "fast_park_text_color");
            // A colorId of 0 skips the title colour change.
            if (colorId != 0) {
                activity.setTitleColor(getResources().getColor(colorId));
            }
            setTimeAllowText(hintText);
            refreshPayTypeList();
            refreshCarList();
            setApplyEnabled(false);
            // setInputText ends in onInputChanged, which enables the button again and queries the
            // charge if the preset code already has full length.
            setInputText(inputPlate, true);
        } else {
            setPayTypeText("预付费");
            activity.setHeadTitle("续费");
            presenter.setRenewal(true);
            setInputText(inputPlate, false);
            TitleBarHelper.hideSoftInput(getActivity());
        }
    }

    @Override
    public void initView(View view) {
        groupEdit.setOnInputFinishListener(new GroupEditTextViewNew.OnInputFinishListener() {
            @Override
            public void onInputFinish(String content) {
                onInputChanged(content);
            }
        });
        // Looks the picker up again by the same id, replacing the bound field before the listener
        // is attached.
        viewTimerBuyed = (NumberPickerView) view.findViewById(R.id.hourTime);
        viewTimerBuyed.setPickerSelector(new NumberPickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(float value) {
                // Each picker change stores the hours and recalculates without a coupon, which
                // also clears any chosen coupon.
                selectedHours = value;
                recalculateMoney();
            }
        });
        cbCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new checked value is ignored. The state is taken from the list instead: a
                // visible list is collapsed and a hidden list is opened, so each tap toggles the
                // dropdown.
                setCheckBoxChecked(cbCar, listViewCar.getVisibility() != View.GONE);
            }
        });
        cbPayType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxChecked(cbPayType, listViewPayType.getVisibility() != View.GONE);
            }
        });
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fires on both checking and unchecking. openFlashlight, which carries the camera
                // permission requirement, then reads cbLight to decide on or off.
                FastBuyedPermissions.requestCameraPermission(FastBuyedFragment.this);
            }
        });
        loadPrepayPromotion();
    }

    /**
     * 初始化输入格式
     */
    private void setupBerthInput() {
        // Each character of the saved pattern is one input cell, and cells holding "1" are group
        // locations. For example, "001001" gives inputLength 6 and group locations {2, 5}. An
        // empty or null pattern gives 6 cells and no group locations.
        String berthType = AppPreferences.getDefaultInstance().getBerthCodeType();
        List<Integer> gpLoc = new ArrayList<Integer>();
        if (TextUtils.isEmpty(berthType)) {
            inputLength = 6;
        } else {
            inputLength = berthType.length();
            for (int i = 0; i < inputLength; i++) {
                String sub = berthType.substring(i, i + 1);
                if ("1".equals(sub)) {
                    gpLoc.add(i);
                }
            }
        }

        Integer[] gpLocs = new Integer[gpLoc.size()];
        gpLoc.toArray(gpLocs);
        groupEdit.setInputLength(inputLength).setGroCharLoc(gpLocs);
    }

    public void loadPrepayPromotion() {
        couponPresenter.loadCoupons("");
    }


    private void setInputText(String input, boolean requestFocus) {
        // A null input changes nothing, not even the button state.
        if (input != null) {
            groupEdit.setContent(input, requestFocus);
            if (requestFocus) {
                // With requestFocus, the content is placed with focus requested and then focus is
                // cleared from the group edit.
                groupEdit.clearFocus();
            }
            onInputChanged(input);
        }
    }

    /**
     * 输入框数据修改里则收起和展开
     */
    private void onInputChanged(String currentContent) {
        inputPlate = currentContent;
        // With inputLength 6, "12345" disables the button, restores the hint and collapses the
        // panels, while "123456" enables it and queries the full charge, coupon included.
        if (inputPlate.length() == inputLength) {
            setApplyEnabled(true);
            //统一计算费用
            queryCharge();
        } else {
            //未输完则收起编辑去之
            setApplyEnabled(false);
            setTimeAllowText("");
            setPanelVisible(true);
        }
    }

    private void setPanelVisible(boolean close) {
        // close=true hides every selector and the money section, plus the coupon and discount
        // panels. close=false shows the selectors but leaves the coupon and discount panels as
        // they are.
        int visible = View.VISIBLE;
        if (close) {
            visible = View.GONE;
        }
        //车辆类型
        rlay_cars.setVisibility(visible);
        listViewCar.setVisibility(visible);
        llCarPiece.setVisibility(visible);
        //支付方式
        rlay_payoption.setVisibility(visible);
        listViewPayType.setVisibility(visible);
        llPayPiece.setVisibility(visible);
        //支付选项
        viewParentNumPicker.setVisibility(visible);
        txTimePeriodTips.setVisibility(visible);
        viewParentMoney.setVisibility(visible);
        // Resets only the car label. The checked flags in carList stay as they were.
        setCarText("未选择");
        if (close) {
            llCouponRoot.setVisibility(View.GONE);
            layoutDiscountPanel.setVisibility(visible);
        }
    }

    @Override
    public void setTimeAllowText(String timeAllow) {
        // Empty or null text falls back to the berth input hint loaded in initData.
        // setTimeAllowNote below behaves the same way.
        if (!TextUtils.isEmpty(timeAllow)) {
            txTimeAllow.setText(timeAllow);
        } else {
            txTimeAllow.setText(hintText);
        }
    }

    @Override
    public void setTimeAllowNote(String timeAllow) {
        if (!TextUtils.isEmpty(timeAllow)) {
            txTimeAllow.setText(timeAllow);
        } else {
            txTimeAllow.setText(hintText);
        }
    }

    @Override
    public void onCouponsLoaded(boolean success, ResCouponList list) {
        // Renewal mode ignores coupon results entirely.
        if (parkType == 0) {
            //优惠券可用情况
            boolean hasCoupon = AppPreferences.getDefaultInstance().isCityHasCoupon();
            // The coupon panel needs two things: a selected pay type other than balance, and a
            // city preference that allows coupons.
            if (!PAY_TYPE_BALANCE.equals(getPayTypeCode()) && hasCoupon) {
                // A null list leaves the panel's visibility unchanged but still refreshes the
                // coupon text and actual pay. onItemClick relies on this when it passes null.
                if (list != null && list.usablecount >= 0) {
                    llCouponRoot.setVisibility(View.VISIBLE);
                }
                //优惠券数目
                if (list != null) {
                    txCouponCount.setText(String.format("%s张可用", list.usablecount));
                }
                refreshCouponAndPay();
            } else {
                //根据优惠券可用情况隐藏券面板
                llCouponRoot.setVisibility(View.GONE);
            }
        }
    }

    private void refreshCouponMoney() {
        String couponDescription = presenter.getCouponDescription();
        // With no coupon description, the text reads "未使用" and is drawn unselected. Otherwise it
        // shows the description and is drawn selected.
        if (TextUtils.isEmpty(couponDescription)) {
            txCouponMoney.setText("未使用");
            txCouponMoney.setSelected(false);
        } else {
            txCouponMoney.setText(couponDescription);
            txCouponMoney.setSelected(true);
        }
    }

    private void refreshCouponAndPay() {
        refreshCouponMoney();
        refreshActualPay();

    }

    private void refreshActualPay() {
        // The presenter supplies the payable amount, and MoneyUtils formats it for display.
        String payable = presenter.getActualPay();
        txMoneyActualPay.setText(MoneyUtils.formatMoney(payable));
    }

    @Override
    public void setNeedPayText(String needPay) {
        txMoneyNeedPay.setText(needPay);
    }

    /**
     * 优惠时间段
     */
    @Override
    public void setTimePeriodTips(String tips) {
        boolean enable = AppPreferences.getDefaultInstance().isKeyEnabledByDefault("discount");
        // Tips show only when non-empty and either the coupon pay type is selected or renewal mode
        // has the "discount" key enabled. Slashes become hyphens, so "a/b" shows as "a-b".
        if (tips != null && !TextUtils.isEmpty(tips) &&
                (PAY_TYPE_COUPON.equals(getPayTypeCode()) || (parkType != 0 && enable))) {
            tips = tips.replaceAll("/", "-");
            txTimePeriodTips.setText(tips);
            txTimePeriodTips.setVisibility(View.VISIBLE);
        } else {
            txTimePeriodTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDiscountPanel(boolean discountEnable, String before, String rate) {
        boolean enable = AppPreferences.getDefaultInstance().isKeyEnabledByDefault("discount");
        // Depends on the current visibility of the period tips, so setTimePeriodTips must run
        // before this for the check to see up-to-date state. Renewal mode skips that visibility
        // condition.
        if (discountEnable && enable && (txTimePeriodTips.getVisibility() == View.VISIBLE || parkType != 0)) {
            txDiscountBeforePrice.setText(MoneyUtils.formatMoney(before));
            txDiscountRate.setText(getString(R.string.discount_rare, MoneyUtils.formatRate(rate)));
            layoutDiscountPanel.setVisibility(View.VISIBLE);
        } else {
            layoutDiscountPanel.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param aliasSelectypes 支付方式
     * @param selectTypes 车辆类型
     */
    @Override
    public void onSelectTypesLoaded(List<ResPark.SelectTypeInfo> aliasSelectypes, List<ResPark.SelectTypeInfo> selectTypes) {
        // Cleared and refilled rather than replaced, because the adapters hold these same list
        // objects. A new list would detach them from the displayed data.
        carList.clear();
        if (selectTypes != null && !selectTypes.isEmpty()) {

            carList.addAll(selectTypes);
        }
        payTypes.clear();
        if (aliasSelectypes != null && !aliasSelectypes.isEmpty()) {
            payTypes.addAll(aliasSelectypes);
        }
        // The refreshes that follow re-apply the saved default selections to the new items.
        setCarText("未选择");
        refreshPayTypeList();
        refreshCarList();
    }

    @Override
    public void setApplyEnabled(boolean enable) {
        // Clickable and enabled are always set together, so a disabled button also ignores clicks.
        btnParkApply.setClickable(enable);
        if (enable) {
            btnParkApply.setEnabled(true);
        } else {
            btnParkApply.setEnabled(false);
        }
    }

    /**
     * 不用优惠券重新算钱的缴费
     */
    private void recalculateMoney() {
        // A charge is queried only for a full-length code with more than 0.1 hour chosen.
        // Otherwise the presenter charge is cleared, both amounts show 0.00, and the tips and
        // discount panel are hidden.
        if (inputPlate.length() == inputLength && selectedHours > 0.1) {
            queryChargeWithoutCoupon();
        } else {
            presenter.clearCharge();
            txMoneyNeedPay.setText("0.00");
            txMoneyActualPay.setText("0.00");
            setTimePeriodTips("");
            setDiscountPanel(false, "0.00", "10");
        }
        // Every recalculation drops the chosen coupon, so changing hours, car type or pay type
        // means picking the coupon again.
        couponPresenter.setSelectedCoupon(null);
    }

    /**
     * 支付方式显示处理
     */
    private void refreshPayTypeList() {
        boolean hasMultiple = payTypes.size() > 1;
        boolean couponAvaiable = presenter.isCouponAvailable();
        if (parkType == 0) {
            //按照城市支付类型判断，如支持多值则显示多类型选择面板
            int checkedIndex = -1;
            if (hasMultiple) {
                rlay_payoption.setVisibility(View.VISIBLE);
                llPayPiece.setVisibility(View.VISIBLE);
                // The saved default wins, falling back to balance. If several items share that
                // type code, the last match is the one checked.
                String payType = AppPreferences.getDefaultInstance().getDefaultPayType();
                if (TextUtils.isEmpty(payType)) {
                    payType = PAY_TYPE_BALANCE;
                }
                int total = payTypes.size();
                for (int i = 0; i < total; i++) {
                    ResPark.SelectTypeInfo info = payTypes.get(i);
                    if (payType.equals(info.type)) {
                        checkedIndex = i;
                    }
                    if (PAY_TYPE_COUPON.equals(info.type) && couponAvaiable) {
                        // Copies the presenter's selected coupon text onto the coupon pay item so
                        // the list can show it.
                        info.couponTip = presenter.getSelectedCoupon().displaycontent;
                    }
                }
                if (checkedIndex != -1) {
                    payTypes.get(checkedIndex).checked = true;
                    //默认选中上一次的支付方式
                    setCheckBoxChecked(cbPayType, true);
                    setPayTypeText(payTypes.get(checkedIndex).name);
                } else {
                    // When the default is not in the list, the checkbox stays unchecked, which
                    // leaves the dropdown open for the user to choose.
                    setCheckBoxChecked(cbPayType, false);
                }
                // The hour and money section follows the saved default code, even when that code
                // matched no list item.
                if (PAY_TYPE_COUPON.equals(payType)) {
                    setPayOptionVisible(true);
                } else {
                    setPayOptionVisible(false);
                }
                ListView listView = listViewPayType.getListView();
                // The adapter is created on the first refresh only. Later refreshes just notify
                // it, since it wraps the same list.
                if (payTypeAdapter == null) {
                    payTypeAdapter = new FastCarTypeAdapter(getActivity(), payTypes);
                    listView.setAdapter(payTypeAdapter);
                    listView.setOnItemClickListener(this);
                } else {
                    payTypeAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(listView, 0);
            } else {
                rlay_payoption.setVisibility(View.GONE);
                listViewPayType.setVisibility(View.GONE);
                llPayPiece.setVisibility(View.GONE);
                // With one or no pay types, getPayTypeCode returns that single type or balance.
                // The hour section shows only when this is the coupon type and the list is not
                // empty.
                String payType = getPayTypeCode();
                if (PAY_TYPE_COUPON.equals(payType) && !payTypes.isEmpty()) {
                    setPayOptionVisible(true);
                } else {
                    setPayOptionVisible(false);
                }
            }
        }

        else {
            // In renewal mode, the pay selectors are hidden and the hour and money section is
            // always shown.
            rlay_payoption.setVisibility(View.GONE);
            listViewPayType.setVisibility(View.GONE);
            llPayPiece.setVisibility(View.GONE);
            setPayOptionVisible(true);
        }
    }

    public void refreshCarList() {
        boolean hasMultiple = carList != null && carList.size() > 1;
        if (parkType == 0) {
            //根据车辆选择渲染面板 按照服务器返回的车辆类型判断面板显示
            if (hasMultiple) {
                rlay_cars.setVisibility(View.VISIBLE);
                llCarPiece.setVisibility(View.VISIBLE);
                //默认选中上一次的车辆类型
                String carType = AppPreferences.getDefaultInstance().getDefaultCarType();
                int checkedIndex = -1;
                if (!TextUtils.isEmpty(carType)) {
                    int size = carList.size();
                    for (int i = 0; i < size; i++) {
                        if (carType.equals(carList.get(i).type)) {
                            checkedIndex = i;
                        }
                    }
                    if (checkedIndex != -1) {
                        carList.get(checkedIndex).checked = true;
                        setCheckBoxChecked(cbCar, true);
                        setCarText(carList.get(checkedIndex).name);
                    } else {
                        setCheckBoxChecked(cbCar, false);
                    }
                } else {
                    setCheckBoxChecked(cbCar, false);
                }
                ListView listView = listViewCar.getListView();
                if (carAdapter == null) {
                    carAdapter = new FastCarTypeAdapter(getActivity(), carList);
                    listView.setAdapter(carAdapter);
                    listView.setOnItemClickListener(this);
                } else {
                    carAdapter.notifyDataSetChanged();
                }
                TitleBarHelper.setListViewHeight(listView, 0);
            } else {
                rlay_cars.setVisibility(View.GONE);
                listViewCar.setVisibility(View.GONE);
                llCarPiece.setVisibility(View.GONE);
            }
        }
        else {
            rlay_cars.setVisibility(View.GONE);
            listViewCar.setVisibility(View.GONE);
            llCarPiece.setVisibility(View.GONE);
        }
    }

    private void setPayTypeText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            text = "未选择";
        }
        // Any text other than "未选择" marks the checkbox selected, which is how the chosen state is
        // styled.
        boolean hasChoosen = !"未选择".equals(text);
        cbPayType.setSelected(hasChoosen);
        cbPayType.setText(text);
    }

    private void setCarText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            text = "未选择";
        }
        boolean hasChoosen = !"未选择".equals(text);
        cbCar.setSelected(hasChoosen);
        cbCar.setText(text);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list that was clicked is found by comparing the adapter view with each ListView.
        // Exactly one item in that list ends up checked, and checking the box collapses the
        // dropdown.
        if (adapterView == listViewPayType.getListView()) {
            int total = payTypes.size();
            for (int j = 0; j < total; j++) {
                payTypes.get(j).checked = false;
            }
            payTypes.get(i).checked = true;
            setPayTypeText(payTypes.get(i).name);
            payTypeAdapter.notifyDataSetChanged();
            setCheckBoxChecked(cbPayType, true);
            if (PAY_TYPE_COUPON.equals(payTypes.get(i).type)) {
                setPayOptionVisible(true);
            } else {
                setPayOptionVisible(false);
                // A non-coupon pay type re-runs the coupon panel logic with a null list, which
                // hides the panel when balance is chosen.
                onCouponsLoaded(true, null);
            }
        } else if (adapterView == listViewCar.getListView()) {
            int total = carList.size();
            for (int j = 0; j < total; j++) {
                carList.get(j).checked = false;
            }
            carList.get(i).checked = true;
            setCarText(carList.get(i).name);
            carAdapter.notifyDataSetChanged();
            setCheckBoxChecked(cbCar, true);
        }
        // Runs for a click in either list, and so also clears any chosen coupon.
        recalculateMoney();
    }

    private void setPayOptionVisible(boolean visible) {
        int visible1 = visible ? View.VISIBLE : View.GONE;
        viewParentNumPicker.setVisibility(visible1);
        txTimePeriodTips.setVisibility(visible1);
        viewParentMoney.setVisibility(visible1);
        // The tips stay hidden while they have no text, even when the section is shown.
        if (TextUtils.isEmpty(txTimePeriodTips.getText())) {
            txTimePeriodTips.setVisibility(View.GONE);
        }
    }

    private void setCheckBoxChecked(CheckBox box, boolean checked) {
        // Checked means collapsed: true hides the dropdown list and false shows it.
        if (box == cbCar) {
            cbCar.setChecked(checked);
            listViewCar.setVisibility((!checked) ? View.VISIBLE : View.GONE);
        } else {
            cbPayType.setChecked(checked);
            listViewPayType.setVisibility((!checked) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @OnClick({R.id.parking_apply_park_btn, R.id.tx_coupon_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parking_apply_park_btn:
                applyPark();
                break;
            case R.id.tx_coupon_money:
                // Passes the current hours to the coupon chooser. A chosen coupon is handled in
                // onActivityResult under request code 7.
                presenter.chooseCoupon(FastBuyedFragment.this, selectedHours);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 7 is read. The coupon comes from the
        // "INTENT_USE_COUPON_NOW" extra and replaces the current selection before the coupon text
        // and actual pay are redrawn.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            ResCouponEntity selectCoupon = (ResCouponEntity) data.getSerializableExtra("INTENT_USE_COUPON_NOW");
            couponPresenter.setSelectedCoupon(selectCoupon);
            refreshCouponAndPay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the signed-in user changed since the last initData or onResume in new-park mode,
        // the hours reset to the picker's value, the input is processed again and the hour section
        // is hidden.
        if (!CityHelper.getInstance().getUserId().equals(userId) && parkType == 0) {
            //时间选择重置
            viewTimerBuyed.reset();
            selectedHours = viewTimerBuyed.getTimeValue();
            //费用计算重置
            onInputChanged(inputPlate);
            setPayOptionVisible(false);
        }
        userId = CityHelper.getInstance().getUserId();
    }

    /**
     * 车类型选中状态代码
     */
    private String getCarTypeCode() {
        // The last checked item wins, but a single-item list always yields that item and an empty
        // list yields the default. In renewal mode the list is ignored and the saved default, or
        // "1", is used instead.
        String carTypeCode = null;
        int size = carList.size();
        for (int i = 0; i < size; i++) {
            if (carList.get(i).checked) {
                carTypeCode = carList.get(i).type;
            }
        }
        //若只有一个车类型，则默认选中之
        if (size == 1) {
            carTypeCode = carList.get(0).type;
        } else if (size == 0) {
            carTypeCode = CAR_TYPE_DEFAULT;
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            carTypeCode = AppPreferences.getDefaultInstance().getDefaultCarType();

            carTypeCode = TextUtils.isEmpty(carTypeCode) ? CAR_TYPE_DEFAULT : carTypeCode;
        }
        return carTypeCode;
    }

    /**
     * 支付选中状态代码
     */
    private String getPayTypeCode() {
        // Same rules as the car type. For example, items "1" unchecked and "2" checked yield "2".
        // In renewal mode the result is always the coupon code.
        String payTypeCode = null;
        int size = payTypes.size();
        for (int i = 0; i < size; i++) {
            if (payTypes.get(i).checked) {
                payTypeCode = payTypes.get(i).type;
            }
        }
        //若只有一种支付，则选中该支付
        if (size == 1) {
            payTypeCode = payTypes.get(0).type;
        } else if (size == 0) {
            payTypeCode = PAY_TYPE_BALANCE;
        }
        parkType = getParkActivity().getIntent().getIntExtra("type", 0);
        if (parkType != 0) {
            payTypeCode = PAY_TYPE_COUPON;
        }
        return payTypeCode;
    }

    @Override
    public int getParkType() {
        return parkType;
    }

    public FastParkActivity getParkActivity() {
        return (FastParkActivity) getActivity();
    }

    public void queryCharge() {
        // The charge query that includes coupons, used when the code is completed.
        // queryChargeWithoutCoupon below passes a null coupon instead.
        presenter.calculateCharge(inputPlate, selectedHours, getCarTypeCode());
    }

    public void queryChargeWithoutCoupon() {
        presenter.recalculateCharge(inputPlate, selectedHours, null, getCarTypeCode());
    }

    private void applyPark() {
        // The coupon type sends a prepaid request with the hours. Any other type sends a park
        // request with only the code and car type.
        if (PAY_TYPE_COUPON.equals(getPayTypeCode())) {
            presenter.applyPrepay(inputPlate, selectedHours, true, getCarTypeCode());
        } else {
            presenter.applyPark(inputPlate, getCarTypeCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns the flashlight off on destroy if it was ever created.
        if (flashController != null) {
            flashController.switchFlashLight(getContext(), false);
        }
    }

    @NeedsPermission("android.permission.CAMERA")
    void openFlashlight() {
        ToastUtil.showDebug("permi---getPermission");
        // The controller is created lazily and its state follows cbLight. On any exception the box
        // is unchecked, which fires its listener again and takes the switch-off path, and a
        // message asks the user to check the camera.
        try {
            if (null == flashController) {
                flashController = new FlashLightController();
            }
            if (cbLight.isChecked()) {
                flashController.switchFlashLight(getContext(), true);
            } else {
                flashController.switchFlashLight(getContext(), false);
            }
        } catch (Exception e) {
            cbLight.setChecked(false);
            showMessage("请检查相机权限或是否被占用");
        }
    }


    @Override
    public void onBalanceChanged(Double distance) {
    }

    @OnShowRationale("android.permission.CAMERA")
    void showCameraRationale(PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        // Continues the request straight away without showing any explanation to the user.
        request.proceed();
    }

    @OnPermissionDenied("android.permission.CAMERA")
    protected void onCameraDenied() {
        // A denied camera permission only produces a debug toast, and the light checkbox keeps its
        // state.
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void onCameraNeverAskAgain() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated permissions helper, which runs openFlashlight when the
        // camera permission is granted.
        FastBuyedPermissions.handlePermissionResult(FastBuyedFragment.this, requestCode, grantResults);
    }
}
