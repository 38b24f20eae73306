package com.synedex.encryption;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具基础实现（纯 Java）：MD5、二进制字符串转换、URL 编解码与拼接，以及基于 MD5 的签名。
 * 签名统一为 md5(原文 + 密钥) 的小写十六进制；无 RSA 实现，isRSA 参数不改变结果。
 */
public class EncryUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * UTF-8 文本的 MD5，小写十六进制；null 按空串处理。
     */
    protected String mGetMD5Code(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(UTF_8));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 一个二进制串（如 "1100001"）转为字符；非法输入返回 '\0'。
     */
    protected char mBinstrToChar(String binstr) {
        if (binstr == null || binstr.trim().isEmpty()) {
            return '\0';
        }
        try {
            return (char) Integer.parseInt(binstr.trim(), 2);
        } catch (NumberFormatException e) {
            return '\0';
        }
    }

    /**
     * 空格分隔的二进制串转为字符串。
     */
    protected String mBinstrToStr(String binstr) {
        if (binstr == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String part : binstr.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                builder.append(mBinstrToChar(part));
            }
        }
        return builder.toString();
    }

    /**
     * 字符串转为空格分隔的二进制串，每个字符一段。
     */
    protected String mStrToBinstr(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(Integer.toBinaryString(str.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * 把参数原文拼到链接后，并附上签名：strUrl?dealStr&amp;sign=md5(dealStr + clKey)。
     */
    protected String mGetAppendUrl(String strUrl, String dealStr, String clKey) {
        if (strUrl == null) {
            return null;
        }
        String params = dealStr == null ? "" : dealStr;
        String sign = mGetMD5Code(params + nullToEmpty(clKey));
        String joined = params.isEmpty() ? "sign=" + sign : params + "&sign=" + sign;
        return appendQuery(strUrl, joined);
    }

    /**
     * UTF-8 URL 编码。
     */
    protected String mGetEncodedStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 序列化后的参数串，需要签名时追加 sign=md5(参数串 + nonce + clKey)。
     */
    protected String mGetSecurityMapKeys(String serializedMap, boolean isSign, boolean isRSA, boolean isDebug, String nonce, String clKey) {
        String params = serializedMap == null ? "" : serializedMap;
        if (!isSign) {
            return params;
        }
        String sign = mGetMD5Code(params + nullToEmpty(nonce) + nullToEmpty(clKey));
        return params.isEmpty() ? "sign=" + sign : params + "&sign=" + sign;
    }

    /**
     * 校验 sign == md5(value + session)。
     */
    protected boolean mCheckSign(String sign, String value, String session) {
        if (sign == null || value == null) {
            return false;
        }
        return sign.equalsIgnoreCase(mGetMD5Code(value + nullToEmpty(session)));
    }

    /**
     * 用户身份参数串 u=..&amp;t=..&amp;ts=..，需要签名时追加 sign=md5(userId + session + time)。
     */
    protected String mGetSecurityKeys(String userId, String session, String time, boolean isSign, boolean isRSA) {
        String keys = "u=" + nullToEmpty(userId) + "&t=" + nullToEmpty(session) + "&ts=" + nullToEmpty(time);
        if (isSign) {
            keys += "&sign=" + mGetMD5Code(nullToEmpty(userId) + nullToEmpty(session) + nullToEmpty(time));
        }
        return keys;
    }

    /**
     * 带任务信息的值对：value=编码值&amp;type=..&amp;task=..&amp;key=..&amp;nonce=..&amp;sign=md5(各项 + clKey)。
     */
    protected String mGetEncryptionValuePair_YTC(String value, String type, String task, String key, String nonce, String clKey) {
        String pair = "value=" + nullToEmpty(mGetEncodedStr(value)) + "&type=" + nullToEmpty(type)
                + "&task=" + nullToEmpty(task) + "&key=" + nullToEmpty(key) + "&nonce=" + nullToEmpty(nonce);
        String sign = mGetMD5Code(nullToEmpty(value) + nullToEmpty(type) + nullToEmpty(task)
                + nullToEmpty(key) + nullToEmpty(nonce) + nullToEmpty(clKey));
        return pair + "&sign=" + sign;
    }

    /**
     * UTF-8 URL 解码；非法编码返回原文。
     */
    protected String mUrlParse(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /**
     * 给链接加签名：url 后追加 sign=md5(查询串 + clKey)。
     */
    protected String mGetEncryptionUrl(String url, String clKey) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        String query = index < 0 ? "" : url.substring(index + 1);
        return appendQuery(url, "sign=" + mGetMD5Code(query + nullToEmpty(clKey)));
    }

    /**
     * 数据值对：value=编码值&amp;nonce=..&amp;task=..&amp;flagno=..&amp;datadate=..&amp;sign=md5(各项 + clKey)。
     */
    protected String mGetEncryptionValuePair(String value, String nonce, String clKey, String task, String flagNo, String dataDate) {
        String pair = "value=" + nullToEmpty(mGetEncodedStr(value)) + "&nonce=" + nullToEmpty(nonce)
                + "&task=" + nullToEmpty(task) + "&flagno=" + nullToEmpty(flagNo) + "&datadate=" + nullToEmpty(dataDate);
        String sign = mGetMD5Code(nullToEmpty(value) + nullToEmpty(nonce) + nullToEmpty(task)
                + nullToEmpty(flagNo) + nullToEmpty(dataDate) + nullToEmpty(clKey));
        return pair + "&sign=" + sign;
    }

    /**
     * 签名：md5(url + id + clKey)。
     */
    protected String mSign(String url, String id, String clKey) {
        return mGetMD5Code(nullToEmpty(url) + nullToEmpty(id) + nullToEmpty(clKey));
    }

    private static String appendQuery(String url, String query) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
