/*
 * Second step of password recovery: the user types a new password. Once it has at least six
 * characters, the next button sends it together with the phone number from the intent to the
 * presenter's resetPassword. The close icon simply finishes the screen.
 */
package com.lanlatro.epark.login.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.lanlatro.epark.login.contract.ForgetContract;
import com.lanlatro.epark.login.presenter.ForgetTwoStepPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.nineoldandroids.animation.ValueAnimator;

public class Forget_TwoStepActivity extends BasisActivity<ForgetTwoStepPresenter>
		implements View.OnClickListener,ForgetContract.ForgetTwoStepView{

	@Bind(R.id.et_pwd_two)
	EditText etPwdTwo;
	@Bind(R.id.fgtwo_btn)
	Button btnNext;
	@Bind(R.id.iv_forget_two_head)
	View ivHead;
	@Bind(R.id.iv_forget_two_close)
	View ivClose;
	private String phoneNum;
	private ValueAnimator animator;

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_twostep;
	}

	@Override
	public void initPresenter() {
		presenter = new ForgetTwoStepPresenter(this,this,null);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initView() {

		ivClose.setOnClickListener(this);
		// The number comes from the "phonenun" extra and stays null if the starting intent did not
		// set it.
		phoneNum = getIntent().getStringExtra("phonenun");
		btnNext.setOnClickListener(this);
		btnNext.setEnabled(false);
		etPwdTwo.addTextChangedListener(new SimpleTextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {
				super.onTextChanged(s, start, before, count);
				String phoneNum = etPwdTwo.getText().toString();
				// Only the length is checked: 5 characters keep the button disabled, and 6 or more
				// enable it.
				if (phoneNum.length()>=6) {
					btnNext.setEnabled(true);
				}else {
					btnNext.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
											int count) {
				super.beforeTextChanged(s, start, before, count);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_forget_two_close:
				finish();
				break;
			case R.id.fgtwo_btn:
				String pwd = etPwdTwo.getText().toString();
				// The password is sent as typed, without trimming.
				presenter.resetPassword(phoneNum,pwd);
				break;
		}
	}
}
