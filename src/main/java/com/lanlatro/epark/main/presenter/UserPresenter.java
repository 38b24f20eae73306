/*
 * Loads the logged-in user's record and passes it on twice: first into AppPreferences, then to the
 * view's show methods. loadUserInfo checks login (hasUkey) before sending, and onUserLoaded checks
 * it again when the answer arrives, so a logout in between stores and shows nothing. Only one
 * request is live at a time because rxManager is cleared on every call. Request errors leave
 * whatever the view already shows.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.contract.UserContract;
import com.lanlatro.epark.main.model.UserInfoModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.MoneyUtils;
import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;

import rx.Subscription;

/**
 * 个人中心：取当前用户的信息（余额、优惠券/积分/折扣数量、昵称、手机号），存入 AppPreferences 并交给界面
 */
public class UserPresenter extends BasePresenter<UserContract.UserView, UserInfoModel> {

    /**
     * @param model 为 null 时使用默认的 UserInfoModel
     */
    public UserPresenter(Activity activity, UserContract.UserView view, UserInfoModel model) {
        super(activity, view, model != null ? model : new UserInfoModel());
    }

    /**
     * 未登录时只切换到未登录状态；已登录时请求用户信息，结果保存后刷新界面。
     * 每次调用先取消上一次未完成的请求
     */
    public void loadUserInfo() {
        // Clearing first drops an earlier request that is still running, so an older response
        // cannot overwrite a newer one.
        rxManager.clear();
        AppPreferences prefs = AppPreferences.getDefaultInstance();
        if (!prefs.hasUkey()) {
            mView.updateLoginViews(false);
            return;
        }
        Subscription subscription = mModel.getUserInfo()
                .compose(ResponseTransformer.create(false, mView))
                .subscribe(new SubscriberCallback<UserModel>(mActivity, mView) {
                    @Override
                    protected void onSuccess(UserModel user) {
                        onUserLoaded(user);
                    }

                    // This empty override replaces the callback's own request-error handling.
                    @Override
                    protected void onRequestError(CommonException e) {
                        // 网络不通时保留上次保存的信息，不打扰用户
                    }
                });
        rxManager.add(subscription);
    }

    private void onUserLoaded(UserModel user) {
        AppPreferences prefs = AppPreferences.getDefaultInstance();
        if (!prefs.hasUkey()) {
            // 请求返回前已退出登录
            return;
        }
        // A null or empty balance becomes "0.00", and that same value is both stored and formatted
        // for display, so the two always match.
        String balance = TextUtils.isEmpty(user.balance) ? "0.00" : user.balance;
        prefs.setBalance(balance);
        // Null or empty counts are stored as "0"; discountcount is an int, so it is stored as its
        // decimal string, for example 3 becomes "3".
        prefs.setCouponCount(nonNull(user.couponcount, "0"));
        prefs.setIntegralCount(nonNull(user.integralcount, "0"));
        prefs.setDiscountCount(String.valueOf(user.discountcount));
        // The nickname and phone are written only when the server sent them, so an empty field
        // keeps the value already saved.
        if (!TextUtils.isEmpty(user.nickname)) {
            prefs.setNickName(user.nickname);
        }
        if (!TextUtils.isEmpty(user.phone)) {
            prefs.setPhone(user.phone);
        }
        // The view is updated only after storage, so getMaskedUserPhone reads the phone that was
        // just saved.
        mView.updateLoginViews(true);
        mView.showUserInfo(user);
        mView.showUserDetail(user);
        mView.showMoney(MoneyUtils.formatMoney(balance));
        mView.showPhone(prefs.getMaskedUserPhone());
        mView.showCouponCount(nonNull(user.couponcount, "0"));
        mView.showIntegralCount(nonNull(user.integralcount, "0"));
        mView.showDiscountCount(user.discountcount);
    }

    /**
     * Treats both null and "" as missing and returns the default.
     */
    private static String nonNull(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }
}
