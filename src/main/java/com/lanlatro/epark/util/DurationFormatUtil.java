/*
 * Text helpers: they turn seconds text into a readable duration through MoneyUtils, detect emoji
 * by code-point range and read one query parameter from a URL. They also normalize and validate
 * mainland mobile numbers, with isPhoneNumber relying on normalizePhone.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 文本解析工具
 */
public class DurationFormatUtil {

    /**
     * 秒数文本格式化为文字时长（同 MoneyUtils.formatDuration，如 "3900" 为 "1小时5分钟"）；空为 ""，
     * 不是数字的文本（已是文字时长）原样返回
     */
    public static String formatDuration(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return MoneyUtils.formatDuration(Long.parseLong(seconds.trim()));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * 是否含有表情符号（补充平面的字符，以及常用的符号、装饰与变体选择符）
     */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Steps by code point, not by char, so a surrogate pair is tested once as the full
        // supplementary character, which the >= 0x1F000 test catches.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D || (cp >= 0x2B00 && cp <= 0x2BFF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取链接中查询参数 name 的值（已做 URL 解码），如 getParameter("http://a/b?orderid=12&x=1", "orderid") 为 "12"。
     * 没有 "?" 时把整段当作查询串；"#" 之后的部分忽略。找不到或参数为空时返回 null
     */
    public static String getParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        String query = url;
        // The fragment is cut before searching for "?", so a "?" that appears only after "#" is
        // not taken as the start of the query.
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        int start = query.indexOf('?');
        if (start >= 0) {
            query = query.substring(start + 1);
        }
        // The first matching pair wins; keys are trimmed but values are not, and a bare "flag"
        // with no "=" matches name "flag" with the value "".
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key.trim())) {
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    // URLDecoder also turns "+" into a space, so "a+b" comes back as "a b".
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // 非法编码时保留原文
                }
                return value;
            }
        }
        return null;
    }

    /**
     * 手机号规范化：去掉空格、横线和开头的 +86 / 86 前缀；null 为 ""。如 "+86 138-0000-0000" 为 "13800000000"
     */
    public static String normalizePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[\\s\\-]", "");
        // The bare "86" prefix is removed only from a 13-character string such as "8613800000000",
        // so an 11-digit number that starts with 86 stays intact; other characters such as
        // parentheses are kept and make isPhoneNumber false.
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * 是否为手机号：规范化后为 1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return normalizePhone(phone).matches("1\\d{10}");
    }
}
