/*
 * Lets a chosen coupon be used by first routing the user to a pending self-service parking
 * payment. useCoupon fetches the parking orders, and on success navigateToAutonomyPay picks a
 * screen from the first order that allows forwarding, carrying the coupon along. A failed request
 * is shown as a message through the view. If no screen is opened, the user is told there is no
 * self-pay order to apply the coupon to.
 */
package com.lanlatro.epark.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.synedex.ecarnetwork.callback.SubscriberCallback;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.ResponseTransformer;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.contract.CouponContract.CouponView;
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.model.MineService;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

/**
 * Description  优惠券
 */

public class CouponPresenter extends BasePresenter<CouponView, MineService> {

       public CouponPresenter(Activity activity, CouponView view, MineService service) {
              super(activity, view, service);
       }


       /**
        * coupon is final so the anonymous callback can capture it and pass it on once the order
        * list arrives.
        */
       public void useCoupon(final ResCouponEntity coupon) {

              Subscription couponSub = mModel.queryParkingOrders()
                      .compose(ResponseTransformer.create(true, mView))
                      .subscribe(new SubscriberCallback<ParkingOrderInfoModel>(mActivity, mView) {
                             @Override
                             protected void onSuccess(ParkingOrderInfoModel pm) {
                                    onOrderInfoLoaded(pm);
                             }

                             protected void onOrderInfoLoaded(ParkingOrderInfoModel pm) {
                                    navigateToAutonomyPay(pm, coupon);
                             }

                             // Overridden so a failed order query shows the server's message in
                             // the view.
                             @Override
                             protected void onResponseError(CommonException error) {
                                    mView.showMessage(error.getMsg());
                             }

                      });

              rxManager.add(couponSub);
       }

       /****选择优惠券前首先跳转到自主缴费界面****/
       private void navigateToAutonomyPay(ParkingOrderInfoModel pm, ResCouponEntity coupon) {

              // hasPared records whether an activity was started. It stays false for a null or
              // empty list, for a list with no forwardable order, or when that order has no
              // orderid or matches neither target.
              boolean hasPared = false;
              if (pm.parkdata != null && !pm.parkdata.isEmpty()) {
                     // 只处理第一个可跳转的订单
                     for (ParkingOrderInfo cs : pm.parkdata) {
                            // The break below sits inside this branch, so only the first order
                            // with isForward() true is examined; later forwardable orders are
                            // ignored even if this one starts nothing.
                            if (cs.isForward()) {
                                   if (!TextUtils.isEmpty(cs.orderid)) {
                                          Intent intent = new Intent();
                                          // The detail screen gets the order id, the whole order
                                          // as timeinfo, and the coupon under
                                          // INTENT_USE_COUPON_NOW, which marks that a coupon was
                                          // picked.
                                          if (cs.isToContributeDetail()) {       // 跳转到订单详情
                                                 intent.setClass(mActivity, AutonomyPayPostActivity.class);
                                                 intent.putExtra("orderid", cs.orderid);
                                                 intent.putExtra("timeinfo", cs);
                                                 intent.putExtra("INTENT_USE_COUPON_NOW",coupon);     //传递参数表示选择了优惠券
                                                 mActivity.startActivity(intent);
                                                 hasPared = true;
                                          } else if (cs.isToContributeCountDown()) {      // 支付结果页
                                                 intent.setClass(mActivity, PayResultCountDownActivity.class);
                                                 // The coupon is not passed to the countdown result
                                                 // page; the page is built from the order's
                                                 // free-payment message with the flag true, plus the
                                                 // countdown only when it is present.
                                                 PayResultInfo pri = new PayResultInfo(cs.freepaymessage, true);
                                                 if (cs.countdown != null) {
                                                        pri.setCountdown(cs.countdown);
                                                 }
                                                 intent.putExtra("PayResultInfo", pri);
                                                 mActivity.startActivity(intent);
                                                 hasPared = true;
                                          }
                                   }
                                   break;
                            }
                     }
              }
              if (!hasPared) {
                     mView.showMessage("您没有自主缴费的订单，暂不能使用优惠券");
              }

       }
}
