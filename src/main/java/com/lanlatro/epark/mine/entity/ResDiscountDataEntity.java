/*
 * Holds one discount activity. isDiscountValid parses endtime with up to three patterns and
 * compares the end with the current time.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一个折扣活动
 */
public class ResDiscountDataEntity implements Serializable {
    public String actname;       //活动名称
    public String discountrate;  //折扣（如 8.5 表示八五折）
    public String endtime;       //截止时间 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
    public String acturl;        //活动页面地址

    /**
     * 截止时间未过时有效；截止时间读不出时按无效处理
     */
    public boolean isDiscountValid() {
        if (endtime == null) {
            return false;
        }
        // The longer patterns go first because SimpleDateFormat.parse does not need to consume the
        // whole string. A date-only pattern tried first would accept a full timestamp and drop its
        // time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date end = new SimpleDateFormat(pattern, Locale.CHINA).parse(endtime.trim());
                long endMs = end.getTime();
                // A length of 10 matches only the date-only pattern. In that case the end moves to
                // the last millisecond of that day by adding 86,399,999 ms.
                if (pattern.length() == 10) {
                    endMs += 24L * 3600 * 1000 - 1;   //当天结束前有效
                }
                return endMs >= System.currentTimeMillis();
            } catch (ParseException ignored) {
                // 换下一种格式
            }
        }
        // Reached only when no pattern parses. A null endtime also returns false earlier.
        return false;
    }
}
