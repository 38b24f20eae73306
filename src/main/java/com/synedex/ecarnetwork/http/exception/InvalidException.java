package com.synedex.ecarnetwork.http.exception;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 响应无效：签名校验失败（2001）或服务端返回系统级错误提示（2000）。由 ResponseConverter 抛出，
 * SubscriberCallback.onInvalid 处理。
 */
public class InvalidException extends CommonException {
    public static final String CODE_SYSTEM_ERROR = "2000";
    public static final String CODE_SIGN_ERROR = "2001";

    public InvalidException(String code, String msg, ResBase resObj) {
        super(code, msg == null || msg.isEmpty() ? defaultMessage(code) : msg, resObj);
    }

    private static String defaultMessage(String code) {
        return CODE_SIGN_ERROR.equals(code) ? "数据校验失败" : "系统错误，请稍后重试";
    }
}
