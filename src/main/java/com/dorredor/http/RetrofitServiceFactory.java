/*
 * Builds and holds one Retrofit service per host, all sharing one OkHttp client. The class
 * initializer builds them at class load, so the getters have a service from the first call.
 * setEnvironment() replaces all three at once; callers that fetch a service on each use then get
 * the new hosts.
 */
package com.dorredor.http;

import com.dorredor.config.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services on the hosts currently in ApiConfig; setEnvironment() rebuilds them after the hosts change.
 */
public class RetrofitServiceFactory {

    /**
     * One client for every host and every rebuild. The interceptor and timeouts therefore apply to
     * each service.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new EntTokenizedInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static GrabMealService sGrabMealService;
    private static SportsService sSportsService;
    private static UpLogService sUpLogService;

    static {
        setEnvironment();
    }

    /**
     * Synchronized with the getters, so a reader never gets a service while the replacement is in
     * progress.
     */
    public static synchronized void setEnvironment() {
        sGrabMealService = create(ApiConfig.API_URL_RELEASE, GrabMealService.class);
        sSportsService = create(ApiConfig.API_SPORT_URL, SportsService.class);
        sUpLogService = create(ApiConfig.UPLOG_URL_RELEASE, UpLogService.class);
    }

    public static synchronized GrabMealService getGrabMealService() {
        return sGrabMealService;
    }

    public static synchronized SportsService getSportsService() {
        return sSportsService;
    }

    public static synchronized UpLogService getUpLogService() {
        return sUpLogService;
    }

    private static <T> T create(String host, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
