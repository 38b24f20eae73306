/*
 * Scans a name code point by code point and reports true at the first one that is neither Han
 * script nor an ASCII letter, digit, underscore, hyphen or space.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class ValidationUtil {

    /**
     * 是否含有不允许出现在昵称等名称中的字符：只允许汉字、字母、数字、下划线、连字符和中间的空格，
     * 表情符号与其他标点、符号都不允许
     */
    public static boolean containsIllegal(String text) {
        // Null or empty text has nothing illegal in it.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Steps by code point rather than char, so an emoji stored as a surrogate pair is judged
        // as one character and rejected. For example, "车_1" returns false, while "a!" returns true
        // at the '!'.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean cjk = Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN;
            boolean plain = (cp < 128 && Character.isLetterOrDigit(cp)) || cp == '_' || cp == '-' || cp == ' ';
            if (!cjk && !plain) {
                return true;
            }
        }
        return false;
    }
}
