package com.synedex.ecarnetwork.bean;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分。state 为 1 表示成功；0 表示失败，msg 为给用户的提示。
 * t/u/v/ts 由服务端下发，ResponseConverter 会保存到 GlobalParams 供后续请求携带。
 */
public class ResBase implements Serializable {
    /** 1 成功，0 失败 */
    public int state;
    /** 提示信息 */
    public String msg;
    /** 响应签名 */
    public String sign;
    /** 版本标记 */
    public String v;
    /** 会话 token */
    public String t;
    /** 用户 id */
    public String u;
    /** 服务端时间戳 */
    public long ts;
    /** 失败的原因代码（如车位预约被拒的原因），可为空 */
    public String code;
}
