/*
 * Supplies ArticleViewerViewModel instances to a Dagger graph. It holds four providers and, on
 * each get(), pulls one value from each and passes them through newInstance into the view model
 * constructor. create and the constructor only store the providers, so nothing is resolved until
 * get() runs.
 */
package app.helpcentre.article2;

import app.brand.signup.OrdersRepository;
import app.help.network.GarleRenApiService;
import app.helpcentre.presenter.HelpCentreContract;
import javax.inject.Provider;
import dagger.internal.Factory;
import repository.ArticleRepository;

/**
 * Every get() builds a new ArticleViewerViewModel. The four dependencies are read from their Provider
 * fields at call time, not when the factory is created.
 */
public final class ArticleSectionViewModelFactory implements Factory<ArticleViewerViewModel> {
    /**
     * The providers are kept in the same order as the view model constructor's parameters, and
     * get() and newInstance rely on that order when they pass values along.
     */
    private final Provider<HelpCentreContract> helpCentreProvider;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<GarleRenApiService> garleRenApiServiceProvider;
    private final Provider<OrdersRepository> ordersRepositoryProvider;

    public ArticleSectionViewModelFactory(Provider<HelpCentreContract> helpCentreProvider, Provider<ArticleRepository> articleRepositoryProvider, Provider<GarleRenApiService> garleRenApiServiceProvider, Provider<OrdersRepository> ordersRepositoryProvider) {
        this.helpCentreProvider = helpCentreProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.garleRenApiServiceProvider = garleRenApiServiceProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
    }

    /**
     * Static alternative to the constructor with the same argument order; it stores the providers
     * without calling them.
     */
    public static ArticleSectionViewModelFactory create(Provider<HelpCentreContract> helpCentreProvider,
                                                        Provider<ArticleRepository> articleRepositoryProvider,
                                                        Provider<GarleRenApiService> garleRenApiServiceProvider,
                                                        Provider<OrdersRepository> ordersRepositoryProvider) {
        return new ArticleSectionViewModelFactory(helpCentreProvider, articleRepositoryProvider, garleRenApiServiceProvider, ordersRepositoryProvider);
    }

    /**
     * This builds the view model without the Provider fields. Arguments follow the constructor order:
     * contract, article repository, API service, orders repository.
     */
    public static ArticleViewerViewModel newInstance(HelpCentreContract helpCentreContract, ArticleRepository articleRepository, GarleRenApiService garleRenApiService, OrdersRepository ordersRepository) {
        return new ArticleViewerViewModel(helpCentreContract, articleRepository, garleRenApiService,ordersRepository);
    }

    @Override
    public ArticleViewerViewModel get() {
        // Java evaluates arguments left to right, so the contract provider is asked first and the
        // orders repository provider last. If a provider throws, the later ones are not called and
        // no view model is built.
        return newInstance(helpCentreProvider.get(),articleRepositoryProvider.get() ,garleRenApiServiceProvider.get(), ordersRepositoryProvider.get());
    }
}
