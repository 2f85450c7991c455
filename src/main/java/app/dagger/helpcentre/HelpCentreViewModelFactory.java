package app.dagger.helpcentre;

import app.coroutines.DispatcherProvider;
import app.helpcentre.article.ArticleStore;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import repository.ArticleRepository;

/**
 * Builds an ArticleRepository from a DispatcherProvider and two ArticleStore sources.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreViewModelFactory implements e_2<ArticleRepository> {
  private final a_2<DispatcherProvider> dispatcherProvider;

  private final a_2<ArticleStore> memoryArticleSourceProvider;

  // Same type as the memory source, so swapping the two providers still compiles. Keep memory
  // first and network second everywhere.
  private final a_2<ArticleStore> networkArticleSourceProvider;

  public HelpCentreViewModelFactory(a_2<DispatcherProvider> dispatcherProvider,
      a_2<ArticleStore> memoryArticleSourceProvider,
      a_2<ArticleStore> networkArticleSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.memoryArticleSourceProvider = memoryArticleSourceProvider;
    this.networkArticleSourceProvider = networkArticleSourceProvider;
  }

  @Override
  public ArticleRepository get() {
    return provide(dispatcherProvider.get(), memoryArticleSourceProvider.get(), networkArticleSourceProvider.get());
  }

  public static HelpCentreViewModelFactory create(
      a_2<DispatcherProvider> dispatcherProvider,
      a_2<ArticleStore> memoryArticleSourceProvider,
      a_2<ArticleStore> networkArticleSourceProvider) {
    return new HelpCentreViewModelFactory(dispatcherProvider, memoryArticleSourceProvider, networkArticleSourceProvider);
  }

  // The two ArticleStore arguments go memory first, then network. The compiler cannot catch a
  // swap.
  public static ArticleRepository provide(DispatcherProvider dispatcherProvider,
      ArticleStore memoryArticleSource, ArticleStore networkArticleSource) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideArticleRepository(dispatcherProvider, memoryArticleSource, networkArticleSource));
  }
}
