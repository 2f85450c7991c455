package app.presentation.view;

import android.content.res.Resources;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;

import com.renvalio.helpcentre.model.OrderStatusFormatter;

import app.helpcentre.presenter.HelpCentreContract;

import app.helpcentre2.HelpItemsFactory;

import app.help.network.GarleRenApiService;

import app.brand.signup.OrdersRepository;

import na0.e_2;

import repository.ArticleRepository;

/**
 * Builds a HelpCentreLegacyViewModel from eight providers. The field and parameter names do not
 * describe the types they carry: ordersProvider holds an ArticleRepository and clockProvider an
 * OrdersRepository. Match arguments by type and position, not by name.
 */
public final class OrderStatusPresenterFactory implements e_2<HelpCentreLegacyViewModel> {
  private final mb0.a_2<Resources> resourcesProvider;

  private final mb0.a_2<ArticleRepository> ordersProvider;

  private final mb0.a_2<HelpCentreContract> dispatcherProvider;

  private final mb0.a_2<HelpItemsFactory> repositoryProvider;

  private final mb0.a_2<GarleRenApiService> mapperProvider;

  private final mb0.a_2<OrdersRepository> clockProvider;

  private final mb0.a_2<OrderStatusFormatter> analyticsProvider;

  private final mb0.a_2<HelpcentreGuidingAutomationTopExperiment> experimentProvider;

  public OrderStatusPresenterFactory(mb0.a_2<Resources> resourcesProvider,
      mb0.a_2<ArticleRepository> ordersProvider,
      mb0.a_2<HelpCentreContract> dispatcherProvider,
      mb0.a_2<HelpItemsFactory> repositoryProvider,
      mb0.a_2<GarleRenApiService> mapperProvider,
      mb0.a_2<OrdersRepository> clockProvider, mb0.a_2<OrderStatusFormatter> analyticsProvider,
      mb0.a_2<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
    this.resourcesProvider = resourcesProvider;
    this.ordersProvider = ordersProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
    this.clockProvider = clockProvider;
    this.analyticsProvider = analyticsProvider;
    this.experimentProvider = experimentProvider;
  }

  public static OrderStatusPresenterFactory create(mb0.a_2<Resources> resourcesProvider,
      mb0.a_2<ArticleRepository> ordersProvider,
      mb0.a_2<HelpCentreContract> dispatcherProvider,
      mb0.a_2<HelpItemsFactory> repositoryProvider,
      mb0.a_2<GarleRenApiService> mapperProvider,
      mb0.a_2<OrdersRepository> clockProvider, mb0.a_2<OrderStatusFormatter> analyticsProvider,
      mb0.a_2<HelpcentreGuidingAutomationTopExperiment> experimentProvider) {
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
