package com.synedex.ecarnetwork.params;

/**
 * 请求公共参数：服务端最后一次下发的 v、t（会话）、u（用户 id）和 ts。
 * ResponseConverter 写入，发请求时读取。
 */
public class GlobalParams {
    public static String v = "";
    public static String t = "";
    public static String u = "";
    public static long ts;

    private GlobalParams() {
    }
}
