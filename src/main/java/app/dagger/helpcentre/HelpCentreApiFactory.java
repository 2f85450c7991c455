package app.dagger.helpcentre;

import app.help.network.ArticleApiFactory;
import app.helpcentre.presenter.HelpCentreContract;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import okhttp3.OkHttpClient;

import retrofit2.q_2;

/**
 * Builds an ArticleApiFactory from an OkHttpClient, a retrofit2 value and the HelpCentreContract.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreApiFactory implements e_2<ArticleApiFactory> {
  private final a_2<OkHttpClient> okHttpClientProvider;

  private final a_2<q_2> retrofitProvider;

  private final a_2<HelpCentreContract> helpCentreContractProvider;

  public HelpCentreApiFactory(a_2<OkHttpClient> okHttpClientProvider,
      a_2<q_2> retrofitProvider,
      a_2<HelpCentreContract> helpCentreContractProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  // All three providers are resolved on every call. Nothing is cached here.
  @Override
  public ArticleApiFactory get() {
    return provide(okHttpClientProvider.get(), retrofitProvider.get(), helpCentreContractProvider.get());
  }

  public static HelpCentreApiFactory create(a_2<OkHttpClient> okHttpClientProvider,
      a_2<q_2> retrofitProvider,
      a_2<HelpCentreContract> helpCentreContractProvider) {
    return new HelpCentreApiFactory(okHttpClientProvider, retrofitProvider, helpCentreContractProvider);
  }

  // Argument order must match provideArticleApiService. The three types differ, so a swap fails to
  // compile.
  public static ArticleApiFactory provide(OkHttpClient okHttpClient, q_2 retrofit,
      HelpCentreContract helpCentreContract) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleApiService(okHttpClient, retrofit, helpCentreContract));
  }
}
