package cn.eltalor.hyjz.api;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class OfflineCacheInterceptor implements Interceptor {
    final RetrofitClient client;

    OfflineCacheInterceptor(RetrofitClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The request is replaced by a copy carrying the CacheControl built below only when NetworkUtils.isConnected()
        // returns false. Otherwise the original request continues unchanged.
        if (!NetworkUtils.isConnected()) {
            //无网络时从缓存中获取
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.onlyIfCached();
            cacheBuilder.maxStale(40320, TimeUnit.SECONDS);
            CacheControl cacheControl = cacheBuilder.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.cacheControl(cacheControl);
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }
}
