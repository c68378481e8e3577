/*
 * Builds an OkHttp client and a Retrofit instance, caches them, and hands out service proxies
 * created from them. The cached instance and the URL it was built with are static and shared
 * between threads. getRetrofit is synchronized so that they are checked and replaced as one step.
 * Each public getter goes through getRetrofit, so it picks up a changed base URL on its next call.
 */
package com.pelsaria.jhncustomer.http;

import android.text.TextUtils;

import com.pelsaria.jhncustomer.config.Config;
import com.pelsaria.jhncustomer.entity.UserInfo;
import com.pelsaria.jhncustomer.http.api.HomeApi;
import com.pelsaria.jhncustomer.http.api.OrderApi;
import com.pelsaria.jhncustomer.http.api.ProductApi;
import com.pelsaria.jhncustomer.http.api.UserApi;
import com.pelsaria.jhncustomer.http.apiNew.GoodApi;
import com.pelsaria.jhncustomer.http.apiNew.HomeApiNew;
import com.pelsaria.jhncustomer.http.apiNew.ProductApiNew;
import com.pelsaria.jhncustomer.http.apiNew.TourApi;
import com.pelsaria.jhncustomer.http.apiNew.UserApiNew;
import com.pelsaria.jhncustomer.utils.DbUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：一个OkHttp客户端和一个Retrofit，各接口从这里取
 */
public class RetrofitFactory {

    /**
     * The cached instance; it is only read or replaced inside the synchronized getRetrofit.
     */
    private static Retrofit retrofit;
    /**
     * The URL that retrofit was built with; it is null until the first build.
     */
    private static String baseUrl;

    /**
     * The JVM system property jhn.base_url, when set, replaces Config.BASE_URL (runs and tests
     * against a local server). It is read on every call, and a changed value builds a new
     * Retrofit.
     */
    private static synchronized Retrofit getRetrofit() {
        String url = System.getProperty("jhn.base_url", Config.BASE_URL);
        // For example, if jhn.base_url is set between two calls, the second call sees a URL
        // different from baseUrl and builds a new client and Retrofit; if nothing changed, the
        // cached one is returned.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The token of the logged-in user goes on every request; without one
                        // the server answers 401 and TokenAuthenticator logs out.
                        Request request = chain.request();
                        // The user is looked up on each request, not when the client is built, so
                        // a login or logout applies to the next request without a rebuild.
                        UserInfo userInfo = DbUtils.getUserInfo();
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
                            request = request.newBuilder()
                                    .header("Authorization", "Bearer " + userInfo.getToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .authenticator(new TokenAuthenticator())
                    .build();
            // Response bodies are parsed with Gson, and service methods may return RxJava 2 types.
            // Retrofit requires the base URL to end with "/", so a property value without one
            // makes baseUrl throw IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Recorded only after the build succeeds, so a failed build leaves the old instance
            // and its URL paired.
            baseUrl = url;
        }
        return retrofit;
    }

    /**
     * Every call creates a new proxy; a proxy already handed out keeps the Retrofit it was created
     * from, even after a rebuild.
     */
    public static UserApi getUserApi() {
        return getRetrofit().create(UserApi.class);
    }

    public static OrderApi getOrderApi() {
        return getRetrofit().create(OrderApi.class);
    }

    public static HomeApi getHomeApi() {
        return getRetrofit().create(HomeApi.class);
    }

    public static ProductApi getProductApi() {
        return getRetrofit().create(ProductApi.class);
    }

    public static HomeApiNew getHomeNewApi() {
        return getRetrofit().create(HomeApiNew.class);
    }

    public static ProductApiNew getProductApiNew() {
        return getRetrofit().create(ProductApiNew.class);
    }

    public static UserApiNew getUserApiNew() {
        return getRetrofit().create(UserApiNew.class);
    }

    public static GoodApi getGoodApi() {
        return getRetrofit().create(GoodApi.class);
    }

    public static TourApi getTourApi() {
        return getRetrofit().create(TourApi.class);
    }
}
