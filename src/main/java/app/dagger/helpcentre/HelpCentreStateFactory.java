package app.dagger.helpcentre;

import app.help.network.ArticleApiFactory;
import app.helpcentre.article.ArticleStore;
import app.helpcentre.presenter.HelpCentreContract;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Yields the network-backed ArticleStore. HelpCentreStatusFactory yields a local one of the same
 * type, so bindings must keep the two apart.
 */
@SuppressWarnings("rawtypes")
public final class HelpCentreStateFactory implements e_2<ArticleStore> {
  private final a_2<ArticleApiFactory> articleApiFactoryProvider;

  private final a_2<HelpCentreContract> helpCentreContractProvider;

  public HelpCentreStateFactory(a_2<ArticleApiFactory> articleApiFactoryProvider,
      a_2<HelpCentreContract> helpCentreContractProvider) {
    this.articleApiFactoryProvider = articleApiFactoryProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  /**
   * Resolves both providers on each call. Nothing is cached.
   */
  @Override
  public ArticleStore get() {
    return provide(articleApiFactoryProvider.get(), helpCentreContractProvider.get());
  }

  public static HelpCentreStateFactory create(a_2<ArticleApiFactory> articleApiFactoryProvider,
      a_2<HelpCentreContract> helpCentreContractProvider) {
    return new HelpCentreStateFactory(articleApiFactoryProvider, helpCentreContractProvider);
  }

  public static ArticleStore provide(ArticleApiFactory articleApiFactory,
      HelpCentreContract helpCentreContract) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleNetworkSource(articleApiFactory, helpCentreContract));
  }
}
