package com.synedex.ecarnetwork.http.util;

import android.text.TextUtils;

import com.synedex.ecarnetwork.http.config.HttpConfig;
import com.synedex.encryption.security.EncryptHelper;

/**
 * 响应签名校验：sign = md5(把 "sign":"&lt;sign&gt;" 换成 "sign":"" 之后的响应原文 + appKey)，小写十六进制。
 */
public class SignVerifier {
    private static final EncryptHelper ENCRYPT = new EncryptHelper();

    private SignVerifier() {
    }

    /**
     * @param sign 响应里的 sign
     * @param body 响应原文
     * @return 签名是否与原文一致
     */
    public static boolean verify(String sign, String body) {
        if (TextUtils.isEmpty(sign) || body == null) {
            return false;
        }
        String signed = "\"sign\":\"" + sign + "\"";
        int index = body.indexOf(signed);
        if (index < 0) {
            return false;
        }
        String unsigned = body.substring(0, index) + "\"sign\":\"\"" + body.substring(index + signed.length());
        String expected = ENCRYPT.md5(unsigned + HttpConfig.getInstance().getAppKey());
        return sign.equalsIgnoreCase(expected);
    }
}
