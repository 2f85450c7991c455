/*
 * Adds language, client type, app version and, when one exists, installation id headers to each
 * outgoing OkHttp request before passing it along the chain.
 */
package com.renvalio.helpcentre.network;

import okhttp3.Request;

import java.io.IOException;
import java.util.Locale;

import app.config2.NetworkConfig;
import app.prefs.AppPreferences;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Add all common headers needed to complete request.
 */
public class HeadersInterceptor implements Interceptor {

    private final NetworkConfig appInfo;
    private final AppPreferences deviceInfo;

    public HeadersInterceptor(NetworkConfig appInfo, AppPreferences deviceInfo) {
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // addHeader appends, so a request that already carries one of these names ends up with
        // both values. Accept-Language is the device default locale as a language tag such as
        // en-GB.
        final Request.Builder builder = chain.request().newBuilder()
                .addHeader("Accept-Language", Locale.getDefault().toLanguageTag())
                .addHeader("x-je-client-type", "ANDROID")
                .addHeader("x-je-client-version", appInfo.getVersionName());
        final String deviceId = deviceInfo.getInstallationId();
        // When no installation id is stored, the request goes out without the device header
        // instead of carrying an empty one.
        if (deviceId != null) {
            builder.addHeader("x-je-device-id", deviceId);
        }
        return chain.proceed(builder.build());
    }
}
