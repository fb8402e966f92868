/*
 * An OkHttp interceptor that rebuilds each outgoing request with identity, device and analytics
 * headers before passing it down the chain. intercept calls newRequestBuilder, which copies the
 * request, rebuilds its URL unchanged through addHttpParameters and appends headers through
 * addHttpHeaders. Header values come from the account token, the SensorsData SDK when it is
 * enabled, HttpHeaderUtils device queries and fixed client values.
 */
package com.dorredor.http;

import android.text.TextUtils;

import com.dorredor.base.BaseApplication;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.HttpHeaderUtils;
import com.meal.grab.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送给服务器，需要添加的请求头
 */
public class EntTokenizedInterceptor implements Interceptor {
    /**
     * Key names for the token and client type. addHttpHeaders writes the same names as literals.
     */
    private static final String DEFAULT_PARAMETER_TOKEN_KEY = "token";
    private static final String DEFAULT_PARAMETER_CLIENT_TYPE = "caller";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder newRequestBuilder = null;
        try {
            newRequestBuilder = newRequestBuilder(chain.request());
            Request request = newRequestBuilder.build();
            return chain.proceed(request);
        }catch (IOException e){
            throw e;
        }
    }

    protected Request.Builder newRequestBuilder(Request request) {

        Request.Builder builder = null;
        if (null == request) {
            builder = new Request.Builder();
        } else {
            // Copying the incoming request keeps its method, body and existing headers; the new
            // headers are appended to those.
            builder = request.newBuilder();
        }
       // The URL is rebuilt without adding any parameters, so it equals the original URL.
       HttpUrl httpUrl = addHttpParameters(request);
        addHttpHeaders(builder);
        builder.url(httpUrl);
        return builder;
    }
    /**
     * 添加请求参数(目前不添加额外参数)
     *
     * @param request
     */
    private HttpUrl addHttpParameters(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        return urlBuilder.build();
    }

    /**
     * 添加请求头
     *
     * @param builder
     */
    private void addHttpHeaders(Request.Builder builder) {
        String token = AccountManager.getInstance().getToken();
        if (!StringUtils.isEmpty(token)){
            // addHeader appends rather than replaces, so a token header already on the request
            // stays alongside this one. No token header is added when the user has no token.
            builder.addHeader("token", token);
        }

        // None of the analytics headers are sent while the SDK is disabled.
        if(!SensorsDataAPI.isSDKDisabled()) {
            //全局唯一匿名 ID(神策)
            String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
            if (!TextUtils.isEmpty(anonymousId))
                builder.addHeader("anonymousId", anonymousId);
            //预置属性
            try {
                // getString can throw JSONException. If it does, the preset headers after the
                // failing one are skipped, the earlier ones stay, and the fixed headers below are
                // still added.
                JSONObject presetProperties = SensorsDataAPI.sharedInstance().getPresetProperties();
                if (presetProperties != null) {
                    if (presetProperties.has("app_version")) {
                        builder.addHeader("appVersion", presetProperties.getString("app_version"));
                    }
                    if (presetProperties.has("manufacturer")) {
                        builder.addHeader("manufacturer", presetProperties.getString("manufacturer"));
                    }
                    if (presetProperties.has("model")) {
                        builder.addHeader("model", presetProperties.getString("model"));
                    }
                    if (presetProperties.has("os")) {
                        builder.addHeader("os", presetProperties.getString("os"));
                    }
                    if (presetProperties.has("osVersion")) {
                        // Because headers are appended, osVersion can be sent twice: once from the
                        // preset properties and once from HttpHeaderUtils below.
                        builder.addHeader("osVersion", presetProperties.getString("osVersion"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Fixed client identifiers, version values and content type go on every request. Carrier,
        // screen size, device brand, model and device number are read through HttpHeaderUtils
        // using the application context.
        builder
                .addHeader("caller", "3003").addHeader("appId", "EBT3WLB8nVs=")
                .addHeader("provider", HttpHeaderUtils.getSysCarrier(BaseApplication.getApplication()))
                .addHeader("height", String.valueOf(HttpHeaderUtils.getPhoneHeight(BaseApplication.getApplication())))
                .addHeader("width", String.valueOf(HttpHeaderUtils.getPhoneWidth(BaseApplication.getApplication())))
                .addHeader("osName", "Android").addHeader("clientName", "Android")
                .addHeader("channel", "xiaomi")
                .addHeader("osVersion", HttpHeaderUtils.getSysRelease()).addHeader("deviceMfrs", HttpHeaderUtils.getDeviceBrand())
                .addHeader("deviceModel", HttpHeaderUtils.getSystemModel()).addHeader("clientVersion", "2.0.2")
                .addHeader("versionType", String.valueOf(0))
                .addHeader("deviceNo", HttpHeaderUtils.getPhoneImei(BaseApplication.getApplication()))
                .addHeader("versionCode", String.valueOf(202))
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("User-Agent", "justmi/202")
                .addHeader("timezone", DateUtils.getTimeZone());
    }
}
