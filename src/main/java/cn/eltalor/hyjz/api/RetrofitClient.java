/*
 * Keeps one process-wide Retrofit set-up whose OkHttpClient adds common query parameters and a
 * token to every request, marks network responses cacheable for 20 seconds, and falls back to a
 * 500 MB disk cache when offline. getApi() builds the singleton on first use with AppFlavor's base
 * URL and returns a new ApiService proxy each time; later calls reuse the instance, so only
 * updateBaseUrl changes the target, by rebuilding the Retrofit object around the same
 * OkHttpClient.
 */
package cn.eltalor.hyjz.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private Retrofit retrofit;

    /**
     * Field initializers run before either constructor body, so the cache exists when
     * clientBuilder.cache(cache) is called; 1024 * 1024 * 500 is 524,288,000 bytes, and
     * HyjzApplication.instance must already be set.
     */
    Cache cache = new Cache(HyjzApplication.instance.getCacheDir(), 1024 * 1024 * 500);
    OkHttpClient okHttpClient;

    public static ApiService getApi() {
        return getInstance(AppFlavor.getBaseUrl()).create(ApiService.class);
    }

    /**
     * Does nothing before the first getInstance call; proxies created earlier keep the old
     * Retrofit and URL, and only ones created afterwards use the new base.
     */
    public static void updateBaseUrl(String baseUrl){
        if(instance != null){
            instance.setBaseUrl(baseUrl);
        }
    }

    /**
     * Builds the client without any Retrofit, so setBaseUrl must run before create() on an
     * instance made this way.
     */
    private RetrofitClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);//连接超时
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);//读取超时
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS);//写入超时
        clientBuilder.retryOnConnectionFailure(true);//失败重发
        clientBuilder.addInterceptor(new ParamInterceptor());//全局参数拦截器
        clientBuilder.addInterceptor(new OfflineCacheInterceptor(this));//设置 离线 缓存
        clientBuilder.addNetworkInterceptor(new CacheControlInterceptor(this));//设置 在线 缓存
        clientBuilder.cache(cache);
        okHttpClient = clientBuilder.build();
    }

    private RetrofitClient(String baseUrl) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);//连接超时
        clientBuilder.readTimeout(20, TimeUnit.SECONDS);//读取超时
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS);//写入超时
        clientBuilder.retryOnConnectionFailure(true);//失败重发
        // Application interceptors run in the order added, so the offline check sees the URL
        // already carrying source, version and token; the network interceptor runs only when a
        // request actually reaches the server.
        clientBuilder.addInterceptor(new ParamInterceptor());//全局参数拦截器
        clientBuilder.addInterceptor(new OfflineCacheInterceptor(this));//设置 离线 缓存
        clientBuilder.addNetworkInterceptor(new CacheControlInterceptor(this));//设置 在线 缓存
        clientBuilder.cache(cache);
        okHttpClient = clientBuilder.build();
        setBaseUrl(baseUrl);
    }

    public static RetrofitClient getInstance(String baseUrl) {
        // Double-checked locking: the volatile field ensures other threads see a fully built
        // instance; a baseUrl passed after the first creation is ignored.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(baseUrl);
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public void setBaseUrl(String baseUrl) {
        Retrofit.Builder builder;
        if (retrofit != null) {
            builder = retrofit.newBuilder();
        } else {
            builder = new Retrofit.Builder();
        }

        // Retrofit throws IllegalArgumentException for a base URL whose path does not end in "/",
        // and okHttpClient must already be built.
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        // Callbacks run on the main thread (Retrofit picks that by itself only on a VM named Dalvik).
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    private static class ParamInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String oldUrl = request.url().toString();

            DebugLog.log("RetrofitUtil.java oldUrl: " + oldUrl);

            Map<String, String> commonParams = new HashMap<>();
            commonParams.put("source", "android");
            commonParams.put("version", HyjzApplication.instance.getVersionName());

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(oldUrl);
            if (oldUrl.contains("?")) {
                // append after
                if (oldUrl.indexOf("?") != oldUrl.length() - 1) {
                    stringBuilder.append("&");
                }
            } else {
                // not contains
                stringBuilder.append("?");
            }

            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                stringBuilder.append("&");
                DebugLog.log("RetrofitUtil.java intercept, key: " + entry.getKey() + ", value: " + entry.getValue());
            }

            if (stringBuilder.indexOf("&") != -1) {
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
            }

            String newUrl = stringBuilder.toString();
            DebugLog.log("RetrofitUtil.java newUrl: " + newUrl);

            Request.Builder builder = request.newBuilder();
            builder.url(newUrl);
            // header() replaces any token header already on the request with the value from
            // Utils.getToken.
            builder.header("token", Utils.getToken(HyjzApplication.instance));
            request = builder.build();
            return chain.proceed(request);
        }
    }
}
