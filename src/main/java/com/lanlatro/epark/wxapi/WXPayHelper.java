// Stand-in for the outside pay channels (WeChat Pay, Alipay, bank apps): billing, which this build does not reach.
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanlatro.epark.http.mode.MultiPayInfo;

import java.util.UUID;

/**
 * 第三方支付渠道。渠道（微信、支付宝、银行）在此构建中不可达：每次支付都回答“未付款”（onFailure），
 * 只有测试自己调用 {@link #setChannelPaid(boolean)} 后才回答“已付款”（onSuccess）。
 * 结果像真实渠道一样在主线程上稍后回调。
 */
public class WXPayHelper {

    /**
     * 支付渠道的付款结果
     */
    public interface PayResultCallback {
        void onSuccess();

        void onFailure();
    }

    private static final WXPayHelper INSTANCE = new WXPayHelper();

    /** 渠道是否回答已付款；只由测试设置 */
    private static volatile boolean channelPaid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String lastTradeNo = "";

    private WXPayHelper() {
    }

    public static WXPayHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 测试专用：让渠道回答已付款（true）或未付款（false，默认）
     */
    public static void setChannelPaid(boolean paid) {
        channelPaid = paid;
    }

    /**
     * 向渠道发起付款
     *
     * @param payInfo 支付渠道
     * @param money   金额（元）
     */
    public void pay(final Activity activity, MultiPayInfo payInfo, String money, final PayResultCallback callback) {
        final boolean paid = channelPaid && payInfo != null && payInfo.isThirdPay();
        lastTradeNo = paid ? "T" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) : "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null || (activity != null && activity.isFinishing())) {
                    return;
                }
                if (paid) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 最近一次已付款的渠道交易号，未付款时为空串
     */
    public String getLastTradeNo() {
        return lastTradeNo;
    }
}
