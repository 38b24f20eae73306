/*
 * Reads an object from a CacheManager by key; a null manager or key, or any RuntimeException from
 * the read, yields null, so callers handle only one failure case.
 */
package com.lanlatro.epark.util;

import cache.acache.rx.core.CacheManager;

/**
 * 缓存读取工具。
 */
public class CacheUtils {

    private CacheUtils() {
    }

    /**
     * 缓存中 key 对应的对象；缓存为空、无此 key 或读取失败时返回 null。
     */
    public static Object getObject(CacheManager cacheManager, String key) {
        if (cacheManager == null || key == null) {
            return null;
        }
        try {
            return cacheManager.getAsObject(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
