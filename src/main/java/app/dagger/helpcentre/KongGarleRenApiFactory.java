package app.dagger.helpcentre;

import app.config2.NetworkConfig;
import app.helpcentre.presenter.HelpCentreContract;
import app.prefs.AppPreferences;

import com.renvalio.helpcentre.network.AuthBearerInterceptor;
import com.renvalio.helpcentre.network.KongGarleRenApi;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import okhttp3.OkHttpClient;

/**
 * Builds KongGarleRenApi from preferences, network config, the HelpCentreContract, an
 * OkHttpClient and an AuthBearerInterceptor through provideGarleRenRetrofitService.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KongGarleRenApiFactory implements e_2<KongGarleRenApi> {
  private final a_2<AppPreferences> appPreferencesProvider;

  private final a_2<NetworkConfig> networkConfigProvider;

  private final a_2<HelpCentreContract> helpCentreContractProvider;

  private final a_2<OkHttpClient> okHttpClientProvider;

  private final a_2<AuthBearerInterceptor> authBearerInterceptorProvider;

  public KongGarleRenApiFactory(a_2<AppPreferences> appPreferencesProvider,
      a_2<NetworkConfig> networkConfigProvider,
      a_2<HelpCentreContract> helpCentreContractProvider,
      a_2<OkHttpClient> okHttpClientProvider,
      a_2<AuthBearerInterceptor> authBearerInterceptorProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authBearerInterceptorProvider = authBearerInterceptorProvider;
  }

  // Resolves all five providers on each call. Nothing here caches the client or the interceptor.
  @Override
  public KongGarleRenApi get() {
    return provide(appPreferencesProvider.get(), networkConfigProvider.get(), helpCentreContractProvider.get(), okHttpClientProvider.get(), authBearerInterceptorProvider.get());
  }

  public static KongGarleRenApiFactory create(
      a_2<AppPreferences> appPreferencesProvider,
      a_2<NetworkConfig> networkConfigProvider,
      a_2<HelpCentreContract> helpCentreContractProvider,
      a_2<OkHttpClient> okHttpClientProvider,
      a_2<AuthBearerInterceptor> authBearerInterceptorProvider) {
    return new KongGarleRenApiFactory(appPreferencesProvider, networkConfigProvider, helpCentreContractProvider, okHttpClientProvider, authBearerInterceptorProvider);
  }

  // The parameter types are all distinct, so a reorder fails to compile. The order follows
  // provideGarleRenRetrofitService.
  public static KongGarleRenApi provide(AppPreferences appPreferences,
      NetworkConfig networkConfig, HelpCentreContract helpCentreContract, OkHttpClient okHttpClient,
      AuthBearerInterceptor authBearerInterceptor) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideGarleRenRetrofitService(appPreferences, networkConfig, helpCentreContract, okHttpClient, authBearerInterceptor));
  }
}
