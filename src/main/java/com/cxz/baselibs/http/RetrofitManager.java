/*
 * Builds one shared OkHttp client and caches one Retrofit service proxy for each pair of base URL
 * and interface. Every request through that client passes the interceptor, which reads the token
 * at send time, so a login or logout affects the next request without rebuilding anything.
 */
package com.cxz.baselibs.http;

import android.text.TextUtils;

import com.cxz.baselibs.app.BaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over one OkHttp client that signs requests with the user's token.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Map<String, Object> services = new HashMap<>();
    private final OkHttpClient client;

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder()
                            .header("Accept", "application/json; version=2");
                    // BaseApp.manager is null until BaseApp.onCreate runs; a request sent earlier
                    // goes out without Authorization.
                    String token = BaseApp.manager == null ? "" : BaseApp.manager.getToken();
                    // header() replaces any existing header of the same name instead of adding a
                    // second one.
                    if (!TextUtils.isEmpty(token)) builder.header("Authorization", "Token " + token);
                    return chain.proceed(builder.build());
                })
                .build();
    }

    /**
     * Synchronized so that two threads cannot each create a manager.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) instance = new RetrofitManager();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(String baseUrl, Class<T> service) {
        String key = baseUrl + service.getName();
        Object cached = services.get(key);
        if (cached == null) {
            cached = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
            // Later calls with the same key return this proxy, which shares the one client and its
            // timeouts.
            services.put(key, cached);
        }
        return (T) cached;
    }
}
