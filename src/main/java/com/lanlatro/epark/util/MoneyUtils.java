/*
 * Static formatters for money, discount rates, timer-style and spoken-style durations and
 * kilometers, plus a great-circle distance, password hashing through EncryptHelper and a password
 * strength rule. Numeric text goes through one private parser that drops thousands separators and
 * trims. Each text formatter maps unparsable input to its own fallback instead of throwing.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import com.synedex.encryption.security.EncryptHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 金额、折扣、时长与距离的格式化
 */
public class MoneyUtils {

    /** 地球平均半径（米） */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * 金额保留两位小数（四舍五入），去掉千分位逗号；空或非法值为 "0.00"。如 "12.5" 为 "12.50"
     */
    public static String formatMoney(String money) {
        BigDecimal value = parse(money);
        if (value == null) {
            return "0.00";
        }
        // HALF_UP on the exact decimal: "1,234.565" becomes "1234.57".
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 折扣率转为“几折”的数字：不大于 1 的按比例（0.85 为 "8.5"），大于 10 的按百分比（85 为 "8.5"），
     * 其余原样（8.5 为 "8.5"）；去掉末尾的 0，空或非法值为 ""
     */
    public static String formatRate(String rate) {
        BigDecimal value = parse(rate);
        if (value == null) {
            return "";
        }
        // 1 itself counts as a ratio and becomes "10". 100 is divided to 10, which becomes 10.00;
        // stripTrailingZeros turns that into 1E+1 with scale -1, and the setScale(0) below
        // restores a plain "10".
        if (value.compareTo(BigDecimal.ONE) <= 0) {
            value = value.multiply(BigDecimal.TEN);
        } else if (value.compareTo(BigDecimal.TEN) > 0) {
            value = value.divide(BigDecimal.TEN);
        }
        value = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    /**
     * 秒数格式化为计时样式 "HH:mm:ss"，如 65 为 "00:01:05"；负数按 0 计
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Hours are not capped, so 360000 seconds gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * 秒数格式化为文字时长，如 3900 为 "1小时5分钟"、300 为 "5分钟"；不足一分钟为 "1分钟"
     */
    public static String formatDuration(long seconds) {
        // Adding 59 rounds partial minutes up: 3900 s gives 65 minutes, that is 1 h 5 min, and 61
        // s gives 2 minutes; zero or negative input ends at the 1-minute floor.
        long minutes = (seconds + 59) / 60;
        if (minutes < 1) {
            minutes = 1;
        }
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }

    /**
     * 公里数保留一位小数（四舍五入），如 "1.26" 为 "1.3"；空或非法值为 ""
     */
    public static String formatKilometers(String kilometers) {
        BigDecimal value = parse(kilometers);
        if (value == null) {
            return "";
        }
        return value.setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 两点间的球面距离（米），参数为经纬度（度）
     */
    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        // Haversine formula on angles in radians; the parameters come longitude first.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Clamping sqrt(a) to 1 keeps asin defined when rounding pushes it slightly above 1 for
        // nearly opposite points.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * 登录、注册等请求发送的密码：原文 UTF-8 的 MD5（小写十六进制）；null 按空串处理
     */
    public static String encryptPassword(String password) {
        return new EncryptHelper().md5(password == null ? "" : password);
    }

    /**
     * 密码 6～20 位，且至少包含字母、数字、符号中的两种
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        boolean symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Only ASCII letters count as letters and only '0' to '9' as digits. Any other
            // non-whitespace character, a Chinese character included, counts as a symbol, and
            // spaces count toward length but toward no class. So "abcdef" fails while "abc123" and
            // "abcd汉字" pass.
            if (c < 128 && Character.isLetter(c)) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (!Character.isWhitespace(c)) {
                symbol = true;
            }
        }
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0) >= 2;
    }

    private static BigDecimal parse(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        try {
            // Commas are removed before trimming, so "1,234" parses as 1234; text such as "abc" or
            // "1.2.3" yields null.
            return new BigDecimal(number.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
