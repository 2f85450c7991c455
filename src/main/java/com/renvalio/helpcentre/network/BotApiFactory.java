/*
 * Builds Retrofit BotApi clients that use RxJava2 call adapters and Gson conversion, with the base
 * URL and default token taken from the config's locale source. Each create call derives a new
 * OkHttpClient from the shared one and adds an interceptor that puts a Bearer Authorization header
 * on every request. createBotApi uses the config token, and createBotApiWithToken uses one the
 * caller supplies.
 */
package com.renvalio.helpcentre.network;

import java.io.IOException;
import java.util.Locale;

import retrofit2.converter.gson.GsonConverterFactory;

import app.helpcentre.presenter.HelpCentreContract;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Creates Bot Api Retrofit2 instances
 */

public class BotApiFactory {

    private final OkHttpClient httpClient;
    private final HelpCentreContract config;

    public BotApiFactory(OkHttpClient client, HelpCentreContract config) {
        this.httpClient = client;
        this.config = config;
    }

    private OkHttpClient getDefaultClient() {
        // Reads the token once, when the API is created; the lambda keeps that value, so a later
        // token change needs a new BotApi.
        return buildClient(config.getLocaleSource().getToken());
    }

    private OkHttpClient buildClient(String oauthToken) {
        // newBuilder keeps the base client's settings and connection pool while leaving the added
        // interceptor off the shared client.
        final OkHttpClient.Builder builder = httpClient.newBuilder();
        builder.addInterceptor(chain -> addAuthorization(oauthToken, chain));
        return builder.build();
    }

    private String getBaseUrl() {
        return config.getLocaleSource().getBaseUrl();
    }

    private static Response addAuthorization(final String userToken, final Interceptor.Chain chain) throws IOException {
        // header replaces any Authorization value already on the request instead of adding a
        // second one.
        return chain.proceed(chain.request().newBuilder()
                .header("Authorization", String.format(Locale.UK, "Bearer %s", userToken)).build());
    }

    public BotApi createBotApiWithToken(String authorizationToken) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildClient(authorizationToken))
                .baseUrl(getBaseUrl())
                .build()
                .create(BotApi.class);
    }

    public BotApi createBotApi() {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getDefaultClient())
                .baseUrl(getBaseUrl())
                .build()
                .create(BotApi.class);
    }
}
