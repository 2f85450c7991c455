/*
 * Produces an ArticleApiFactory from an OkHttpClient, a Retrofit and a HelpCentreContract by
 * calling HelpCentreServiceModule.provideArticleApiService. The constructor or create keeps three
 * providers, and each get resolves all three in argument order and forwards them to the static
 * provide, which rejects a null result.
 */
package app.dagger.helpcentre;

import app.help.network.ArticleApiFactory;
import app.helpcentre.presenter.HelpCentreContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreApiFactory implements Factory<ArticleApiFactory> {
  // Asked once per get, so whether each call sees the same client or Retrofit depends on how these
  // providers are scoped.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<HelpCentreContract> helpCentreContractProvider;

  public HelpCentreApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<HelpCentreContract> helpCentreContractProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  @Override
  public ArticleApiFactory get() {
    return provide(okHttpClientProvider.get(), retrofitProvider.get(), helpCentreContractProvider.get());
  }

  public static HelpCentreApiFactory create(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<HelpCentreContract> helpCentreContractProvider) {
    return new HelpCentreApiFactory(okHttpClientProvider, retrofitProvider, helpCentreContractProvider);
  }

  // Callers that already hold instances can use this directly; the three parameter types differ,
  // so swapping two arguments fails to compile.
  public static ArticleApiFactory provide(OkHttpClient okHttpClient, Retrofit retrofit,
      HelpCentreContract helpCentreContract) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleApiService(okHttpClient, retrofit, helpCentreContract));
  }
}
