/*
 * Fixes the server base URL once, when the class loads, preferring the epark.server system
 * property over AppConfig.SERVER_URL and always ending it with a slash.
 */
package com.lanlatro.epark.publics.http;

import com.lanlatro.epark.AppConfig;

/**
 * 服务地址。JVM 属性 epark.server 设置时用它（如 http://127.0.0.1:8080/），否则用 AppConfig.SERVER_URL；
 * 总以 "/" 结尾。
 */
public class HttpUrls {
    /** 接口根地址 */
    public static final String BASE_URL = resolveBaseUrl();

    /** 所有接口的路径，method 参数区分具体调用 */
    public static final String API_PATH = "api";

    private HttpUrls() {
    }

    private static String resolveBaseUrl() {
        String url = System.getProperty("epark.server");
        if (url == null || url.trim().isEmpty()) {
            url = AppConfig.SERVER_URL;
        }
        // The fallback value is trimmed too, and a blank property counts as unset.
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
