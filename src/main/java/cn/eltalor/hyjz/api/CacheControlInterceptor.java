/*
 * Rewrites each response that comes from the network so OkHttp's cache treats it as public and
 * fresh for 20 seconds, whatever Cache-Control the server sent.
 */
package cn.eltalor.hyjz.api;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

class CacheControlInterceptor implements Interceptor {

    final RetrofitClient client;

    CacheControlInterceptor(RetrofitClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response.Builder responseBuilder = chain.proceed(chain.request()).newBuilder();
        //设置缓存超时时间
        String cacheControl = "public,max-age=20";
        //设置缓存时间，如果超过这个时间就直接去拿新数据，否则去加载缓存数据
        responseBuilder.header("Cache-Control", cacheControl);
        return responseBuilder.build();

    }
}
