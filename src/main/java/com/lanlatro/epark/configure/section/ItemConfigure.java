/*
 * Adds behavior to the ItemDto fields parsed from config: it maps an item's flag to an icon
 * resource, and it finds the first item in a list whose flag matches. Both methods key on the
 * ConfigureFlags strings. Callers use findByFlag to pick an entry from a section's list, then
 * getIconRes on that entry to draw it.
 */
package com.lanlatro.epark.configure.section;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanlatro.epark.configure.dto.ItemDto;
import com.lanlatro.epark.pub.yichang.R;

import java.util.List;

import static com.lanlatro.epark.configure.ConfigureFlags.*;

/**
 * {@link ItemDto}的真实实现类。
 */
public class ItemConfigure extends ItemDto {
	/** 按 flag 取图标, 未知或为空时返回 0 */
	public @DrawableRes int getIconRes() {
		// Stays 0 for any flag with no case below, including "" and the About and Mine head keys.
		@DrawableRes int drawableRes = 0;
		String flag = getFlag();
		// Needed because a switch on a null String throws NullPointerException.
		if (flag != null) {
			switch (flag) {
				/** 底部标签栏 图标 */
				case TAB_MAIN_HOME:
					drawableRes = R.drawable.home_label_home_selector;
					break;
				// Falls through, so the near and service tabs show the same selector.
				case TAB_MAIN_NEAR:
				case TAB_MAIN_SERVICE:
					drawableRes = R.drawable.home_label_near_selector;
					break;
				case TAB_MAIN_MINE:
					drawableRes = R.drawable.home_label_mine_selector;
					break;

				/** Home页 图标 */
				case ITEM_HOME_QUICK_RECHARGE:
					drawableRes = R.mipmap.home_recharge_ic;
					break;
				case ITEM_HOME_PARK_RECORD:
					drawableRes = R.mipmap.home_order_ic;
					break;
				case ITEM_HOME_PAYMENT_ARREARS:
					drawableRes = R.mipmap.home_payback_ic;
					break;
				case ITEM_HOME_PAYMENT_OTHERS:
					drawableRes = R.mipmap.home_topay_ic;
					break;
				case ITEM_HOME_PAYMENT_RECORD:
					drawableRes = R.mipmap.home_paymentrecord_ic;
					break;
				// Reuses the PAYMENT_OTHERS icon.
				case ITEM_HOME_PARK_RESERVED:
					drawableRes = R.mipmap.home_topay_ic;
					break;
				case ITEM_HOME_MONTH_CARD:
					drawableRes = R.mipmap.home_banliyuka_ic;
					break;

				/** Mine页 图标 */
				case ITEM_MINE_WALLET:
					drawableRes = R.mipmap.mine_wallet_icon;
					break;
				case ITEM_MINE_MONTH_CARD:
					drawableRes = R.mipmap.mine_yk_icon;
					break;
				case ITEM_MINE_COUPON:
					drawableRes = R.mipmap.mine_coupon_icon;
					break;
				case ITEM_MINE_DISCOUNT:
					drawableRes = R.mipmap.mine_discount_icon;
					break;
				case ITEM_MINE_INTEGRAL:
					drawableRes = R.mipmap.mine_integral_icon;
					break;
				case ITEM_MINE_BIND_PLATES:
					drawableRes = R.mipmap.mine_bind_icon;
					break;
				case ITEM_MINE_INVOICE:
					drawableRes = R.mipmap.mine_invoice_icon;
					break;
				case ITEM_MINE_PARK_RECORD:
					drawableRes = R.mipmap.mine_parkingrecords_icon;
					break;
				// Reuses the park record icon.
				case ITEM_MINE_RESERVED_RECORD:
					drawableRes = R.mipmap.mine_parkingrecords_icon;
					break;
				case ITEM_MINE_OFFLINE_MAP:
					drawableRes = R.mipmap.mine_offlinemap_icon;
					break;
				case ITEM_MINE_FEEDBACK:
					drawableRes = R.mipmap.mine_opinion_icon;
					break;
				case ITEM_MINE_ABOUT_US:
					drawableRes = R.mipmap.mine_about_icon;
					break;
				case ITEM_MINE_SETTING:
					drawableRes = R.mipmap.mine_setup_icon;
					break;

				/** 可选支付方式 */
				case ITEM_PAY_ALIPAY:
					drawableRes = R.mipmap.public_pay_zhifubao_ic;
					break;
				case ITEM_PAY_WECHAT:
					drawableRes = R.mipmap.public_pay_wechat_icon;
					break;
				case ITEM_PAY_CCB:
					drawableRes = R.drawable.icon_pay_ccb;
					break;
				case ITEM_PAY_ICBC:
					drawableRes = R.drawable.vct_selector_pay_gh;
					break;
				case ITEM_PAY_XACBANK:
					drawableRes = R.drawable.public_pay_xianyinhang_ic;
					break;
			}
		}
		return drawableRes;
	}

	/**
	 * Returns the first item whose flag equals the given one, so with two items flagged X the
	 * earlier one wins. It returns null for a null or empty list, a null or empty flag, or no
	 * match. Items whose flag is null never match, because flag.equals(null) is false.
	 */
	public static @Nullable ItemConfigure findByFlag(List<ItemConfigure> configures, String flag) {
		if (configures == null || configures.isEmpty() || TextUtils.isEmpty(flag)) return null;
		for (int i=0; i<configures.size(); i++) {
			ItemConfigure ic = configures.get(i);
			if (flag.equals(ic.getFlag())) {
				return ic;
			}
		}
		return null;
	}
}
