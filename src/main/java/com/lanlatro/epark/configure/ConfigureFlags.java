/*
 * String keys that config entries carry as their flag, grouped by the screen or list they belong
 * to: Mine items, About items, payment methods, main bottom tabs and Home items. Each value is
 * spelled the same as its constant name, so a JSON flag such as "ITEM_PAY_WECHAT" matches the
 * constant exactly. ItemConfigure switches on these keys to choose icons and looks items up by
 * them, and SupportConfigure uses them to find particular Home and Mine entries. A key with no
 * case in ItemConfigure.getIconRes gets icon 0.
 */
package com.lanlatro.epark.configure;

/**
 * Configure implements this interface, so the keys can also be read through Configure without a
 * qualifier.
 */
public interface ConfigureFlags {
	/** -----------------------Mine------------------------- */
	String ITEM_MINE_HEAD = "ITEM_MINE_HEAD";
	String ITEM_MINE_WALLET = "ITEM_MINE_WALLET";
	String ITEM_MINE_MONTH_CARD = "ITEM_MINE_MONTH_CARD";
	/** 优惠券 */
	String ITEM_MINE_COUPON = "ITEM_MINE_COUPON";
	String ITEM_MINE_DISCOUNT = "ITEM_MINE_DISCOUNT";
	String ITEM_MINE_INTEGRAL = "ITEM_MINE_INTEGRAL";
	String ITEM_MINE_BIND_PLATES = "ITEM_MINE_BIND_PLATES";
	String ITEM_MINE_INVOICE = "ITEM_MINE_INVOICE";
	String ITEM_MINE_PARK_RECORD = "ITEM_MINE_PARK_RECORD";
	String ITEM_MINE_RESERVED_RECORD = "ITEM_MINE_RESERVED_RECORD";
	String ITEM_MINE_OFFLINE_MAP = "ITEM_MINE_OFFLINE_MAP";
	String ITEM_MINE_FEEDBACK = "ITEM_MINE_FEEDBACK";
	String ITEM_MINE_ABOUT_US = "ITEM_MINE_ABOUT_US";
	String ITEM_MINE_SETTING = "ITEM_MINE_SETTING";
	/** -----------------------/Mine------------------------- */

	/** ------------------About----------------- */
	String ITEM_ABOUT_HEAD = "ITEM_ABOUT_HEAD";
	/**
	 * None of the About keys has an icon case in ItemConfigure.getIconRes, so all of them give 0.
	 */
	String ITEM_ABOUT_FOOT = "ITEM_ABOUT_FOOT";
	/** APP使用指南 */
	String ITEM_ABOUT_MANUAL = "ITEM_ABOUT_MANUAL";
	/** 市门户 */
	String ITEM_ABOUT_PORTALS = "ITEM_ABOUT_PORTALS";
	/** 版本号 */
	String ITEM_ABOUT_VERSION = "ITEM_ABOUT_VERSION";
	/** 官方商务 */
	String ITEM_ABOUT_BUSINESS = "ITEM_ABOUT_BUSINESS";
	/** 微信公众号 */
	String ITEM_ABOUT_WECHAT = "ITEM_ABOUT_WECHAT";
	/** 公安交管官方APP */
	String ITEM_ABOUT_APPLICATION = "ITEM_ABOUT_APPLICATION";
	/** 客服电话 */
	String ITEM_ABOUT_PHONE = "ITEM_ABOUT_PHONE";
	/** 网站 */
	String ITEM_ABOUT_WEBSITE = "ITEM_ABOUT_WEBSITE";
	/** ------------------/About----------------- */

	/** ------------------PayMethod----------------- */
	/** 支付宝 */
	String ITEM_PAY_ALIPAY = "ITEM_PAY_ALIPAY";
	/** 微信 */
	String ITEM_PAY_WECHAT = "ITEM_PAY_WECHAT";
	/** 建行 */
	String ITEM_PAY_CCB = "ITEM_PAY_CCB";
	/** 工行 */
	String ITEM_PAY_ICBC = "ITEM_PAY_ICBC";
	/**
	 * Mapped to its own drawable in ItemConfigure.getIconRes, like the other payment keys.
	 */
	String ITEM_PAY_XACBANK = "ITEM_PAY_XACBANK";
	/** ------------------/PayMethod----------------- */

	/** ------------------MainBottomTabs----------------- */
	String TAB_MAIN_HOME = "TAB_MAIN_HOME";
	/** 附近 */
	String TAB_MAIN_NEAR = "TAB_MAIN_NEAR";
	/**
	 * Shares the near tab's selector drawable in ItemConfigure.getIconRes.
	 */
	String TAB_MAIN_SERVICE = "TAB_MAIN_SERVICE";
	String TAB_MAIN_MINE = "TAB_MAIN_MINE";
	/** ------------------/MainBottomTabs----------------- */

	/** --------------------Home-------------------- */
	String ITEM_HOME_EMPTY = "ITEM_HOME_EMPTY";
	String ITEM_HOME_HEAD = "ITEM_HOME_HEAD";
	String ITEM_HOME_NEWSFLASH = "ITEM_HOME_NEWSFLASH";
	String ITEM_HOME_BIND_PLATES = "ITEM_HOME_BIND_PLATES";
	String ITEM_HOME_SHORTCUT_MENU = "ITEM_HOME_SHORTCUT_MENU";
	String ITEM_HOME_ADVERTISING = "ITEM_HOME_ADVERTISING";

	String ITEM_HOME_INFORMATION = "ITEM_HOME_INFORMATION";
	/** 快捷充值 */
	String ITEM_HOME_QUICK_RECHARGE = "ITEM_HOME_QUICK_RECHARGE";
	String ITEM_HOME_PARK_RECORD = "ITEM_HOME_PARK_RECORD";
	String ITEM_HOME_PAYMENT_ARREARS = "ITEM_HOME_PAYMENT_ARREARS";
	String ITEM_HOME_PAYMENT_OTHERS = "ITEM_HOME_PAYMENT_OTHERS";
	String ITEM_HOME_PAYMENT_RECORD = "ITEM_HOME_PAYMENT_RECORD";
	/**
	 * Looked up in the Home shortcut list by SupportConfigure.isParkingReservedShown, and shares
	 * the icon of ITEM_HOME_PAYMENT_OTHERS.
	 */
	String ITEM_HOME_PARK_RESERVED = "ITEM_HOME_PARK_RESERVED";
	String ITEM_HOME_MONTH_CARD = "ITEM_HOME_MONTH_CARD";
	/** ---------------------/Home-------------------- */
}
