package com.synedex.ecarnetwork.http.util;

/**
 * 网络库开关，由 HttpConfig 构建时设置。
 */
public class HttpFlags {
    /** 是否校验响应签名 */
    public static volatile boolean signCheckEnabled = true;
    /** 调试模式：打印日志 */
    public static volatile boolean debug = false;

    private HttpFlags() {
    }
}
