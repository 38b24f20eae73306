package com.synedex.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 把参数表按键的顺序序列化为 key1=value1&amp;key2=value2（null 值记为空串），用于签名。
 */
public class MapSerializer {
    private MapSerializer() {
    }

    public static StringBuilder serialize(TreeMap<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return builder;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                builder.append(entry.getValue());
            }
        }
        return builder;
    }
}
