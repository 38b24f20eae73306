/*
 * Registration screen that collects a phone, SMS code, password, checkbox and, optionally, a
 * graphic code, and enables its two buttons as those inputs change. A single textWatcher
 * re-evaluates both the submit and send-code buttons on every edit, and the checkbox listener
 * re-runs it directly. CountDownHelper is shared with RegisterPresenter, which sends codes,
 * registers and opens the register URL.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.contract.RegisterContract;
import com.lanlatro.epark.login.model.RegisterModel;
import com.lanlatro.epark.login.presenter.RegisterPresenter;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.misc.CountDownHelper;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

public class RegisterActivity extends BasisActivity<RegisterPresenter> implements View.OnClickListener,
        RegisterContract.RegisterView {
    public static final String REGISTER_SUCC_FLAG = "RX_FLAG_REGISTER_SUCC";
    @Bind(R.id.iv_register_head)
    View ivHead;
    @Bind(R.id.iv_register_close)
    View backBtn;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.code_tx)
    EditText etSecurityCode;
    @Bind(R.id.evc_view)
    EImgVeriCodeView evcView;
    @Bind(R.id.save_check)
    CheckBox cbSave;
    @Bind(R.id.code_btn)
    TextView btnSecurityCode;
    @Bind(R.id.tx_register_url)
    TextView txRegisterUrl;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.et_pwd)
    EditText etPwd;

    private ValueAnimator animator;

    private CountDownHelper codeTimer;

    private boolean graphicCodeEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        // The countdown helper is registered through addPresenter and also given to
        // RegisterPresenter, so the presenter and the watcher below work with the same countdown
        // state on btnSecurityCode.
        codeTimer = new CountDownHelper(this, null, null, btnSecurityCode);
        addPresenter(codeTimer);

        presenter = new RegisterPresenter(this, this, new RegisterModel());
        presenter.setCountDownHelper(codeTimer);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        btnCommit.setOnClickListener(this);
        btnCommit.setEnabled(false);
        btnSecurityCode.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        txRegisterUrl.setOnClickListener(this);
        etPhone.addTextChangedListener(textWatcher);
        etSecurityCode.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        // Toggling the checkbox is not a text change, so the watcher is invoked directly; it reads
        // the current field values and ignores the arguments passed.
        cbSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textWatcher.onTextChanged(etPhone.getText(), 0, 0, 0);
            }
        });
        btnCommit.setEnabled(false);
        initGraphicCode();
    }

    private void initGraphicCode() {
        // This preference key decides whether the graphic code view is shown and feeds the
        // watcher; graphicCodeEnabled is also passed to both refreshButtonEnabled calls.
        graphicCodeEnabled = AppPreferences.getDefaultInstance().isKeyEnabledByDefault("graphic_verification_code");
        evcView.setVisibility(graphicCodeEnabled ? View.VISIBLE : View.GONE);
        if (graphicCodeEnabled) {
            evcView.addTextWatcher(textWatcher);
        }
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            super.beforeTextChanged(text, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submit can be enabled only with a valid phone, the checkbox ticked, a non-blank code
            // and a trimmed password of 6 or more characters. The final decision then goes to
            // evcView, which receives graphicCodeEnabled.
            if (DurationFormatUtil.isPhoneNumber(etPhone.getText().toString()) && cbSave.isChecked()
                    && !TextUtils.isEmpty(etSecurityCode.getText().toString().trim())
                    && isPwdValid(etPwd.getText().toString().trim())) {
                evcView.refreshButtonEnabled(graphicCodeEnabled, btnCommit);
            } else {
                btnCommit.setEnabled(false);
            }
            if (DurationFormatUtil.isPhoneNumber(etPhone.getText().toString())) {
                // While a countdown runs, the send-code button is left as the helper set it, so
                // typing cannot re-enable it early; an invalid phone always disables it.
                if (codeTimer == null || !codeTimer.isCountingDown()) {
                    evcView.refreshButtonEnabled(graphicCodeEnabled, btnSecurityCode);
                }
            } else {
                btnSecurityCode.setEnabled(false);
            }
        }
    };

    public boolean isPwdValid(String pwd) {
        // Checks the length after the caller's trim: '  12345 ' becomes '12345', which has 5
        // characters and fails.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_close:
                finish();
                break;
            case R.id.btn_commit:
                String phone = etPhone.getText().toString();
                String pwd = etPwd.getText().toString().trim();
                String code = etSecurityCode.getText().toString().trim();
                // The password and code are sent trimmed, and the phone goes through
                // normalizePhone.
                presenter.register(DurationFormatUtil.normalizePhone(phone), pwd, code);
                break;
            case R.id.tx_register_url:
                presenter.openRegisterUrl();
                break;
            case R.id.code_btn:
                String phoneStr = etPhone.getText().toString();
                // An empty phone and a malformed phone get separate messages; only a valid number
                // is normalized and sent to the presenter.
                if (TextUtils.isEmpty(phoneStr)) {
                    showMessage("请输入手机号码");
                } else if (!DurationFormatUtil.isPhoneNumber(phoneStr)) {
                    showMessage("请输入正确的手机号码");
                } else {
                    presenter.sendSecurityCode(DurationFormatUtil.normalizePhone(etPhone.getText().toString()));
                }
                break;
        }
    }
}
