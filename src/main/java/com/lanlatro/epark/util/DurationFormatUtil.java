package com.lanlatro.epark.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 文本解析工具
 */
public class DurationFormatUtil {

    /**
     * 取链接中查询参数 name 的值（已做 URL 解码），如 getParameter("http://a/b?orderid=12&x=1", "orderid") 为 "12"。
     * 没有 "?" 时把整段当作查询串；"#" 之后的部分忽略。找不到或参数为空时返回 null
     */
    public static String getParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        String query = url;
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        int start = query.indexOf('?');
        if (start >= 0) {
            query = query.substring(start + 1);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key.trim())) {
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // 非法编码时保留原文
                }
                return value;
            }
        }
        return null;
    }
}
