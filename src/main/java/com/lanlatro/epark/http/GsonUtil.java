/*
 * Wraps Gson to turn objects into JSON and back, creating a fresh GsonBuilder on each call with
 * DATE_ADAPTER registered for Date. Every toJson overload fills in defaults and calls the
 * six-argument toJson, which configures the builder and passes it to toJsonWithBuilder. That
 * method performs the conversion and, on failure, shows an error toast and returns an empty JSON
 * object or array. The fromJson overloads return null for empty input or a parse failure instead
 * of throwing.
 */
package com.lanlatro.epark.http;

import com.lanlatro.epark.util.DateUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

/**描述: Json解析成对象工具类</p>
 */
public class GsonUtil {

    /** {} */
    public static final String EMPTY_OBJECT_JSON = "{}";
    /** [] */
    public static final String EMPTY_ARRAY_JSON = "[]";
    /** "" */
    public static final String EMPTY_STRING = "";

    public static final double VERSION_1_0 = 1.0D;
    public static final double VERSION_1_1 = 1.1D;
    public static final double VERSION_1_2 = 1.2D;
	public static final double VERSION_1_0_ALT = 1.0D;
	public static final double VERSION_1_1_ALT = 1.1D;
	public static final double VERSION_1_2_ALT = 1.2D;

	/**
	 * One shared instance is registered on every builder made here, so Date values go through
	 * DateUtils rather than Gson's default handling.
	 */
	public static final DateUtils DATE_ADAPTER = new DateUtils();


	/**
	 * null 转换为 ""，false（默认不序列化null，使用该字段时，需要注意）
	 *
	 *
	 * @param object 要转换的对象
	 * @param typeOfSrc 例如，List<student> listInfo,则 typeOfSrc ＝ new TypeToken<List<student>>(){}.getType();
	 * @param serializeNulls 是否序列化 null
	 * @param version 版本<br>
	 *  用法：<br>
	 *       1. version = 1.1<br>
     *       2. 在进行序列化和反序列化时所标注的版本号@Since(version= 1.1) 小于或等于设置的版本号，<br>
     *               则该字段有效。如果是高于该版本号，则忽略。<br>
	 * @param dateFormat 日期格式
	 * @param excludeField 是否排除字段<br>
	 * true 排除,没有expose注解的字段,不进行序列化与反序列化。<br>
	 * false 不排除，默认不排除
	 * @return 返回 JSON 字符串
	 */
	public static String toJson(Object object, Type typeOfSrc, boolean serializeNulls, Double version, String dateFormat, boolean excludeField) {
		// A null object gives EMPTY_STRING rather than the JSON text null.
		if (object == null) {
			return EMPTY_STRING;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter( Date.class, DATE_ADAPTER );
		// 是否序列化 null
		if(serializeNulls) builder.serializeNulls();

		if(version != null) builder.setVersion(version);

		// 日期格式
		builder.setDateFormat(isEmpty(dateFormat) ? EMPTY_STRING : dateFormat);

		if(excludeField){
			// json 仅包含被@Expose的字段
			builder.excludeFieldsWithoutExposeAnnotation();
		}

		return toJsonWithBuilder(object,typeOfSrc,builder);
	}

    public static String toJson(Object object) {
        return toJson(object, null, false,null,null,false);
    }

	public static String toJson(Object object, String datePattern) {
		return toJson(object, null, false, null, datePattern, true);
	}
    public static String toJson(Object object, Double version) {
        return toJson(object, null, false, version,null,true);
    }

	public static String toJson(Object object, boolean excludeField) {
		return toJson(object, null, false, null, null, excludeField);
	}
	public static String toJson(Object object, Double version,boolean excludeField) {
		return toJson(object, null, false, version, null, excludeField);
	}
	/**
	 * Passing a type lets generic values keep their declared element types; excludeField defaults
	 * to true here.
	 */
	public static String toJson(Object object, Type typeOfSrc) {
		return toJson(object,typeOfSrc,false,null,null,true);
	}
	public static String toJson(Object object, Type typeOfSrc, Double version) {
		return toJson(object, typeOfSrc, false, version, null, true);
	}
	public static String toJson(Object object, Type typeOfSrc, boolean excludeField) {
		return toJson(object,typeOfSrc,false,null,null,excludeField);
	}
	public static String toJson(Object object, Type typeOfSrc, Double version, boolean excludeField) {
		return toJson(object, typeOfSrc, false, version, null, excludeField);
	}

	public static String toJsonWithBuilder(Object object, Type typeOfSrc, GsonBuilder gb) {
		if (object == null) {
			return EMPTY_STRING;
		}

		Gson gson;
		// Without a builder a default Gson is used, which has no date adapter, version or null
		// settings.
		if(gb == null){
			gson = new Gson();
		}else{
			gson = gb.create();
		}
		String jsonStr;
		try {
			// With no type, Gson uses the object's runtime class, which drops the generic
			// parameters of collections.
			if (typeOfSrc == null) {
				jsonStr = gson.toJson(object);
			} else {
				jsonStr = gson.toJson(object, typeOfSrc);
			}
		} catch (Exception e) {
			// The error is reported through a toast and not rethrown, so callers get a fallback
			// string instead of an exception.
			ToastUtil.showError(object.getClass().getName() + " 转换 JSON 字符串时，发生异常！" + e.toString());
			// The fallback follows the input's shape: a failed Collection, Iterator, Enumeration
			// or array gives "[]", and anything else gives "{}".
			if(object instanceof Collection || object instanceof Iterator || object instanceof Enumeration || object.getClass().isArray() ){
				jsonStr = EMPTY_ARRAY_JSON;
			}else{
				jsonStr = EMPTY_OBJECT_JSON;
			}
		}
		return jsonStr;
	}

	public static <T> T fromJson(String json, TypeToken<T> token,String pattern) {
		// Null or zero-length JSON returns null without building a Gson instance.
		if (isEmpty(json)) {
			return null;
		}
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter( Date.class, DATE_ADAPTER );
		// 日期格式参数未生效
		if (isEmpty(pattern)) {
		}
		Gson gson = builder.create();
		T t = null;
		// Parse errors are swallowed silently and null is returned, whereas the Class overload
		// below also toasts and prints them.
		try {
			t = gson.fromJson(json, token.getType());
		} catch (Exception e) {
		}
		return t;
	}
	public static <T> T fromJson(String json, TypeToken<T> token) {
		return fromJson(json,token,null);
	}
	public static <T> T fromJson(String json, Class<T> clazz,String pattern) {
		if (isEmpty(json)) {
			return null;
		}
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter( Date.class, DATE_ADAPTER );
		// 日期格式参数未生效
		if (isEmpty(pattern)) {
		}
		Gson gson = builder.create();
		T t = null;
		try {
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
			// The raw JSON text is shown in the error toast, and null is then returned.
			ToastUtil.showError("" + json);
			e.printStackTrace();
		}
		return t;
	}
	public static <T> T fromJson(String json,Class<T> clazz) {
		return fromJson(json,clazz,(String)null);
	}

    /**
     * 描述：判断一个字符串是否为null或空值.
     *
     * @param str 指定的字符串
     * @return true or false
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty, so whitespace such as " " is not empty.
        return str == null || str.length() == 0;
    }
}
