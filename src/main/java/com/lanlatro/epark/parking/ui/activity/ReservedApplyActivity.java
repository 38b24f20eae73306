/*
 * Lets the user reserve a parking berth. It shows the berth location, berth code and tip taken
 * from the ResReservedApplyInfo in the intent, lists the user's plates and submits one chosen
 * plate plus a car type through the presenter. initData fills carPlates, and the adapter keeps
 * that same list object. When the plate-binding screen returns, the list is cleared and refilled
 * in place, so notifyDataSetChanged is enough. Plate taps and radio changes both call
 * updateApplyButton, which caches carType and carNumber for submitApply. With no plates, a bind
 * prompt is shown instead of the list.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedStopAdapter;
import com.lanlatro.epark.parking.contract.ReservedApplyContract;
import com.lanlatro.epark.parking.model.ReservedApplyModel;
import com.lanlatro.epark.parking.presenter.ReservedApplyPresenter;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReservedApplyActivity extends BasisActivity<ReservedApplyPresenter> implements RadioGroup.OnCheckedChangeListener, ReservedApplyContract.ReservedApplyView{

    @Bind(R.id.tx_reserved_berth_loc)
    TextView txBerthLoc;

    @Bind(R.id.tx_reserved_berth)
    TextView txBerthNum;

    @Bind(R.id.rg_reserved)
    RadioGroup radioGroup;

    @Bind(R.id.tx_car_bind)
    TextView txCarBind;

    @Bind(R.id.rv_reserved_apply)
    RecyclerView rvReservedApply;

    @Bind(R.id.btn_to_apply)
    Button btnToApply;

    @Bind(R.id.tx_has_pay_tip_title)
    TextView txTipTitle;

    @Bind(R.id.tx_has_pay_tip)
    TextView txTip;

    @Bind(R.id.rl_reserved_apply_tips)
    RelativeLayout rlTips;

    /**
     * Never reassigned after initData; later changes edit its contents so the adapter's reference
     * stays valid.
     */
    private List<ResCarPlate> carPlates;

    private MultiItemTypeAdapter<ResCarPlate> plateAdapter;

    private ResReservedApplyInfo reservedInfo;

    /**
     * Request code for the plate-binding screen, whose result arrives in onActivityResult.
     */
    public static final int REQUEST_BIND_CAR = 10;

    private String carType;//车的类型，1--为小车，2--为大车

    /**
     * Written only by updateApplyButton, and empty when no plate is selected.
     */
    private String carNumber;//被选中的车牌

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_apply;
    }

    @Override
    public void initPresenter() {
        presenter = new ReservedApplyPresenter(mActivity, this, new ReservedApplyModel());
    }

    @Override
    protected void initData() {
        // A missing "data" extra or a null plate list leaves an empty list, which makes
        // refreshCarViews show the bind prompt.
        reservedInfo = (ResReservedApplyInfo) getIntent().getSerializableExtra("data");
        if(reservedInfo == null || reservedInfo.carnumList == null){
            carPlates = new ArrayList<>();
        }else {
            carPlates = reservedInfo.carnumList;
            // A lone plate not used for a reservation is pre-selected. The button still stays
            // disabled until a car type is chosen, because updateApplyButton runs only on a radio
            // change or a plate tap.
            if(carPlates.size() == 1 && !carPlates.get(0).isReserved()) carPlates.get(0).setSelected(true);
        }
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("车位预定",this,null);
        showBerthInfo();
        setupAdapter();
        refreshCarViews();
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void showBerthInfo() {
        // Null canname or sectionname become empty, so cityname "A", canname null and sectionname
        // "S" give "A  S".
        txBerthLoc.setText(String.format("%s %s %s", reservedInfo.cityname,
                StringUtils.nullToEmpty(reservedInfo.canname),
                StringUtils.nullToEmpty(reservedInfo.sectionname)));

        String berthNum = ActivityNavigator.formatBerthCode(reservedInfo.berthcode);
        txBerthNum.setText(String.format("泊位编号：%s", berthNum));

        // With a hint, only the tip text is set and the container stays as the layout has it; with
        // no hint, the whole container is hidden.
        if(!TextUtils.isEmpty(reservedInfo.hint)){
            txTip.setText(reservedInfo.hint);
        }else{
            rlTips.setVisibility(View.GONE);
        }
    }

    private void refreshCarViews() {
        // Exactly one of the bind prompt and the plate list is visible at a time.
        txCarBind.setVisibility(carPlates.isEmpty() ? View.VISIBLE : View.GONE);
        rvReservedApply.setVisibility(!carPlates.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置车牌的适配器
     */
    private void setupAdapter(){
        // The adapter is built only on the first call. Later calls from onActivityResult just
        // notify it, since it already holds carPlates.
        if(plateAdapter == null){
            rvReservedApply.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            plateAdapter = new ReservedStopAdapter(mActivity, carPlates);
            rvReservedApply.setAdapter(plateAdapter);
            plateAdapter.setOnItemClickListener(new ItemClickListener(){
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    super.onItemClick(view, holder, position);
                    onPlateSelected(position);
                }
            });
        }else{
            plateAdapter.notifyDataSetChanged();
        }
    }

    private void onPlateSelected(int position){
        // Positions outside the current list are ignored.
        if(position < carPlates.size()){
            ResCarPlate plate = carPlates.get(position);
            // Selection is single: every flag is cleared before the tapped plate is marked.
            // Tapping a reserved plate changes nothing.
            if(!plate.isReserved()){//没有被用于预订就能选择
                for(ResCarPlate temp : carPlates){
                    temp.setSelected(false);
                }
                plate.setSelected(true);
                plateAdapter.notifyDataSetChanged();
                updateApplyButton();
            }
        }
    }

    @OnClick({R.id.tx_car_bind,R.id.btn_to_apply})
    public void click(View v){
        switch (v.getId()){
            case R.id.tx_car_bind:
                ActivityNavigator.startActivityForResult(mActivity, BindCarPlateActivityNew.class, REQUEST_BIND_CAR);
                break;
            case R.id.btn_to_apply:
                submitApply();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is read as the new plate list, whatever the request
        // code.
        if(resultCode == Activity.RESULT_OK && data != null){
            carPlates.clear();//清空原来的车牌信息，全部覆盖
            // The "carlist" extra must hold a List of ResCarPlate. Clearing and then adding keeps
            // the same list object that the adapter holds.
            carPlates.addAll((List<ResCarPlate>) data.getSerializableExtra("carlist"));
            refreshCarViews();
            setupAdapter();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids leave carType as it was, but the button state is still recomputed.
        switch (checkedId){
            case R.id.rb_small:
                carType = "1";
                break;
            case R.id.rb_big:
                carType = "2";
                break;
            default:
        }
        updateApplyButton();
    }

    /**
     * 更新预订按钮是否可点
     */
    private void updateApplyButton(){
        // Enabling needs both a car type and a selected plate with a non-empty number. For
        // example, carType "1" with a selected plate numbered "X1" sets carNumber to "X1" and
        // enables the button. With no selected plate, carNumber stays "" and the button is
        // disabled.
        boolean enabled = !TextUtils.isEmpty(carType);
        if(enabled){
            // Reset first so a number from an earlier selection is not kept.
            carNumber = "";
            for(ResCarPlate p : carPlates){
                if(p.isSelelct()) {
                    carNumber = p.carnumber;
                    break;
                }
            }
            enabled = !TextUtils.isEmpty(carNumber);
        }
        TitleBarHelper.setButtonEnabled(btnToApply,enabled);
    }

    public void submitApply(){
        // Sends the values cached by the last updateApplyButton call; the button is clickable only
        // when both were non-empty.
        presenter.applyReserved(carNumber, reservedInfo.berthcode, carType);
    }

    @Override
    public void showReservedDetail(ResReservedDetailInfo info) {
    }
}
