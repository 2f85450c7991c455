/*
 * Supplies a Retrofit built by the module's provideJetRetrofit from an OkHttpClient, a
 * NetworkConfig and a Gson. Its providers and methods mirror RetrofitFactory, which calls
 * provideRetrofit instead. Swapping one factory for the other changes which module method builds
 * the Retrofit while the inputs stay the same.
 */
package app.di7;

import com.google.gson.Gson;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<Retrofit> {

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<NetworkConfig> configProvider;

    private final Provider<Gson> gsonProvider;

    public RetrofitServiceFactory(
            Provider<OkHttpClient> clientProvider,
            Provider<NetworkConfig> configProvider,
            Provider<Gson> gsonProvider
    ) {
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RetrofitServiceFactory create(
            Provider<OkHttpClient> clientProvider,
            Provider<NetworkConfig> configProvider,
            Provider<Gson> gsonProvider
    ) {
        return new RetrofitServiceFactory(
                clientProvider,
                configProvider,
                gsonProvider
        );
    }

    /**
     * Passes the three arguments through unchanged; checkNotNullFromProvides turns a null from
     * provideJetRetrofit into a NullPointerException.
     */
    public static Retrofit provideRetrofitService(
            OkHttpClient client,
            NetworkConfig config,
            Gson gson
    ) {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideJetRetrofit(
                client,
                config,
                gson
        ));
    }

    /**
     * Each call resolves all three providers again: client first, then config, then Gson.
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
