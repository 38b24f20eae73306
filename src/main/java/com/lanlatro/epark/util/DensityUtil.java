/*
 * Static helpers that convert dp to pixels, space out 11-character phone numbers, write a Double
 * as plain decimal text and set a view's pixel height.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;

/**
 * 尺寸换算及少量显示格式工具
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for non-negative results: 10dp at density
        // 2.75 is 27.5, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 11 位手机号按 3-4-4 分段显示，例如 138****1234 显示为 138 **** 1234；其他长度原样返回
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * 金额转十进制字符串，经 String.valueOf 避免 double 的二进制展开
     */
    public static String toDecimalString(Double value) {
        if (value == null) {
            return "0";
        }
        // Goes through the shortest decimal text of the double: 0.1 gives "0.1" rather than its
        // long binary expansion, and 1.0E-5 gives "0.000010".
        return new BigDecimal(String.valueOf(value)).toPlainString();
    }

    /**
     * 设置控件高度（px）
     */
    public static void setViewHeight(Context context, int height, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params gets MATCH_PARENT width here.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
