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
 * Builds a HelpCentreLegacyViewModel from eight providers. The field and parameter names do not
 * describe the types they carry: ordersProvider holds an ArticleRepository and clockProvider an
 * OrdersRepository. Match arguments by type and position, not by name.
 */
public final class OrderStatusPresenterFactory implements Factory<HelpCentreLegacyViewModel> {
  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<ArticleRepository> ordersProvider;

  private final javax.inject.Provider<HelpCentreContract> dispatcherProvider;

  private final javax.inject.Provider<HelpItemsFactory> repositoryProvider;

  private final javax.inject.Provider<GarleRenApiService> mapperProvider;

  private final javax.inject.Provider<OrdersRepository> clockProvider;

  private final javax.inject.Provider<OrderStatusFormatter> analyticsProvider;

  private final javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider;

  public OrderStatusPresenterFactory(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<ArticleRepository> ordersProvider,
      javax.inject.Provider<HelpCentreContract> dispatcherProvider,
      javax.inject.Provider<HelpItemsFactory> repositoryProvider,
      javax.inject.Provider<GarleRenApiService> mapperProvider,
      javax.inject.Provider<OrdersRepository> clockProvider, javax.inject.Provider<OrderStatusFormatter> analyticsProvider,
      javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
    this.resourcesProvider = resourcesProvider;
    this.ordersProvider = ordersProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.experimentProvider = experimentProvider;
  }

  public static OrderStatusPresenterFactory create(javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<ArticleRepository> ordersProvider,
      javax.inject.Provider<HelpCentreContract> dispatcherProvider,
      javax.inject.Provider<HelpItemsFactory> repositoryProvider,
      javax.inject.Provider<GarleRenApiService> mapperProvider,
      javax.inject.Provider<OrdersRepository> clockProvider, javax.inject.Provider<OrderStatusFormatter> analyticsProvider,
      javax.inject.Provider<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
    // Each call returns a separate factory; no instance is shared.
    return new OrderStatusPresenterFactory(resourcesProvider, ordersProvider, dispatcherProvider, repositoryProvider, mapperProvider, clockProvider, analyticsProvider, experimentProvider);
  }

  public static HelpCentreLegacyViewModel newInstance(Resources resources, ArticleRepository orders,
      HelpCentreContract dispatcher, HelpItemsFactory repository,
      GarleRenApiService mapper, OrdersRepository clock,
      OrderStatusFormatter analytics,
      HelpcentreGuidingAutomationTopExperiment experiment) {
    // All eight parameter types differ, so swapping two arguments fails to compile instead of
    // wiring the wrong object.
    return new HelpCentreLegacyViewModel(resources, orders, dispatcher, repository, mapper, clock, analytics, experiment);
  }

  @Override
  public HelpCentreLegacyViewModel get() {
    // Every get() resolves all eight providers and constructs a new view model; this factory
    // caches nothing.
    return newInstance(resourcesProvider.get(), ordersProvider.get(), dispatcherProvider.get(), repositoryProvider.get(), mapperProvider.get(), clockProvider.get(), analyticsProvider.get(), experimentProvider.get());
  }
}
