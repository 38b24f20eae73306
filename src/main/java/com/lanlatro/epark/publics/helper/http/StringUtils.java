/*
 * Assembles signed request parameter maps and image URLs, and formats small strings. createParams
 * seeds a sorted map with the session fields and a client timestamp. The caller then adds its own
 * keys, and buildRequestParams copies them into a fresh map and appends a digest keyed with the
 * app key.
 */
package com.lanlatro.epark.publics.helper.http;

import android.text.TextUtils;

import com.lanlatro.epark.publics.http.HttpUrls;
import com.synedex.ecarnetwork.http.config.HttpConfig;
import com.synedex.ecarnetwork.params.GlobalParams;
import com.synedex.encryption.security.EncryptHelper;
import com.synedex.util.MapSerializer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数与地址拼装，以及几个字符串小工具。
 * 请求的写法：params = createParams(); params.put("method", ...); ...; params = buildRequestParams(params)。
 */
public class StringUtils {
    /**
     * One shared instance, used only to digest the signature text.
     */
    private static final EncryptHelper ENCRYPT = new EncryptHelper();

    private StringUtils() {
    }

    /**
     * 公共参数：u（用户 id）、t（会话 token）、v（服务端版本标记）、ts（客户端时间，毫秒）。
     */
    public static TreeMap<String, String> createParams() {
        // TreeMap iterates in ascending key order, so a later serialization of it lists the keys
        // in the same order on every request.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("u", nullToEmpty(GlobalParams.u));
        params.put("t", nullToEmpty(GlobalParams.t));
        params.put("v", nullToEmpty(GlobalParams.v));
        // The timestamp is taken when the map is created, so a map built early carries that time,
        // not the send time.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * 生成最终发送的参数表：空值记为空串，附加 sign = md5(按键排序的 k=v&amp;k=v + appKey)。
     * 所有参数须在调用前放入；返回的新表替代原表发送。
     */
    public static TreeMap<String, String> buildRequestParams(TreeMap<String, String> params) {
        TreeMap<String, String> request = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Any earlier sign is dropped, so a map that is signed again is not digested over
                // its old signature.
                if (entry.getKey() != null && !"sign".equals(entry.getKey())) {
                    request.put(entry.getKey(), nullToEmpty(entry.getValue()));
                }
            }
        }
        String content = MapSerializer.serialize(request).toString();
        // sign is put in only after serializing, so it is never part of its own digest.
        request.put("sign", ENCRYPT.md5(content + HttpConfig.getInstance().getAppKey()));
        return request;
    }

    /**
     * 图片地址：完整地址原样返回，相对路径拼在服务地址后；空值返回空串。
     */
    public static String buildImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A leading slash is dropped: "/img/a.png" becomes BASE_URL + "img/a.png".
        return HttpUrls.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 指定尺寸的图片地址：domain（为空则用服务地址）+ 图片名，附 height、width 参数。
     */
    public static String buildImageUrl(String domain, String imageName, String height, String width) {
        if (TextUtils.isEmpty(imageName)) {
            return "";
        }
        String base = TextUtils.isEmpty(domain) ? HttpUrls.BASE_URL : domain;
        String url;
        if (imageName.startsWith("http://") || imageName.startsWith("https://")) {
            url = imageName;
        } else if (base.endsWith("/") || imageName.startsWith("/")) {
            // Joins with exactly one slash: "x/" + "/a", "x/" + "a" and "x" + "/a" all give "x/a".
            url = base.endsWith("/") && imageName.startsWith("/") ? base + imageName.substring(1) : base + imageName;
        } else {
            url = base + "/" + imageName;
        }
        // Appends with "&" when the URL already has a query; null sizes give empty values, as in
        // "?height=&width=".
        return url + (url.contains("?") ? "&" : "?") + "height=" + nullToEmpty(height) + "&width=" + nullToEmpty(width);
    }

    /**
     * 当前用户头像地址（已带查询参数，调用方可继续以 &amp; 追加）。
     */
    public static String getHeadImageUrl() {
        return HttpUrls.BASE_URL + HttpUrls.API_PATH + "?method=getHeadImage&u=" + nullToEmpty(GlobalParams.u)
                + "&t=" + nullToEmpty(GlobalParams.t);
    }

    /**
     * null 转为空串。
     */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 数值文本保留至多两位小数并去掉末尾的 0（"12.500" -> "12.5"，"3" -> "3"）；空值为 "0"，非数值原样返回。
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return "0";
        }
        try {
            // Rounds half up to two places, then strips zeros: "1.005" gives "1.01" and "12.500"
            // gives "12.5". "1200" strips to 1.2E+3, which toPlainString writes back as "1200".
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            // Anything that rounds to zero, such as "0.004" or "-0.001", gives plain "0".
            if (value.signum() == 0) {
                return "0";
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
