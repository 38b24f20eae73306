/*
 * Declares the callbacks the user centre presenter makes on its view: switching between logged-in
 * and logged-out views, the user record, and the formatted balance and counts. The view also
 * inherits the list fragment callbacks.
 */
package com.lanlatro.epark.main.contract;

import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;

/**
 * 个人中心：用户信息与各项数量
 */
public interface UserContract {

    interface UserView extends ListFragmentCallback {

        /**
         * 取到的用户信息（已存入 AppPreferences）
         */
        void showUserInfo(UserModel data);

        /**
         * 用户信息中的昵称、手机号等明细
         */
        void showUserDetail(UserModel user);

        /**
         * 钱包余额（已格式化）
         */
        void showMoney(String money);

        /**
         * 按是否登录切换登录入口与用户信息
         */
        void updateLoginViews(boolean isLogin);

        /**
         * The presenter passes the masked phone from AppPreferences, not the raw number.
         */
        void showPhone(String phone);

        void showIntegralCount(String count);

        void showCouponCount(String count);

        /**
         * The discount count arrives as an int, unlike the integral and coupon counts, which
         * arrive as strings.
         */
        void showDiscountCount(int count);
    }
}
