/*
 * Dagger factory for HelpCentreLegacyViewModel that keeps one provider per constructor argument.
 * These cover Android Resources, an article repository, a help centre contract, a help items
 * factory, an API service, an orders repository, an order status formatter and a guiding
 * automation experiment. create() and the constructor only store the providers. get() resolves all
 * eight in constructor order and passes them to newInstance, which calls the constructor, so each
 * call yields a new view model.
 */
package app.presentation.view;

import android.content.res.Resources;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;

import com.renvalio.helpcentre.model.OrderStatusFormatter;

import app.helpcentre.presenter.HelpCentreContract;

import app.helpcentre2.HelpItemsFactory;

import app.help.network.GarleRenApiService;

import app.brand.signup.OrdersRepository;

import dagger.internal.Factory;

import repository.ArticleRepository;

/**
 * Builds a HelpCentreLegacyViewModel from eight providers.
 */
public final class OrderStatusPresenterFactory implements Factory<HelpCentreLegacyViewModel> {
  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<ArticleRepository> articleRepositoryProvider;

  private final javax.inject.Provider<HelpCentreContract> helpCentreContractProvider;

  private final javax.inject.Provider<HelpItemsFactory> helpItemsFactoryProvider;

  private final javax.inject.Provider<GarleRenApiService> garleRenApiServiceProvider;

  private final javax.inject.Provider<OrdersRepository> ordersRepositoryProvider;

  private final javax.inject.Provider<OrderStatusFormatter> orderStatusFormatterProvider;

  private final javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider;

  /**
   * No provider is called here. Their bindings are touched only when get() runs.
   */
  public OrderStatusPresenterFactory(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<ArticleRepository> articleRepositoryProvider,
      javax.inject.Provider<HelpCentreContract> helpCentreContractProvider,
      javax.inject.Provider<HelpItemsFactory> helpItemsFactoryProvider,
      javax.inject.Provider<GarleRenApiService> garleRenApiServiceProvider,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider, javax.inject.Provider<OrderStatusFormatter> orderStatusFormatterProvider,
      javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
    this.resourcesProvider = resourcesProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.helpCentreContractProvider = helpCentreContractProvider;
    this.helpItemsFactoryProvider = helpItemsFactoryProvider;
    this.garleRenApiServiceProvider = garleRenApiServiceProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.orderStatusFormatterProvider = orderStatusFormatterProvider;
    this.experimentProvider = experimentProvider;
  }

  public static OrderStatusPresenterFactory create(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<ArticleRepository> articleRepositoryProvider,
      javax.inject.Provider<HelpCentreContract> helpCentreContractProvider,
      javax.inject.Provider<HelpItemsFactory> helpItemsFactoryProvider,
      javax.inject.Provider<GarleRenApiService> garleRenApiServiceProvider,
      javax.inject.Provider<OrdersRepository> ordersRepositoryProvider, javax.inject.Provider<OrderStatusFormatter> orderStatusFormatterProvider,
      javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
    return new OrderStatusPresenterFactory(resourcesProvider, articleRepositoryProvider, helpCentreContractProvider, helpItemsFactoryProvider, garleRenApiServiceProvider, ordersRepositoryProvider, orderStatusFormatterProvider, experimentProvider);
  }

  /**
   * By position, orders receives the ArticleRepository, dispatcher the HelpCentreContract,
   * repository the HelpItemsFactory, mapper the GarleRenApiService, clock the OrdersRepository and
   * analytics the OrderStatusFormatter. Arguments pass straight through in the same order, so the
   * types, not the names, decide which value goes where.
   */
  public static HelpCentreLegacyViewModel newInstance(Resources resources, ArticleRepository orders,
      HelpCentreContract dispatcher, HelpItemsFactory repository,
      GarleRenApiService mapper, OrdersRepository clock,
      OrderStatusFormatter analytics,
      HelpcentreGuidingAutomationTopExperiment experiment) {
    return new HelpCentreLegacyViewModel(resources, orders, dispatcher, repository, mapper, clock, analytics, experiment);
  }

  @Override
  public HelpCentreLegacyViewModel get() {
    // All eight providers are invoked once each, left to right. If one throws, the view model is
    // not built and the later providers are not called.
    return newInstance(resourcesProvider.get(), articleRepositoryProvider.get(), helpCentreContractProvider.get(), helpItemsFactoryProvider.get(), garleRenApiServiceProvider.get(), ordersRepositoryProvider.get(), orderStatusFormatterProvider.get(), experimentProvider.get());
  }
}
