/*
 * Runs a recharge screen built from radio groups. One group picks the payment channel, another
 * picks a preset amount that is copied into the amount field, and the button sends the channel and
 * the typed text to the presenter. initView relies on order: initCheckListener creates the shared
 * check listener before initData installs it on both groups and fills amountButtons, which the
 * edit-text callbacks loop over. The channel lives in payType and changes only through
 * selectPayWay or setPayType.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.contract.RechargeContract.RechargeView;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.parking.ui.activity.RefreshRechargeActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ClearEditTextForWallet;
import com.lanlatro.epark.view.dialog.PromotionDialog;
import com.lanlatro.epark.wxapi.WXPayHelper.PayResultCallback;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment2<T extends RechargePresenter> extends BasisFragment<T> implements
		View.OnClickListener, RechargeView {
	/**阈值区*/
	public final long timeoutMillis = 3000;   // 防抖-恢复监听的延时时间

	@Bind(R.id.head_title)
	TextView txTitle;
	@Bind(R.id.back_btn)
	View backButton;
	@Bind(R.id.head_right_tv)
	TextView txHeadRight;
	@Bind(R.id.raido_recharge_way)
	RadioGroup wayGroup;
	@Bind(R.id.raido_recharge_money)
	RadioGroup moneyGroup;
	@Bind(R.id.money_tv)
	TextView moneyUserTv;
	@Bind(R.id.money_rechargeEdit)
	ClearEditTextForWallet moneyEdit;
	@Bind(R.id.recharge_btn)
	Button money_btn;
	@Bind(R.id.tx_limit_tips)
	TextView txLimitTips;

	@Bind(R.id.getmoney_50)
	RadioButton radioButton_50;
	@Bind(R.id.getmoney_100)
	RadioButton radioButton_100;
	@Bind(R.id.getmoney_200)
	RadioButton radioButton_200;
	@Bind(R.id.getmoney_500)
	RadioButton radioButton_500;

	/**
	 * Set in onCreate and read by initHeader for the "showback" flag.
	 */
	private Bundle arguments;
	/**
	 * Channel flag passed to MultiPayInfo on submit; it stays "ITEM_PAY_ALIPAY" until a pay radio
	 * says otherwise.
	 */
	private String payType = "ITEM_PAY_ALIPAY";  // 默认-支付宝充值
	/**
	 * Shared by both radio groups; it is null until initCheckListener runs.
	 */
	private RadioGroup.OnCheckedChangeListener checkedListener;
	private List<RadioButton> radioList;
	/**
	 * Presets in the order 500, 200, 100, 50; initData fills this array, and the callbacks loop
	 * over it to uncheck them all.
	 */
	private RadioButton[] amountButtons;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		arguments = getArguments();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_recharge_view;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void initView(View v) {
		initHeader(v);
		money_btn.setOnClickListener(this);
		moneyEdit.setClearListener(new ClearEditTextForWallet.ClearListener() {
			@Override
			public void onCleared(int position) {
				// The field is empty, so every preset is unchecked and the button disabled.
				for (RadioButton button : amountButtons) {
					button.setChecked(false);
				}
				setRechargeButtonEnabled(true);
			}

			@Override
			public void onInput() {
				// Typing enables the button; text that is not a valid amount has the cursor moved
				// to its end.
				setRechargeButtonEnabled(false);
				if (!isValidAmount(moneyEdit.getText().toString()))
					moneyEdit.setSelection(moneyEdit.getText().toString().length());
			}

			@Override
			public void onAmountChanged() {
				// While the flag is set, the check listener's preset branch returns early, so the
				// unchecking does not copy a preset into the field.
				moneyEdit.ignoreChange = true;
				for (RadioButton button : amountButtons) {
					button.setChecked(false);
				}
				moneyEdit.ignoreChange = false;
			}
		});
		// Must precede initData, which installs checkedListener; in the reverse order the groups
		// would receive null.
		initCheckListener(v);
		initData();
		initPayViews();
		loadRechargeInfo();
		// Passing false enables the button, so this screen starts submittable before any amount is
		// typed.
		setRechargeButtonEnabled(false);
	}

	private void initHeader(View v) {
		txTitle.setText("充值");
		backButton.setOnClickListener(this);
		if (arguments != null) {
			// getBoolean yields false for a missing key, so the back button shows only when
			// "showback" is true.
			boolean showBack = arguments.getBoolean("showback");
			backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
		} else {
			backButton.setVisibility(View.GONE);
		}
		// 右侧“明细”按钮
		txHeadRight.setText("明细");
		// Removes all compound drawables so the right header shows text only.
		txHeadRight.setCompoundDrawables(null, null, null, null);
		txHeadRight.setVisibility(View.VISIBLE);
		txHeadRight.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public void setBackButtonVisible(boolean visible) {
		backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void initPayViews() {
	}

	/** 参数为 true 时禁用充值按钮, false 时启用 */
	private void setRechargeButtonEnabled(boolean isEnable) {
		if (isEnable) {
			money_btn.setEnabled(false);
			money_btn.setClickable(false);
		} else {
			money_btn.setEnabled(true);
			money_btn.setClickable(true);
		}
	}

	/**初始化数据*/
	protected void initData() {
		String balance = AppPreferences.getDefaultInstance().getBalance();
		moneyUserTv.setText(balance);

		wayGroup.setOnCheckedChangeListener(checkedListener);
		moneyGroup.setOnCheckedChangeListener(checkedListener);
		radioList = new ArrayList<>();
		// amountButtons is null until this line runs, so the clear callbacks need initData to have
		// finished.
		amountButtons = new RadioButton[]{radioButton_500, radioButton_200, radioButton_100, radioButton_50};
	}

	private void initCheckListener(final View v) {
		checkedListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The button is looked up in the fragment's root view by the group's current
				// check.
				RadioButton rb = (RadioButton) v.findViewById(group.getCheckedRadioButtonId());
				// Preset ids fill the amount field; every other id, including a cleared group,
				// goes to selectPayWay.
				if (checkedId == R.id.getmoney_50 || checkedId == R.id.getmoney_100
						|| checkedId == R.id.getmoney_200 || checkedId == R.id.getmoney_500) {
					if (moneyEdit.ignoreChange) return;
					String rbStr = rb.getText().toString();
					// For a label of "100" plus one trailing unit character, demoney is "100",
					// which is written as "100.00" when the field takes decimals.
					String demoney = rbStr.substring(0, rbStr.length() - 1); //去掉按钮文字的最后一个字符
					String s;
					if (moneyEdit.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
						s = demoney + ".00";
					} else {
						s = demoney;
					}
					moneyEdit.setText(s);
					moneyEdit.setSelection(moneyEdit.getText().toString().length());
					rb.setChecked(true);
					moneyEdit.clearFocus();
				} else {
					selectPayWay(checkedId);
				}

			}
		};
	}

	/**
	 * RadioGroup可选择的付款方式
	 *
	 * @param checkedId 选中RadioButton的Id
	 */
	protected void selectPayWay(int checkedId) {
		// Only these two ids change payType; any other id leaves the current channel in place.
		if (checkedId == R.id.alipay_view) {
			/* 选中支付宝充值 */
			setPayType("ITEM_PAY_ALIPAY");
		} else if (checkedId == R.id.way_weixin) {
			/* 选中微信充值 */
			setPayType("ITEM_PAY_WECHAT");
		}
	}


	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * 验证金额:整数部分不能 0 打头(0 与 0.xx 除外),小数点最多2位</br>
	 * 金额正则表达式,单位是元
	 *
	 * @param money 金额
	 */
	public boolean isValidAmount(String money) {
		String pattern1 = "^([1-9]\\d*\\.?\\d{0,2})|(0\\.\\d{0,2})|([1-9]\\d*)|0$";
		if (!money.matches(pattern1))
			return false;
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				getActivity().finish();
				break;
			case R.id.recharge_btn:
				// A true result from startLoginIfNeeded ends the click before anything is sent.
				if (ActivityNavigator.startLoginIfNeeded(mActivity, 10)) return;
				ToastUtil.showDebug("点击了" + (++clickCount) + "次");
				//组装充值数据包
				String strValue = moneyEdit.getText().toString();
				// The amount goes to the presenter as raw text; a null payType or an unusable
				// channel ends the click quietly.
				if (payType == null) return;
				MultiPayInfo info = new MultiPayInfo(payType);
				if (!info.isUsable())
					return;  // 充值渠道不可用
				submitPay(info, strValue);
				break;
			case R.id.head_right_tv:
				// Opening the detail screen also requires passing the login check.
				if (ActivityNavigator.startLoginIfNeeded(mActivity, 10)) return;
				startActivity(new Intent(mActivity, RefreshRechargeActivity.class));
				break;
		}
	}

	int clickCount;

	/**
	 * Disables the button now and re-enables it after timeoutMillis, unless the activity is gone
	 * or finishing by then.
	 */
	@Override
	public void lockRechargeButton() {
		//防抖-先禁用充值按钮
		setRechargeButtonEnabled(true);

		//防抖-延时后重新启用充值按钮
		money_btn.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				} else {
					setRechargeButtonEnabled(false);
				}

			}
		}, timeoutMillis);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载充值数据
	 */
	private void loadRechargeInfo() {
		presenter.loadRechargeInfo();
	}

	/**
	 * 充值
	 *
	 * @param payInfo 支付方式信息包
	 * @param amount  充值金额
	 */
	protected void submitPay(MultiPayInfo payInfo, String amount) {
		presenter.recharge(payInfo, amount);
	}

	/**
	 * 更新充值提示语
	 *
	 * @param tips 充值提示语
	 */
	@Override
	public void showRechargeTips(String tips) {
		txLimitTips.setText(tips);
		txLimitTips.setVisibility(View.VISIBLE);
	}

	/***刷新余额显示*/
	@Override
	public void refreshBalance() {
		// Re-reads the stored balance, the same source initData shows at start.
		moneyUserTv.setText(AppPreferences.getDefaultInstance().getBalance());
	}

	@Override
	public void showPromotion(ResPromotionEntity resp) {
		// The first call builds the dialog with fixed texts and the presenter's ref id and stores
		// it in dialogHelper. Later calls re-show that dialog and ignore the new resp.
		if (dialogHelper.getDialog() == null) {
			resp.localPromoresult = "充值成功";
			resp.localPromoShareTitle = "分享给好友";
			resp.refid = presenter.getRefId();
			PromotionDialog dialogPromo = PromotionDialog.create(mActivity, resp, "1");
			dialogHelper.setDialog(dialogPromo);
		} else {
			dialogHelper.getDialog().show();
		}
	}

	/**
	 * Payment callback: success is forwarded to the presenter's onPaySuccess, and failure only
	 * shows a toast.
	 */
	private class PayResultListener implements PayResultCallback {

		@Override
		public void onSuccess() {
			// 支付成功
			((RechargePresenter) presenter).onPaySuccess();
		}

		@Override
		public void onFailure() {
			// 支付失败
			ToastUtil.showToast("支付失败");
		}
	}

}
