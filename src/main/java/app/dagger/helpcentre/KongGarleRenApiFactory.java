/*
 * Stores five providers given to the constructor or create; get resolves each once per call, in
 * field order, and hands the values to the static provide, whose result is null-checked. No
 * instance is cached, so every get returns whatever the module builds for that set of inputs.
 */
package app.dagger.helpcentre;

import app.config2.NetworkConfig;
import app.helpcentre.presenter.HelpCentreContract;
import app.prefs.AppPreferences;

import com.renvalio.helpcentre.network.AuthBearerInterceptor;
import com.renvalio.helpcentre.network.KongGarleRenApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Builds KongGarleRenApi from preferences, network config, the HelpCentreContract, an
 * OkHttpClient and an AuthBearerInterceptor through provideGarleRenRetrofitService.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KongGarleRenApiFactory implements Factory<KongGarleRenApi> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  private final Provider<HelpCentreContract> helpCentreContractProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  // The interceptor is passed as a separate argument next to the OkHttpClient rather than being
  // set on it here.
  private final Provider<AuthBearerInterceptor> authBearerInterceptorProvider;

  public KongGarleRenApiFactory(Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkConfig> networkConfigProvider,
      Provider<HelpCentreContract> helpCentreContractProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthBearerInterceptor> authBearerInterceptorProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authBearerInterceptorProvider = authBearerInterceptorProvider;
  }

  @Override
  public KongGarleRenApi get() {
    // Resolution order is preferences, network config, contract, client, interceptor; each
    // provider is asked exactly once per call.
    return provide(appPreferencesProvider.get(), networkConfigProvider.get(), helpCentreContractProvider.get(), okHttpClientProvider.get(), authBearerInterceptorProvider.get());
  }

  // Equivalent to the public constructor; both only store the providers and resolve nothing until
  // get runs.
  public static KongGarleRenApiFactory create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<NetworkConfig> networkConfigProvider,
      Provider<HelpCentreContract> helpCentreContractProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<AuthBearerInterceptor> authBearerInterceptorProvider) {
    return new KongGarleRenApiFactory(appPreferencesProvider, networkConfigProvider, helpCentreContractProvider, okHttpClientProvider, authBearerInterceptorProvider);
  }

  // The parameter types are all distinct, so a reorder fails to compile. The order follows
  // provideGarleRenRetrofitService.
  public static KongGarleRenApi provide(AppPreferences appPreferences,
      NetworkConfig networkConfig, HelpCentreContract helpCentreContract, OkHttpClient okHttpClient,
      AuthBearerInterceptor authBearerInterceptor) {
    // checkNotNullFromProvides turns a null service into a NullPointerException at once, so
    // callers of get or provide never receive null.
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideGarleRenRetrofitService(appPreferences, networkConfig, helpCentreContract, okHttpClient, authBearerInterceptor));
  }
}
