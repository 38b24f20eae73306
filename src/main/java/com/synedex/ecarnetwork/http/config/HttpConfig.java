package com.synedex.ecarnetwork.http.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.synedex.ecarnetwork.http.response.ResponseConverterFactory;
import com.synedex.ecarnetwork.http.util.HttpFlags;
import com.synedex.ecarnetwork.params.GlobalParams;
import com.synedex.ecarnetwork.prefs.PrefStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络库配置。应用启动时用 {@link HttpConfigBuilder} 构建一次，之后通过 {@link #getInstance()} 创建接口服务。
 */
public class HttpConfig {
    private static final int DEFAULT_TIMEOUT = 20 * 1000;

    private static volatile HttpConfig instance;

    /** 应用上下文，用于持久化服务端下发的参数 */
    public Context context;

    private String appKey = "";
    private OkHttpClient client;
    private final Gson gson = new Gson();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private HttpConfig() {
    }

    /**
     * 未构建时返回默认配置（20 秒超时，无上下文）。
     */
    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null) {
                    HttpConfig config = new HttpConfig();
                    config.client = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .build();
                    instance = config;
                }
            }
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 创建接口服务，同一个 baseUrl 共用一个 Retrofit。
     */
    public <T> T createService(Class<T> service, String baseUrl) {
        Retrofit retrofit;
        synchronized (retrofits) {
            retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(ResponseConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
        }
        return retrofit.create(service);
    }

    public static class HttpConfigBuilder {
        private Context context;
        private boolean signCheck = true;
        private String appKey = "";
        private int connectTimeout = DEFAULT_TIMEOUT;
        private int readTimeout = DEFAULT_TIMEOUT;
        private int writeTimeout = DEFAULT_TIMEOUT;
        private boolean debug;

        public HttpConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** 是否校验响应签名 */
        public HttpConfigBuilder setSignCheck(boolean signCheck) {
            this.signCheck = signCheck;
            return this;
        }

        /** 签名用的应用密钥 */
        public HttpConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey == null ? "" : appKey;
            return this;
        }

        /** 毫秒 */
        public HttpConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** 毫秒 */
        public HttpConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** 毫秒 */
        public HttpConfigBuilder setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public HttpConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 生成全局配置，并从持久化存储恢复上次的 v/t/u/ts。
         */
        public HttpConfig build() {
            HttpConfig config = new HttpConfig();
            config.context = context == null ? null : context.getApplicationContext();
            config.appKey = appKey;
            config.client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build();
            HttpFlags.signCheckEnabled = signCheck;
            HttpFlags.debug = debug;
            if (config.context != null) {
                PrefStore prefs = PrefStore.getInstance(config.context);
                GlobalParams.v = prefs.getV();
                GlobalParams.t = prefs.getT();
                GlobalParams.u = prefs.getU();
                String ts = prefs.getTs();
                if (!TextUtils.isEmpty(ts)) {
                    try {
                        GlobalParams.ts = Long.parseLong(ts);
                    } catch (NumberFormatException ignored) {
                        GlobalParams.ts = 0;
                    }
                }
            }
            synchronized (HttpConfig.class) {
                instance = config;
            }
            return config;
        }
    }
}
