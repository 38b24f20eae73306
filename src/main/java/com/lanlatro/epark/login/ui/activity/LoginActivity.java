/*
 * Login screen that prefills remembered credentials, checks the input as it changes and hands the
 * phone and encrypted password to LoginPresenter. initView fills the fields from AppPreferences or
 * the launching intent, the shared textWatcher sets the login button state, and onClick calls
 * login(). login() keeps the phone and encrypted password in fields because onLoginSuccess writes
 * exactly those back to preferences. getPhone swaps a masked phone in etName for the real stored
 * number.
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
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.contract.LoginContract;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.login.presenter.LoginPresenter;
import com.lanlatro.epark.main.state.MainState;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DurationFormatUtil;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.NetworkUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class LoginActivity extends BasisActivity<LoginPresenter> implements View.OnClickListener,
        View.OnFocusChangeListener, LoginContract.LoginView {
    public static boolean loginFlag = false;

    @Bind(R.id.iv_login_close)
    View ivClose;
    @Bind(R.id.iv_login_head)
    View ivHead;
    @Bind(R.id.login_name)
    EditText etName;
    @Bind(R.id.login_pw)
    EditText etPwd;
    @Bind(R.id.tx_forget)
    TextView tx_forget;
    @Bind(R.id.tx_register_tips)
    TextView tx_register;
    @Bind(R.id.login_btn)
    Button btnLogin;
    private ValueAnimator animator;

    private AppPreferences userPrefs;

    private String savedName = "";
    private String encryptedPwd = "";
    private String phoneNumber = "";
    /**
     * Marker text put in the password field when a stored password exists. Its length of 10 lets
     * the button start enabled, and login() recognizes it and sends the stored password instead of
     * encrypting the marker.
     */
    private String placeholderPwd = "&&%%$$&&&&";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        presenter = new LoginPresenter(this, this, new LoginModel());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        userPrefs = AppPreferences.getInstance(this);
        ivClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLogin.setEnabled(false);
        tx_register.setOnClickListener(this);
        tx_forget.setOnClickListener(this);
        // When the intent carries STATUS 1, the phonenumber extra is shown instead of any
        // remembered phone, and the password is emptied and focused.
        if (getIntent().getIntExtra("STATUS", 0) == 1) {
            etName.setText(getIntent().getStringExtra("phonenumber"));
            etPwd.setText("");
            etPwd.requestFocus();
        } else {
            // the yichang build always shows the masked phone number
            if (!userPrefs.getUserPhone().equals("") &&
                    !userPrefs.getPassword().equals("")) {
                // With both phone and password remembered, the masked phone goes into both etName
                // and savedName. savedName is what later lets getPhone and the watcher tell the
                // untouched masked number apart from edited text.
                savedName = "yichang".equals("yichang") ?
                        userPrefs.getMaskedUserPhone() : userPrefs.getUserPhone();
                etName.setText(savedName);
                etPwd.setText(placeholderPwd);
            } else if (!userPrefs.getUserPhone().equals("")) {
                savedName = "yichang".equals("yichang") ?
                        userPrefs.getMaskedUserPhone() : userPrefs.getUserPhone();
                etName.setText(savedName);
                etPwd.setText("");
                etPwd.requestFocus();
            }
        }
        // Before the watcher is attached, the 10-character placeholder is the only text set above
        // that passes this check, so a remembered login starts with the button enabled.
        if (getPassword().length() > 6) {
            btnLogin.setEnabled(true);
        }

        // Attaching the listeners only after the prefill keeps the setText calls above from
        // running the watcher.
        etName.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etName.setOnFocusChangeListener(this);
        etPwd.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.tx_register_tips:
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            case R.id.login_btn:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showToast(this, "无法连接网络");
                    break;
                }
                login(getPhone(), getPassword());
                break;
            // Forget-password receives the real phone from getPhone and, like register, uses
            // request code 1, so a successful result there also closes this screen.
            case R.id.tx_forget:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("phoneNum", getPhone());
                startActivityForResult(intent, 1);
                break;
        }
    }


    //监听输入框内容的变化
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            super.beforeTextChanged(text, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A masked number cannot be partly edited. Once etName holds a '*' but no longer
            // equals savedName, the whole field is cleared; for example, deleting one digit of the
            // masked number empties it. The nested setText fires this watcher again with empty
            // text, which has no '*'.
            String tempName = etName.getText().toString();
            if (tempName.contains("*")) {
                if (TextUtils.isEmpty(savedName) || !tempName.equals(savedName)) {
                    etName.setText(null);
                }
            }
            // The button needs a password of at least 6 characters and a normalized phone of
            // exactly 11 characters; for example, a 5-character password disables it whatever the
            // phone holds.
            if (getPassword().length() < 6 || getPhone().length() != 11) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void login(String phone, String pwd) {
        // The placeholder means the password field was never edited, so the stored password value
        // is sent as it is rather than encrypting the placeholder text.
        if (pwd.equals(placeholderPwd)) {
            encryptedPwd = userPrefs.getPassword();
        } else {
            encryptedPwd = MoneyUtils.encryptPassword(pwd);
        }
        phoneNumber = phone;
        presenter.login(phone, encryptedPwd);
    }

    @Override
    public String getPhone() {
        String tempName = etName.getText().toString();
        // Only the exact, untouched masked text is replaced by the real stored phone; any other
        // text goes straight to normalizePhone.
        if (tempName.contains("*") && !TextUtils.isEmpty(savedName) && tempName.equals(savedName)) {
            tempName = userPrefs.getUserPhone();
        }
        return DurationFormatUtil.normalizePhone(tempName);
    }

    @Override
    public String getPassword() {
        return etPwd.getText().toString();
    }

    @Override
    public void onLoginSuccess(ResLoginInfo info) {
        // Success broadcasts true under the LOGIN_EXIT_FLAG tag and drops any pending main-screen
        // action. It then persists the phoneNumber and encryptedPwd kept by login() and finishes
        // with RESULT_OK for the caller.
        RxBus.getDefault().post(true, "LOGIN_EXIT_FLAG");
        if (MainState.pendingAction != null) {
            MainState.pendingAction = null;
            MainState.isAppirativePay = false;
        }
        userPrefs.saveLogin(phoneNumber, encryptedPwd, "");
        saveUserInfo(info);
        setResult(RESULT_OK);
        finish();
    }

    private void saveUserInfo(ResLoginInfo info) {
        userPrefs.putValue("nickName", info.getNickname());
        userPrefs.putValue("userId", info.getMebId());
        userPrefs.putValue("phone", info.getUserPhoneNum());
    }
}
