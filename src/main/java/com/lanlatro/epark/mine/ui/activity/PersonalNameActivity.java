/*
 * Lets the user change the nickname. The field is prefilled from preferences, and the commit
 * button validates the entry before handing it to NicknamePresenter, while the back button just
 * closes the screen. validateName returns either an error message or the word Success, and
 * commitName uses that string both as the verdict and as the toast text.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.mine.contract.NicknameContract.NicknameView;
import com.lanlatro.epark.mine.model.NicknameService;
import com.lanlatro.epark.mine.presenter.NicknamePresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.ValidationUtil;
import com.lanlatro.epark.view.ClearEditText;

public class PersonalNameActivity extends BasisActivity<NicknamePresenter> implements
        View.OnClickListener, NicknameView {

    @Bind(R.id.name_change)
    ClearEditText mChangeName;

    @Bind(R.id.tv_name_commit)
    TextView mTvCommit;

    private static final String EMPTY_STRING = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_name;
    }

    @Override
    public void initPresenter() {
        presenter = new NicknamePresenter(this, this, new NicknameService());
    }

    @Override
    public void initData() {
        // An empty or missing stored nickname leaves the field blank.
        if (TextUtils.isEmpty(AppPreferences.getInstance(this).getNickName())) {
            mChangeName.setText(EMPTY_STRING);
        } else {
            mChangeName.setText(AppPreferences.getInstance(this).getNickName());
        }
    }

    @Override
    public void initView() {
        initListeners();
    }

    private void initListeners() {
        mTvCommit.setOnClickListener(this);
        View backView = findViewById(R.id.back_btn);
        backView.setOnClickListener(this);
        // The back control is tinted only when it is an ImageView.
        if (backView instanceof ImageView) {
            ((ImageView) backView).setColorFilter(getResources().getColor(R.color.text_02));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_btn:
                finish();
                break;

            case R.id.tv_name_commit:
                String changeResult = mChangeName.getText().toString();
                changeResult = changeResult.replaceAll(EMPTY_STRING, EMPTY_STRING);
                commitName(changeResult);
                break;

            default:
                break;
        }
    }

    private void commitName(String result) {
        try {
            // On failure, validateName runs a second time to get the message. The presenter
            // receives the untrimmed field text, while validation looks at the trimmed text.
            if (validateName().equals("Success")) {
                presenter.changeNickname(mChangeName.getText().toString());
            } else {
                ToastUtil.showToast(validateName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError(e.toString());
        }
    }

    /**
     * Checks run in order: empty after trimming, equal to the stored nickname, then illegal
     * characters per ValidationUtil. For a stored name Tom and the input ' Tom ', trimming gives
     * Tom and the same-name message is returned.
     */
    private String validateName() {

        String name = mChangeName.getText().toString().trim();
        String errorMsg = "";

        if (TextUtils.isEmpty(name)) {
            errorMsg = "请输入要修改的名称";
        } else if (name.equals(AppPreferences.getInstance(this).getNickName())) {
            errorMsg = "修改后的不能和之前的一样";
        } else if (ValidationUtil.containsIllegal(name)) {
            errorMsg = "";
        } else {
            errorMsg = "Success";
        }

        return errorMsg;
    }

}
