/*
 * Produces an ArticleRepository from a DispatcherProvider and two ArticleStore sources, one for
 * memory and one for network, through HelpCentreServiceModule.provideArticleRepository. The
 * constructor or create stores the providers, and every get resolves all three in that order and
 * hands them to provide.
 */
package app.dagger.helpcentre;

import app.coroutines.DispatcherProvider;
import app.helpcentre.article.ArticleStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.ArticleRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreViewModelFactory implements Factory<ArticleRepository> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  // This field and networkArticleSourceProvider share the type Provider of ArticleStore, so the
  // compiler cannot catch a swap; keep the memory-then-network order in the constructor, create,
  // get and provide.
  private final Provider<ArticleStore> memoryArticleSourceProvider;

  private final Provider<ArticleStore> networkArticleSourceProvider;

  public HelpCentreViewModelFactory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ArticleStore> memoryArticleSourceProvider,
      Provider<ArticleStore> networkArticleSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.memoryArticleSourceProvider = memoryArticleSourceProvider;
    this.networkArticleSourceProvider = networkArticleSourceProvider;
  }

  @Override
  public ArticleRepository get() {
    return provide(dispatcherProvider.get(), memoryArticleSourceProvider.get(), networkArticleSourceProvider.get());
  }

  public static HelpCentreViewModelFactory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ArticleStore> memoryArticleSourceProvider,
      Provider<ArticleStore> networkArticleSourceProvider) {
    return new HelpCentreViewModelFactory(dispatcherProvider, memoryArticleSourceProvider, networkArticleSourceProvider);
  }

  public static ArticleRepository provide(DispatcherProvider dispatcherProvider,
      ArticleStore memoryArticleSource, ArticleStore networkArticleSource) {
    // A null repository from the module throws NullPointerException here rather than reaching a
    // caller.
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideArticleRepository(dispatcherProvider, memoryArticleSource, networkArticleSource));
  }
}
