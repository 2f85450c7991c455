/*
 * Produces a HelpItemsFactory from a HelpCentreContract, Resources and an ArticleRepository
 * through HelpCentreServiceModule.provideHelpCentreAdapter. The constructor or create stores the
 * three providers, and every get resolves them again and passes them to provide, so a new value is
 * requested from the module on each call.
 */
package app.dagger.helpcentre;

import android.content.res.Resources;

import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre2.HelpItemsFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import repository.ArticleRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreListFactory implements Factory<HelpItemsFactory> {
  private final Provider<HelpCentreContract> helpCentreContractProvider;

  private final Provider<Resources> resourcesProvider;

  // HelpCentreViewModelFactory in this package is one factory that produces an ArticleRepository.
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public HelpCentreListFactory(Provider<HelpCentreContract> helpCentreContractProvider,
      Provider<Resources> resourcesProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    this.helpCentreContractProvider = helpCentreContractProvider;
    this.resourcesProvider = resourcesProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public HelpItemsFactory get() {
    return provide(helpCentreContractProvider.get(), resourcesProvider.get(), articleRepositoryProvider.get());
  }

  public static HelpCentreListFactory create(Provider<HelpCentreContract> helpCentreContractProvider,
      Provider<Resources> resourcesProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    return new HelpCentreListFactory(helpCentreContractProvider, resourcesProvider, articleRepositoryProvider);
  }

  // Argument order matches provideHelpCentreAdapter; all three types differ, so a swap does not
  // compile, and a null result from the module throws NullPointerException.
  public static HelpItemsFactory provide(HelpCentreContract helpCentreContract,
      Resources resources, ArticleRepository articleRepository) {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideHelpCentreAdapter(helpCentreContract, resources, articleRepository));
  }
}
