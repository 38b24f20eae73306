/*
 * Runs a vehicle verification screen. initData reads a ResCarVeri from the intent, and initView
 * uses its codelen and enginelen to hide each input row, ask for the full number, or ask for the
 * last N characters. One shared watcher re-checks both fields after every edit and enables the
 * submit button only when both pass isLengthValid. Submitting sends the plate, the energy flag and
 * the trimmed inputs to CarVeriPresenter.verifyCar. initView dereferences carInfo directly, so the
 * extra must be present.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlatro.epark.parking.contract.CarVeriContract;
import com.lanlatro.epark.parking.model.CarBindModel;
import com.lanlatro.epark.parking.presenter.CarVeriPresenter;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.ui.dialog.PictureDialog;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;

/**
 * 车辆验证
 */

public class VeriCarPlateActivity extends BasisActivity<CarVeriPresenter> implements CarVeriContract.CarVeriView {
    /**
     * Intent extra key under which the caller passes the ResCarVeri that initData reads.
     */
    public static final String EXTRA_VER_DATA = "INTENT_FLAG_VER_DATA";

    @Bind(R.id.tx_veri_car_num)
    TextView txVeriCarNum;
    @Bind(R.id.iv_frame_num)
    ImageView ivFrameNum;
    @Bind(R.id.et_frame_num)
    EditText etFrameNum;
    @Bind(R.id.iv_engine_num)
    ImageView ivEngineNum;
    @Bind(R.id.et_engine_num)
    EditText etEngineNum;
    @Bind(R.id.btn_veri_car)
    Button btnVeriCar;
    @Bind(R.id.rl_frame_car)
    RelativeLayout rlFrameCar;
    @Bind(R.id.rl_frame_engine)
    RelativeLayout rlFrameEngine;

    private PictureDialog pictureDialog;
    /**
     * Supplies the plate, the energy flag and the length rules, which are read during setup, on
     * every text change and on submit.
     */
    private ResCarVeri carInfo;

    private final int frameMode = 1;
    private final int engineMode = 1;

    public static final int REQUEST_CODE_CAPTURE = 6;
    public static final int REQUEST_CODE_SCAN = 7;

    @Override
    public int getLayoutId() {
        return R.layout.activity_veri_car_num;
    }

    @Override
    public void initPresenter() {
        presenter = new CarVeriPresenter(this, this, new CarBindModel());
    }

    @Override
    public void initData() {
        // getSerializableExtra returns null when the extra is absent, and initView would then
        // throw on carInfo.platenum.
        carInfo = (ResCarVeri) getIntent().getSerializableExtra(EXTRA_VER_DATA);
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("验证车牌", this, null);
        txVeriCarNum.setText(carInfo.platenum);

        /** 车架号设置 */
        if (1 == carInfo.data.iscode) {

        }
        if (carInfo.data.codelen == 0) { // 车架号:0隐藏区域，99需完整录入，其余为需填写的后N位
            rlFrameCar.setVisibility(View.GONE);
        } else if (carInfo.data.codelen == 99) {
            etFrameNum.setHint("请输入完整的车架号");
            // A full entry is capped at 25 characters, while isLengthValid accepts any trimmed
            // length above 3. So 4 to 25 characters pass.
            etFrameNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(25)
            });
            etFrameNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // For example, codelen 6 gives a hint for the last 6 characters and a 6-character
            // filter. isLengthValid then requires exactly 6 characters after trimming.
            etFrameNum.setHint("请输入车架号后" + carInfo.data.codelen + "位");
            etFrameNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(carInfo.data.codelen)
            });
            etFrameNum.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        /** 发动机号设置 */
        if (carInfo.data.enginelen == 0) { // 发动机号:0隐藏区域，99需完整录入，其余为需填写的后N位
            // A hidden row never blocks submit, because isLengthValid treats a length of 0 as
            // always valid.
            rlFrameEngine.setVisibility(View.GONE);
        } else if (carInfo.data.enginelen == 99) {
            etEngineNum.setHint("请输入完整的车发动机号");
            etEngineNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(25)
            });
            etEngineNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            etEngineNum.setHint("请输入发动机号后" + carInfo.data.enginelen + "位");
            etEngineNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(carInfo.data.enginelen)
            });
            etEngineNum.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        addTextWatchers();
        // Submit starts enabled only if the fields already pass, for example when both are hidden.
        setSubmitEnabled(isLengthValid(etFrameNum, carInfo.data.codelen)
                && isLengthValid(etEngineNum, carInfo.data.enginelen));
    }

    /**
     * One instance is shared by both inputs. Whichever field changes, both are re-checked, since
     * enabling depends on the pair. It reads carInfo only when text changes, which happens after
     * initData.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            boolean frame = isLengthValid(etFrameNum, carInfo.data.codelen);
            boolean engine = isLengthValid(etEngineNum, carInfo.data.enginelen);
            setSubmitEnabled(frame && engine);
        }
    };

    private void addTextWatchers() {
        etFrameNum.addTextChangedListener(textWatcher);
        etEngineNum.addTextChangedListener(textWatcher);
    }

    /**
     * 检查编辑框的长度是否符合要求
     *
     * @return false:不能被提交，true:能够被提交
     */
    private boolean isLengthValid(EditText et, int len) {
        // Trimming means spaces do not count. With len 6, " AB1234 " trims to 6 characters and
        // passes, while "AB123 " trims to 5 and fails.
        String text = et.getText().toString().trim();
        int length = text.length();
        boolean flag = true;
        if (len == 0) {
            flag = true;
        } else if (len == 99) {
            flag = length > 3;
        } else {
            flag = length == len;
        }
        return flag;
    }

    private void setSubmitEnabled(boolean enabled) {
        TitleBarHelper.setButtonEnabled(btnVeriCar, enabled);
    }

    /**
     * The ids listed here match the three views the binder attaches listeners to. The switch
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_frame_num, R.id.iv_engine_num, R.id.btn_veri_car})
    public void onClick(View v) {
        switch (v.getId()) {
            // 显示车架号图片
            case R.id.iv_frame_num:
                showPictureDialog(R.drawable.plate_bg_vin);
                break;
            // 显示发动机号图片
            case R.id.iv_engine_num:
                showPictureDialog(R.drawable.plate_bg_engine);
                break;
            // 提交车架号、发动机号
            case R.id.btn_veri_car:
                submitVerify();
                break;
        }
    }

    private void showPictureDialog(int drawable) {
        // The dialog is created once and reused. A second tap while it is open skips show and only
        // swaps the image through setImage.
        if (pictureDialog == null) {
            pictureDialog = new PictureDialog(mActivity);
        }
        if (!pictureDialog.isShowing()) {
            pictureDialog.show();
        }
        pictureDialog.setImage(drawable);
    }

    /**
     * 提交车架号、发动机号
     */
    private void submitVerify() {
        // The values are trimmed the same way as in isLengthValid, so what is sent is what was
        // validated. A hidden field sends whatever text it holds.
        String frameNum = etFrameNum.getText().toString().trim();
        String engineNum = etEngineNum.getText().toString().trim();
        presenter.verifyCar(carInfo.platenum, carInfo.isEnergyCar, true, frameNum, engineNum);
    }

}
