package app.dagger.helpcentre;

import android.content.res.Resources;

import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre2.HelpItemsFactory;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import repository.ArticleRepository;

/**
 * Builds a HelpItemsFactory from the HelpCentreContract, Resources and ArticleRepository via
 * provideHelpCentreAdapter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HelpCentreListFactory implements e_2<HelpItemsFactory> {
  private final a_2<HelpCentreContract> helpCentreContractProvider;

  private final a_2<Resources> resourcesProvider;

  private final a_2<ArticleRepository> articleRepositoryProvider;

  public HelpCentreListFactory(a_2<HelpCentreContract> helpCentreContractProvider,
      a_2<Resources> resourcesProvider,
      a_2<ArticleRepository> articleRepositoryProvider) {
    this.helpCentreContractProvider = helpCentreContractProvider;
    this.resourcesProvider = resourcesProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  // Each call resolves all three providers. Whether the repository is shared depends on what its
  // provider returns.
  @Override
  public HelpItemsFactory get() {
    return provide(helpCentreContractProvider.get(), resourcesProvider.get(), articleRepositoryProvider.get());
  }

  public static HelpCentreListFactory create(a_2<HelpCentreContract> helpCentreContractProvider,
      a_2<Resources> resourcesProvider,
      a_2<ArticleRepository> articleRepositoryProvider) {
    return new HelpCentreListFactory(helpCentreContractProvider, resourcesProvider, articleRepositoryProvider);
  }

  // Static form. Argument order matches provideHelpCentreAdapter.
  public static HelpItemsFactory provide(HelpCentreContract helpCentreContract,
      Resources resources, ArticleRepository articleRepository) {
    return h_2.e(HelpCentreServiceModule.INSTANCE.provideHelpCentreAdapter(helpCentreContract, resources, articleRepository));
  }
}
