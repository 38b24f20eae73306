package com.lanlatro.epark.configure;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.alibaba.fastjson.JSON;
import com.lanlatro.epark.configure.section.SupportConfigure;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 配置文件 加载器。
 */
public class ConfigureLoader {
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private volatile static ConfigureLoader instance;

	private Configure configure;

	private ConfigureLoader() {
	}

	private static ConfigureLoader getInstance() {
		if (instance == null) {
			synchronized (ConfigureLoader.class) {
				if (instance == null) {
					instance = new ConfigureLoader();
				}
			}
		}
		return instance;
	}

	public static void load(Context context, @RawRes int resId) {
		String text = getInstance().readRawText(context, resId);
		if (text != null) {
			// 去掉 /* ... */ 注释后再解析
			getInstance().configure = JSON.parseObject(text.replaceAll("\\/\\*.*?\\*\\/", ""), Configure.class);
		}
	}

	@NonNull
	public static Configure get() {
		// The empty Configure is cached, so every caller shares it until load replaces it.
		if (getInstance().configure == null) {
			getInstance().configure = new Configure();
		}
		return getInstance().configure;
	}
	/** {@link Configure#getSupport()} */
	public static @NonNull SupportConfigure getSupport() { return get().getSupport(); }

	@Nullable
	private String readRawText(Context context, @RawRes int resId) {
		return readText(context, resId, "utf-8");
	}

	@Nullable
	private String readText(Context context, @RawRes int resId, String charsetName) {
		InputStream inputStream = context.getResources().openRawResource(resId);
		if (inputStream != null) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charsetName));
				StringBuilder stringBuilder = new StringBuilder();
				for (String line; (line = bufferedReader.readLine()) != null; ) {
					stringBuilder.append(line);
				}
				inputStream.close();
				return stringBuilder.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
}
