/*
 * Change-password screen. Both password fields feed checkInput, which enables the submit button
 * only when each field has at least 6 characters. A click checks the pair locally before asking
 * ModifyPwdPresenter to change the password for the phone stored in AppPreferences; the presenter
 * is built without a model.
 */
package com.lanlatro.epark.login.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.presenter.ModifyPwdPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ModifyLoginPwdActivity extends BasisActivity<ModifyPwdPresenter> implements View.OnClickListener {
    @Bind(R.id.et_old_pwd)
    MaterialEditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    MaterialEditText etNewPwd;
    @Bind(R.id.btn_modify_pwd)
    Button btnModifyPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_login_pwd2;
    }

    @Override
    public void initPresenter() {
        presenter = new ModifyPwdPresenter(this, this, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.iv_change_pwd_close).setOnClickListener(this);

        // Runs once at start so the button begins disabled while the fields are still empty.
        checkInput(etOldPwd.getText().toString(), etNewPwd);
        btnModifyPwd.setOnClickListener(this);
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput(s, etNewPwd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher passes its own text and the other field, so checkInput tests both
                // fields whichever one changed.
                checkInput(s, etOldPwd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The etNewPwd parameter hides the field of the same name and may be either password field.
     * The typed text is counted untrimmed and the other field after trimming: typing 'abc123'
     * while the other field holds '  abc ' leaves the button disabled, since 'abc' has 3
     * characters.
     */
    private void checkInput(CharSequence oldPwd, final MaterialEditText etNewPwd) {
        if (oldPwd.length() > 5) {
            if (etNewPwd.getText().toString().trim().length() > 5) {
                btnModifyPwd.setEnabled(true);
            } else {
                btnModifyPwd.setEnabled(false);
            }
        } else {
            btnModifyPwd.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_pwd_close:
                finish();
                break;
            case R.id.btn_modify_pwd:
                String oldPwd = etOldPwd.getText().toString();
                String newPwd = etNewPwd.getText().toString();
                String phone = AppPreferences.getDefaultInstance().getUserPhone();
                // Identical passwords are rejected before the format rule. A new password that
                // fails MoneyUtils.isValidPassword is cleared, and through its watcher that
                // disables the button again.
                if (oldPwd.equals(newPwd)) {
                    showMessage("新密码不能与原密码相同");
                } else if (!MoneyUtils.isValidPassword(newPwd)) {
                    etNewPwd.setText("");
                    showMessage("密码至少包含字母、数字或符号中的两种字符");
                } else {
                    presenter.modifyPassword(phone, oldPwd, newPwd);
                }
                break;
        }
    }
}
