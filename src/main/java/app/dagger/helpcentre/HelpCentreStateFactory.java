/*
 * Produces an ArticleStore from an ArticleApiFactory and a HelpCentreContract through
 * HelpCentreServiceModule.provideArticleNetworkSource. The constructor or create stores both
 * providers, and each get resolves them and passes them to the static provide, which rejects null.
 */
package app.dagger.helpcentre;

import app.help.network.ArticleApiFactory;
import app.helpcentre.article.ArticleStore;
import app.helpcentre.presenter.HelpCentreContract;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreStateFactory implements Factory<ArticleStore> {
  /**
   * HelpCentreApiFactory in this package is one factory that produces an ArticleApiFactory.
   */
  private final Provider<ArticleApiFactory> articleApiFactoryProvider;

  private final Provider<HelpCentreContract> helpCentreContractProvider;

  public HelpCentreStateFactory(Provider<ArticleApiFactory> articleApiFactoryProvider,
      Provider<HelpCentreContract> helpCentreContractProvider) {
    this.articleApiFactoryProvider = articleApiFactoryProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
  }

  @Override
  public ArticleStore get() {
    return provide(articleApiFactoryProvider.get(), helpCentreContractProvider.get());
  }

  public static HelpCentreStateFactory create(Provider<ArticleApiFactory> articleApiFactoryProvider,
      Provider<HelpCentreContract> helpCentreContractProvider) {
    return new HelpCentreStateFactory(articleApiFactoryProvider, helpCentreContractProvider);
  }

  /**
   * HelpCentreStatusFactory yields another ArticleStore, from provideArticleLocalSource; both
   * carry the same type, so the type alone does not tell which source a caller receives.
   */
  public static ArticleStore provide(ArticleApiFactory articleApiFactory,
      HelpCentreContract helpCentreContract) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleNetworkSource(articleApiFactory, helpCentreContract));
  }
}
