/*
 * Builds Retrofit through the stored NetworkModule from an OkHttpClient, a Gson and a
 * NetworkConfig. get() resolves the three providers in that order and passes them to
 * provideRetrofit, which rejects a null result. GsonFactory builds the Gson type and
 * HttpClientFactory3 an OkHttpClient, while ApiServiceFactory takes the Retrofit this yields.
 */
package app.di6;

import app.config2.NetworkConfig;
import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitFactory2 implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<NetworkConfig> networkConfigProvider;

    public RetrofitFactory2(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<NetworkConfig> networkConfigProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    @Override
    public Retrofit get() {
        // Nothing is cached here; each call asks all three providers and the module again.
        return provideRetrofit(module, clientProvider.get(), gsonProvider.get(), networkConfigProvider.get());
    }

    public static RetrofitFactory2 create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider, Provider<NetworkConfig> networkConfigProvider) {
        return new RetrofitFactory2(module, clientProvider, gsonProvider, networkConfigProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule module, OkHttpClient client, Gson gson, NetworkConfig networkConfig) {
        // checkNotNullFromProvides throws NullPointerException on a null from the module.
        return Preconditions.checkNotNullFromProvides(module.provideKongRetrofit(client, gson, networkConfig));
    }
}
