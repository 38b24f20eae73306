package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 请求失败统一异常。
 * 两类：响应失败（服务端返回 state != 1，带响应对象 resObj）和请求失败（网络、解析等，resObj 为空）。
 */
public class CommonException extends RuntimeException {
    /** 请求失败：网络不通、超时、HTTP 错误、解析失败 */
    public static final String CODE_REQUEST_ERROR = "1000";
    /** 响应失败：服务端返回 state != 1 */
    public static final String CODE_RESPONSE_ERROR = "1001";

    private final String code;
    private final String msg;
    private final ResBase resObj;

    public CommonException(String code, String msg, ResBase resObj) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.resObj = resObj;
    }

    public CommonException(String code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
        this.resObj = null;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBase getResObj() {
        return resObj;
    }

    /**
     * 是否为请求失败（没有拿到服务端的有效响应）
     */
    public boolean isRequestError() {
        return CODE_REQUEST_ERROR.equals(code);
    }
}
