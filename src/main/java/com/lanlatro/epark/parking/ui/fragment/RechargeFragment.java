/*
 * Shows a recharge screen where the user taps a preset amount or types one, picks a payment
 * channel from the pay configuration, and submits both to the presenter. initView builds the two
 * lists and wires the edit-text callbacks. Those callbacks switch the recharge button on and off
 * and keep the preset highlight in step with the text. A button click checks login, channel
 * selection and channel usability before submitPay passes the raw text on, and the presenter
 * answers through the RechargeView methods.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.section.ItemConfigure;
import com.lanlatro.epark.configure.section.PayConfig;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.adapter.AmountAdapter;
import com.lanlatro.epark.parking.adapter.PayAdapter;
import com.lanlatro.epark.parking.contract.RechargeContract.RechargeView;
import com.lanlatro.epark.parking.presenter.RechargePresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.widget.SpaceItemDecoration;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.ClearEditTextForWallet;
import com.lanlatro.epark.view.dialog.PromotionDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RechargeFragment<T extends RechargePresenter> extends BasisFragment<T> implements
		View.OnClickListener, RechargeView {

	/**阈值区*/
	public final long timeoutMillis = 3000;   // 防抖-恢复监听的延时时间
	
	@Bind(R.id.amount_recycler_view)
	RecyclerView mAmountRecyclerView;
	@Bind(R.id.recharge_recycler_view)
	RecyclerView mRecyclerView;
	@Bind(R.id.recharge_amount_input)
	ClearEditTextForWallet mAmountEdit;
	@Bind(R.id.recharge_tips)
	TextView mTipsTv;
	@Bind(R.id.recharge_btn)
	Button mRechargeBtn;
	@Bind(R.id.recharge_tips_close)
	View mTipsClose;
	@Bind(R.id.recharge_tips_layout)
	View mTipsLayout;
	@Bind(R.id.recharge_amount_close)
	View mAmountClose;

	private AmountAdapter amountAdapter;
	/**
	 * Stays null when the configuration has no pay section; selectPayItem and the recharge click
	 * then do nothing.
	 */
	private PayAdapter payWayAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recharge_new;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void initView(View v) {
		TitleBarHelper.initTitleBar("快速充值", getActivity(), null);
		mTipsLayout.setVisibility(View.GONE);
		//金额快捷按钮
		mAmountClose.setVisibility(View.INVISIBLE);
		// Two columns, so the four presets set below form a 2x2 grid.
		mAmountRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
		amountAdapter=new AmountAdapter(getContext());
		mAmountRecyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.layout_16)));
		mAmountRecyclerView.setAdapter(amountAdapter);
		amountAdapter.setAmounts(500,200,100,50);
		amountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// True only while onAmountChanged clears the preset highlight, so a click arriving
				// then cannot overwrite the typed text.
				if (mAmountEdit.ignoreChange) return;
				Integer item = (Integer) amountAdapter.getListItem(position);
				// Writes the amount only when the field takes decimals: item 200 becomes "200.00",
				// with the cursor at the end and that item highlighted. Any other input type
				// changes nothing.
				if (mAmountEdit.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
					mAmountEdit.setText(String.valueOf(item) + ".00");
					mAmountEdit.setSelection(mAmountEdit.length());
					amountAdapter.setSelectedPosition(position);
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});

		//支付配置
		PayConfig pay = ConfigureLoader.get().getPay();
		if (pay != null) {
			List<ItemConfigure> list = pay.getList();
			payWayAdapter = new PayAdapter(getContext(), list, true);
			mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			mRecyclerView.setAdapter(payWayAdapter);
			payWayAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
					// The row's flag is the channel id that the recharge click later reads back
					// with getSelectedFlag.
					selectPayItem(payWayAdapter.getPayItem(position).getFlag());
				}

				@Override
				public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
					return false;
				}
			});
		}

		mRechargeBtn.setOnClickListener(this);
		mTipsClose.setOnClickListener(this);
		mAmountClose.setOnClickListener(this);
		mAmountEdit.setClearListener(new ClearEditTextForWallet.ClearListener() {
			@Override
			public void onCleared(int position) {
				// With nothing left to submit, the highlight goes and the button is disabled.
				amountAdapter.clearSelection();
				setRechargeEnabled(true);
			}

			@Override
			public void onInput() {
				// Typing enables the button and shows the clear icon; if the text is not a valid
				// amount, the cursor is moved to the end.
				setRechargeEnabled(false);
				mAmountClose.setVisibility(View.VISIBLE);
				String s=mAmountEdit.getText().toString();
				if(!isValidAmount(s))
					mAmountEdit.setSelection(mAmountEdit.length());
			}

			@Override
			public void onAmountChanged() {
				// The flag brackets the reset so the preset click handler ignores anything fired
				// meanwhile.
				mAmountEdit.ignoreChange = true;
				amountAdapter.clearSelection();
				mAmountEdit.ignoreChange = false;
			}
		});
		//更新充值按钮显示未可用状态
		setRechargeEnabled(true);
		//加载充值数据
		loadRechargeInfo();
	}

	/** 参数为 true 时禁用充值按钮, false 时启用 */
	private void setRechargeEnabled(boolean isEnable) {
		if (isEnable) {
			mRechargeBtn.setEnabled(false);
			mRechargeBtn.setClickable(false);
		} else {
			mRechargeBtn.setEnabled(true);
			mRechargeBtn.setClickable(true);
		}
	}

	/*** 选中付款方式 */
	public void selectPayItem(String payId) {
		// Ignores a null id, and does nothing before the pay adapter exists.
		if (payId == null)
			return;
		if (payWayAdapter != null) {
			payWayAdapter.setSelectedFlag(payId);
			payWayAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 验证金额:整数部分不能 0 打头(0 与 0.xx 除外),小数点最多2位</br>
	 * 金额正则表达式,单位是元
	 *
	 * @param money 金额
	 */
	public boolean isValidAmount(String money) {
		// matches needs the whole text to fit one alternative: "12.5" and "12." fit the first,
		// "0.50" the second and "0" the last, while "012" and "1.234" fit none.
		String pattern1 = "^([1-9]\\d*\\.?\\d{0,2})|(0\\.\\d{0,2})|([1-9]\\d*)|0$";
		if (!money.matches(pattern1))
			return false;
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_btn:
				// A true result ends the click with nothing submitted.
				if (ActivityNavigator.startLoginIfNeeded(mActivity, 10)) return;
				ToastUtil.showDebug("点击了" + (++clickCount) + "次");
				//组装充值数据包
				if (payWayAdapter != null && payWayAdapter.hasSelected()) {
					// Reached only with a pay adapter and a selected channel; a null flag or an
					// unusable channel ends the click quietly.
					String payType = payWayAdapter.getSelectedFlag();
					if (payType == null) return;
					MultiPayInfo info = new MultiPayInfo(payType);
					if (!info.isUsable())
						return;  // 充值渠道不可用
					submitPay(info, mAmountEdit.getText().toString());
				}
				break;
			case R.id.recharge_tips_close:
				mTipsLayout.setVisibility(View.GONE);
				break;
			case R.id.recharge_amount_close:
				mAmountEdit.setText("");
				// The icon stays hidden until the next onInput shows it.
				mAmountClose.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * Counts recharge clicks, for the debug toast only.
	 */
	int clickCount;

	/**
	 * Disables the button now and re-enables it after timeoutMillis, unless the activity is gone
	 * or finishing by then.
	 */
	@Override
	public void lockRechargeButton() {
		//防抖-先禁用充值按钮
		setRechargeEnabled(true);

		//防抖-延时后重新启用充值按钮
		mRechargeBtn.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				} else {
					setRechargeEnabled(false);
				}

			}
		}, timeoutMillis);
	}

	/**
	 * 加载充值数据
	 *
	 */
	private void loadRechargeInfo() {
		presenter.loadRechargeInfo();
	}

	/**
	 * 充值
	 *
	 * @param payInfo 支付方式信息包
	 * @param amount 充值金额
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
		// The bar starts hidden in initView and hides again through its close button.
		mTipsTv.setText(tips);
		mTipsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshBalance() {
	}

	@Override
	public void showPromotion(ResPromotionEntity resp) {
		// The first call builds the dialog with fixed texts and the presenter's ref id and stores
		// it. Later calls re-show that dialog and ignore the new resp.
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
}
