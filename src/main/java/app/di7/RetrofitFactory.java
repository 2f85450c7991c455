package app.di7;

import com.google.gson.Gson;

import app.config2.NetworkConfig;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * This takes the same three inputs as RetrofitServiceFactory but goes through provideRetrofit
 * rather than provideJetRetrofit. The two factories are interchangeable only as far as those
 * module methods agree.
 */
public final class RetrofitFactory implements e_2<Retrofit> {

    private final a_2<OkHttpClient> clientProvider;

    private final a_2<NetworkConfig> configProvider;

    private final a_2<Gson> gsonProvider;

    public RetrofitFactory(
            a_2<OkHttpClient> clientProvider,
            a_2<NetworkConfig> configProvider,
            a_2<Gson> gsonProvider
    ) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitFactory create(
            a_2<OkHttpClient> clientProvider,
            a_2<NetworkConfig> configProvider,
            a_2<Gson> gsonProvider
    ) {
        return new RetrofitFactory(
                clientProvider,
                configProvider,
                gsonProvider
        );
    }

    public static Retrofit provideRetrofit(
            OkHttpClient client,
            NetworkConfig config,
            Gson gson
    ) {
        return h_2.e(LocationServicesModule.INSTANCE.provideRetrofit(
                client,
                config,
                gson
        ));
    }

    /**
     * Arguments are evaluated left to right, so the client is fetched before the config and the
     * Gson.
     */
    @Override
    public Retrofit get() {
        return provideRetrofit(
                clientProvider.get(),
                configProvider.get(),
                gsonProvider.get()
        );
    }
}
