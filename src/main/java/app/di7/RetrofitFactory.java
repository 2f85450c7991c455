/*
 * Supplies a Retrofit by handing an OkHttpClient, a NetworkConfig and a Gson to the module's
 * provideRetrofit. RetrofitServiceFactory takes the same three inputs but calls
 * provideJetRetrofit, so the factory a binding uses decides which module method builds the
 * Retrofit.
 */
package app.di7;

import com.google.gson.Gson;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<NetworkConfig> configProvider;

    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(
            Provider<OkHttpClient> clientProvider,
            Provider<NetworkConfig> configProvider,
            Provider<Gson> gsonProvider
    ) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitFactory create(
            Provider<OkHttpClient> clientProvider,
            Provider<NetworkConfig> configProvider,
            Provider<Gson> gsonProvider
    ) {
        return new RetrofitFactory(
                clientProvider,
                configProvider,
                gsonProvider
        );
    }

    /**
     * Static path shared by get() and by callers that already hold the three dependencies;
     * checkNotNullFromProvides throws NullPointerException if the module returns null.
     */
    public static Retrofit provideRetrofit(
            OkHttpClient client,
            NetworkConfig config,
            Gson gson
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideRetrofit(
                client,
                config,
                gson
        ));
    }

    /**
     * Resolves client, config and Gson in that order on every call; this factory keeps no instance
     * between calls.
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
