/*
 * Formats timestamps for display and acts as a Gson adapter for Date. serialize writes epoch
 * milliseconds. deserialize accepts a digit string (up to 10 digits as seconds, longer as
 * milliseconds) or one of three date text patterns, tried from longest to shortest. formatTime and
 * formatDate instead tell seconds from milliseconds by size, treating values below 10^11 as
 * seconds.
 */
package com.lanlatro.epark.util;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，同时是 Gson 的 Date 类型适配器：Date 写成毫秒数，读取毫秒数或 "yyyy-MM-dd[ HH:mm[:ss]]" 文本
 */
public class DateUtils implements JsonSerializer<Date>, JsonDeserializer<Date> {

    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Longest pattern first matters: SimpleDateFormat.parse may stop before the end of the text,
     * so trying "yyyy-MM-dd" first would accept "2020-01-02 10:30" and drop the time.
     */
    private static final String[] PARSE_PATTERNS = {PATTERN_DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 当前时间的毫秒数文本
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 时间戳格式化为 "yyyy-MM-dd HH:mm:ss"。小于 10^11 的值按秒、其余按毫秒；不大于 0 时为 ""
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        // Example: 1600000000 is below the limit and becomes 1600000000000 ms, while 1600000000000
        // is used as it is.
        long millis = time < 100000000000L ? time * 1000L : time;
        // A new SimpleDateFormat on each call means no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(PATTERN_DATE_TIME, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 时间戳格式化为日期 "yyyy-MM-dd"（秒或毫秒，同 formatTime）；不大于 0 时为 ""
     */
    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        long millis = time < 100000000000L ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static Date parseDate(String text) {
        // Digits only; a value too long for a long fails parseLong and yields null, which
        // deserialize turns into a JsonParseException.
        if (text.matches("\\d+")) {
            try {
                long value = Long.parseLong(text);
                // 10 位以内视为秒
                return new Date(text.length() <= 10 ? value * 1000L : value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // getAsString also accepts a JSON number, so both 1600000000000 and "1600000000000" go
        // through parseDate.
        String text = json.getAsString();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Date date = parseDate(text.trim());
        if (date == null) {
            throw new JsonParseException("不能识别的时间: " + text);
        }
        return date;
    }
}
