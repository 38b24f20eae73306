/*
 * First step of password recovery: the user enters a phone number, an optional graphic code and a
 * six-digit SMS code, then hands them to ForgetPwdPresenter. A phone number passed in the intent
 * is shown masked, and getPhoneNum swaps the real number back in while the field still holds that
 * exact mask. One shared watcher on every input decides again whether the get-code and next
 * buttons are enabled, deferring to evcView. The countdown helper is shared with the presenter,
 * and the watcher leaves the get-code button alone while it counts down.
 */
package com.lanlatro.epark.login.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.presenter.ForgetPwdPresenter;
import com.lanlatro.epark.login.view.EImgVeriCodeView;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.misc.CountDownHelper;
import com.lanlatro.epark.service.SMSBroadcastReceiver;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 忘记密码 第一步
 */
public class ForgetPwdActivity extends BasisActivity<ForgetPwdPresenter> implements View.OnClickListener {
    /**
     * When an activity started with this request code returns RESULT_OK, this screen finishes as
     * well.
     */
    public static final int REQUEST_CODE = 0x001;
    @Bind(R.id.et_phone_num)
    EditText txPhoneNum;
    @Bind(R.id.code_tx)
    EditText etMsgCode;
    @Bind(R.id.btn_forget_next)
    Button btnNext;
    @Bind(R.id.iv_forget_pwd_head)
    View ivHead;
    @Bind(R.id.iv_forget_pwd_close)
    View ivClose;
    @Bind(R.id.code_btn)
    TextView btnGetCode;

    private ValueAnimator animator;
    private String phoneNum;

    @Bind(R.id.evc_view)
    EImgVeriCodeView evcView;
    private boolean graphicCodeEnabled;
    private CountDownHelper codeButtonHelper;
    SMSBroadcastReceiver smsReceiver = new SMSBroadcastReceiver();

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initPresenter() {
        // The helper drives btnGetCode. It is registered with this activity and also handed to the
        // presenter, so the watcher can ask it whether a countdown is running.
        codeButtonHelper = new CountDownHelper(this, null, null, btnGetCode);
        addPresenter(codeButtonHelper);

        presenter = new ForgetPwdPresenter(this, this, null);
        presenter.setCountDownHelper(codeButtonHelper);
    }

    @Override
    protected void initData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        // 对手机号进行脱敏处理
        if ("yichang".equals("yichang")
                && !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
            maskedPhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
        } else
            maskedPhone = phoneNum;

        // The receiver gets etMsgCode as its target field and is unregistered in onDestroy.
        smsReceiver.register(this, etMsgCode);
    }

    private String maskedPhone;

    @Override
    public void initView() {
        ivClose.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        btnNext.setEnabled(false);

        // The field is prefilled only when the raw extra passes the phone check, with the cursor
        // placed after the masked text.
        if (!TextUtils.isEmpty(maskedPhone) && DurationFormatUtil.isPhoneNumber(phoneNum)) {
            txPhoneNum.setText(maskedPhone);
            txPhoneNum.setSelection(maskedPhone.length());
        }

        etMsgCode.addTextChangedListener(inputWatcher);
        txPhoneNum.addTextChangedListener(inputWatcher);
        initVerifyCode();
        evcView.refreshButtonEnabled(graphicCodeEnabled, btnGetCode);
    }

    /**
     * 初始化图形验证码
     */
    private void initVerifyCode() {
        AppPreferences appPreferences = AppPreferences.getDefaultInstance();
        // A stored preference decides whether the graphic code is used; when it is off, evcView is
        // hidden and its input is not watched.
        graphicCodeEnabled = appPreferences.isKeyEnabledByDefault("graphic_verification_code");
        evcView.setVisibility(graphicCodeEnabled ? View.VISIBLE : View.GONE);
        if (graphicCodeEnabled)
            evcView.addTextWatcher(inputWatcher);
    }

    // 输入观察
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing a masked number leaves text that still has asterisks but no longer matches
            // maskedPhone, so the field is emptied and the full number must be typed. The second
            // callback this causes then sees plain text.
            String trim = txPhoneNum.getText().toString();
            // 如果包含"*"需要判断和脱敏手机号是否相同
            if (trim.contains("*")
                    && (TextUtils.isEmpty(maskedPhone) || !trim.equals(maskedPhone)))
                txPhoneNum.setText(null);

            String phoneStr = txPhoneNum.getText().toString();
            // Only exactly 11 characters make the get-code button a candidate for enabling, and it
            // is skipped while a countdown owns the button.
            if (phoneStr.length() == 11) {
                if (codeButtonHelper == null || !codeButtonHelper.isCountingDown())
                    evcView.refreshButtonEnabled(graphicCodeEnabled, btnGetCode);
            } else {
                btnGetCode.setEnabled(false);
            }

            // Next needs a 6-character SMS code and an 11-character phone number;
            // evcView.refreshButtonEnabled then sets the final state, given whether the graphic
            // code is enabled.
            if (etMsgCode.getText().toString().length() == 6&&phoneStr.length() == 11) {
                evcView.refreshButtonEnabled(graphicCodeEnabled, btnNext);
            } else {
                btnNext.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forget_pwd_close:
                finish();
                break;
            case R.id.btn_forget_next:
                String code = etMsgCode.getText().toString().trim();
                presenter.verifySmsCode(getPhoneNum(), code);
                break;
            case R.id.code_btn:
                // Empty and malformed numbers are rejected with a message before any request
                // reaches the presenter.
                String phoneNum = getPhoneNum();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("请输入手机号码");
                } else if (!DurationFormatUtil.isPhoneNumber(phoneNum))
                    showMessage("请输入正确的手机号码");
                else{
                    presenter.requestSmsCode(phoneNum);
                }
                break;
        }
    }

    /**
     * While the field shows exactly the mask, the real number is returned. For example, field
     * 123****8901 with extra 12345678901 yields the normalized extra. Any other text, including a
     * partly edited mask, is normalized as typed.
     */
    public String getPhoneNum() {
        String trim = txPhoneNum.getText().toString();
        if (trim.contains("*")) {
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(maskedPhone) && trim.equals(maskedPhone))
                return DurationFormatUtil.normalizePhone(phoneNum);
        }
        return DurationFormatUtil.normalizePhone(trim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != smsReceiver) {
            unregisterReceiver(smsReceiver);
        }
    }

}
