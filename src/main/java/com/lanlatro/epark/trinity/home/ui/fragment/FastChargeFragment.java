/*
 * Screen for typing a plate number of a fixed length to apply for charging, with a checkbox that
 * switches the camera flash. Each finished input from the group edit box goes to onPlateInput. A
 * length other than plateLength disables the apply button, while a full-length plate goes to the
 * presenter's checkPlate, and the presenter's reply through onApplyEnableChanged sets the button
 * state. Toggling the checkbox goes through FastChargePermissions, which calls toggleFlashLight
 * only while camera permission is held. onDestroy turns the light off if a controller was ever
 * created.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.Manifest;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.trinity.home.contract.ChargeContract;
import com.lanlatro.epark.trinity.home.presenter.FastChargePresenter;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.camera.FlashLightController;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FastChargeFragment extends BasisFragment<FastChargePresenter> implements View.OnClickListener, ChargeContract.ChargeView {

    public static final int PLATE_LENGTH = 7;
    /**
     * Static and not final, so a change made anywhere applies to every instance; setInputLength
     * and onPlateInput both read it, so the box length and the length check stay equal.
     */
    public static int plateLength = PLATE_LENGTH;
    @Bind(R.id.sc_fast_charge)
    ScrollView scrollView;
    @Bind(R.id.apply_charge_btn)
    Button btnParkApply;
    @Bind(R.id.charge_group_edit_text)
    GroupEditTextViewNew groupEdit;
    @Bind(R.id.tx_charge_time_allow)
    TextView txTimeAllow;
    @Bind(R.id.charge_cb_light)
    CheckBox cbLight;

    private FlashLightController flashLight;
    /**
     * Last text from the input box; queryPlate sends this value to the presenter, so onPlateInput
     * stores it before it calls queryPlate.
     */
    private String inputText = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_charge;
    }

    @Override
    public void initPresenter() {
        presenter = new FastChargePresenter(mActivity, this, null);
    }

    @Override
    public void initData() {
        //设置输入框的长度
        setInputLength();
        //初始为空输入，申请按钮不可用
        onPlateInput("");
        // Replaces any click listener the button already had with this fragment; onClick then
        // dispatches by view id.
        btnParkApply.setOnClickListener(this);
    }

    @Override
    public void initView(View rootView) {
        // Besides the empty call in initData, this is the only path into onPlateInput.
        groupEdit.setOnInputFinishListener(new GroupEditTextViewNew.OnInputFinishListener() {
            @Override
            public void onInputFinish(String po) {
                onPlateInput(po);
            }
        });
        cbLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any change, on or off, goes through the permission check; toggleFlashLight then
                // reads the checked state to pick on or off.
                FastChargePermissions.requestCameraPermission(FastChargeFragment.this);
            }
        });
    }


    private void setInputLength() {
        groupEdit.setInputLength(plateLength);
    }

    private void onPlateInput(String inputText) {
        this.inputText = inputText;
        // Example: with plateLength at its default of 7, six characters disable the button, while
        // seven leave the decision to the presenter's reply; the empty string from initData
        // disables it.
        if (this.inputText.length() != plateLength) {
            setApplyEnabled(false);
        } else {
            queryPlate();
        }
    }


    /**
     * 申请按钮状态
     *
     * @param enabled true 可以点击 false 不可以点击
     */
    public void setApplyEnabled(boolean enabled) {
        // Clickable and enabled are set together, so a false value both ignores touches and shows
        // the disabled look.
        btnParkApply.setClickable(enabled);
        if (enabled) {
            btnParkApply.setEnabled(true);
        } else {
            btnParkApply.setEnabled(false);
        }
    }

    /**
     * 快捷申请按钮
     *
     * @param v
     */
    @OnClick({R.id.apply_charge_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_charge_btn://立即申请
                // The apply data comes from the presenter, not from inputText held here.
                presenter.startApply(mActivity, presenter.getApplyInfo());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // flashLight exists only after toggleFlashLight has run, so the null check skips a light
        // that was never created; this runs before super.onDestroy.
        if (flashLight != null) {
            flashLight.switchFlashLight(getContext(), false);
        }
        super.onDestroy();
    }

    private void queryPlate() {
        presenter.checkPlate(inputText);
    }


    @Override
    public void onApplyEnableChanged(boolean isEnable) {
        setApplyEnabled(isEnable);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void toggleFlashLight() {
        ToastUtil.showDebug("permi---getPermission");
        //切换闪光灯开关状态
        try {
            // Created on the first toggle and reused after that.
            if (flashLight == null) {
                flashLight = new FlashLightController();
            }
            if (cbLight.isChecked()) {
                flashLight.switchFlashLight(getContext(), true);
            } else {
                flashLight.switchFlashLight(getContext(), false);
            }
        } catch (Exception e) {
            cbLight.setChecked(false);
            showMessage("请检查相机权限或是否被占用");
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        ToastUtil.showDebug("permi---showRationaleForCallPhone");
        // Nothing is shown to the user beyond the showDebug call; the request goes straight on to
        // the system dialog.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    protected void showDeniedForCamera() {
        ToastUtil.showDebug("permishow--showDeniedForCallPhone");

    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so FastChargePermissions can pick toggleFlashLight, the denied handler or the
        // never-ask handler.
        FastChargePermissions.onCameraPermissionResult(this, requestCode, grantResults);

    }
}
