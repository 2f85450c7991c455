package app.di7;

import com.google.gson.Gson;

import app.config2.NetworkConfig;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * This takes the same inputs as RetrofitFactory but calls provideJetRetrofit. Which of the two is
 * bound where decides the Retrofit each service receives.
 */
public final class RetrofitServiceFactory implements e_2<Retrofit> {

    private final a_2<OkHttpClient> clientProvider;

    private final a_2<NetworkConfig> configProvider;

    private final a_2<Gson> gsonProvider;

    public RetrofitServiceFactory(
            a_2<OkHttpClient> clientProvider,
            a_2<NetworkConfig> configProvider,
            a_2<Gson> gsonProvider
    ) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitServiceFactory create(
            a_2<OkHttpClient> clientProvider,
            a_2<NetworkConfig> configProvider,
            a_2<Gson> gsonProvider
    ) {
        return new RetrofitServiceFactory(
                clientProvider,
                configProvider,
                gsonProvider
        );
    }

    public static Retrofit provideRetrofitService(
            OkHttpClient client,
            NetworkConfig config,
            Gson gson
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideJetRetrofit(
                client,
                config,
                gson
        ));
    }

    /**
     * Arguments are evaluated left to right: client, then config, then Gson.
     */
    @Override
    public Retrofit get() {
        return provideRetrofitService(
                clientProvider.get(),
                configProvider.get(),
                gsonProvider.get()
        );
    }
}
