/*
 * Thin wrapper over EncryUtil's inherited methods. Most methods pass the inherited result through
 * sanitize, which logs it and turns null into an empty string, so callers get a non-null string.
 * Neither checkSign nor urlParse passes through sanitize: checkSign returns a boolean, and
 * urlParse returns whatever the inherited method gives, null included. sign does the same
 * null-to-empty step inline.
 */
package com.synedex.encryption.security;

import com.synedex.encryption.EncryUtil;
import com.synedex.util.DebugLog;
import com.synedex.util.MapSerializer;

import java.util.TreeMap;

public class EncryptHelper extends EncryUtil {
    /**
     * md5加密
     */
    public String md5(final String text) {
        return sanitize(mGetMD5Code(text));
    }

    /**
     * 二进制字符串转换成字符
     */
    public String binaryToChar(final String binstr) {
        return sanitize(String.valueOf(mBinstrToChar(binstr)));
    }

    /**
     * 二进制字符串转换成字符串
     *
     * @param binstr 二进制字符串
     */
    public String binaryToStr(final String binstr) {
        return sanitize(mBinstrToStr(binstr));
    }

    /**
     * 字符串转换成二进制字符串
     */
    public String strToBinary(String str) {
        return sanitize(mStrToBinstr(str));
    }

    /**
     * 处理服务器参数
     *
     * @param strUrl 处理参数链接
     * @param dealStr 原文
     * @param clKey
     */
    public String appendUrl(String strUrl, String dealStr, String clKey) {
        return sanitize(mGetAppendUrl(strUrl, dealStr, clKey));
    }


    public String encodedStr(String str) {
        return sanitize(mGetEncodedStr(str));
    }



    /**
     * The value is logged before null is replaced, so a null result shows up in the log as null
     * rather than as an empty string.
     */
    private String sanitize(String source) {
        DebugLog.log(source);
        if (source == null) {
            source = "";
        }
        return source;
    }

    protected String securityMapKeys(final TreeMap<String, String> map, final boolean isSign, final boolean isRSA, final boolean isDebug, final String nonce, final String clKey) {
        // A TreeMap iterates in key order, so the serialized string is the same whatever order the
        // entries were put in.
        return sanitize(mGetSecurityMapKeys(MapSerializer.serialize(map).toString(), isSign, isRSA, isDebug, nonce, clKey));
    }

    protected boolean checkSign(final String sign, final String value, final String session) {
        // Passed through unchanged: there is no string result to normalise.
        return mCheckSign(sign, value, session);
    }

    protected String securityKeys(final String userId, final String session, final String time, final boolean isSign, final boolean isRSA) {
        return sanitize(mGetSecurityKeys(userId, session, time, isSign, isRSA));
    }

    protected String encryptionValuePairYtc(String value, String type, String task, String key, String nonce, String clKey) {
        return sanitize(mGetEncryptionValuePair_YTC(value, type, task, key, nonce, clKey));
    }

    protected String urlParse(String url) {
        // Without sanitize, this is the one string method here that can return null.
        return mUrlParse(url);
    }

    protected String encryptionUrl(String url, String clKey) {
        return sanitize(mGetEncryptionUrl(url, clKey));
    }

    protected String encryptionValuePair(String value, String nonce, String clKey, String task, String flagNo, String dataDate) {
        return sanitize(mGetEncryptionValuePair(value, nonce, clKey, task, flagNo, dataDate));
    }


    protected String sign(String url, String id, String clKey) {
        // Same logging and null-to-empty behaviour as sanitize, written out inline.
        final String sign = mSign(url, id, clKey);
        DebugLog.log(sign);
        if (sign == null) {
            return "";
        }
        return sign;
    }
}
