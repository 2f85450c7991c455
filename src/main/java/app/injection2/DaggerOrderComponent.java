/*
 * Dagger component that fills an OrdersCarouselDelegate's dependencies, taking app-wide objects
 * from an AppComponent and building order-specific ones through the static factories in this
 * package. Builder.setDependencies must run before build. inject then drives injectOrderActivity,
 * which creates the formatter, dispatcher, orchestrator service and repository anew on every call,
 * because nothing here is cached. Each value read from the AppComponent passes a not-null check
 * before it is used.
 */
package app.injection2;

import app.brand.signup.OrdersRepository;
import app.checkout.di4.OrdersDispatcher;
import app.di5.AppComponent;
import app.orders.carousel.OrderActivity_MembersInjector;
import app.orders.carousel.OrderCardProductsFormatter;
import app.orders.carousel.OrdersCarouselDelegate;

import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

public final class DaggerOrderComponent implements OrderComponent {
  /**
   * The only state; objects from the parent graph are read through it at injection time, not
   * stored.
   */
  private final AppComponent applicationComponent;

  private DaggerOrderComponent(AppComponent applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  public static OrderComponent.Builder builder() {
    return new Builder();
  }

  /**
   * provideOrderAnalytics is called twice per injection, once for the activity and once inside
   * createOrdersRepository.
   */
  private OrdersCarouselDelegate injectOrderActivity(OrdersCarouselDelegate instance) {
    // checkNotNullFromComponent throws if the AppComponent hands back null, so a missing app-level
    // binding fails during injection rather than on first use.
    OrderActivity_MembersInjector.injectPicasso(instance, dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.picasso()));
    OrderActivity_MembersInjector.injectAnalytics(instance, dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.getAnalytics()));
    // The formatter is built from the Application plus the FormatterParams from createFormatterParams.
    OrderActivity_MembersInjector.injectOrdersCardProductsFormatter(instance, createOrderCardProductsFormatter());
    // A dispatcher built with no arguments, new for every injection.
    OrderActivity_MembersInjector.injectOrdersDispatcher(instance, new OrdersDispatcher());
    OrderActivity_MembersInjector.injectMoneyFormatter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.getMoneyFormatter()));
    OrderActivity_MembersInjector.injectOrderAnalytics(instance, OrderAnalyticsFactory.provideOrderAnalytics());
    // The repository gets its own newly requested orchestrator service and executor.
    OrderActivity_MembersInjector.injectOrdersRepository(instance, createOrdersRepository());
    return instance;
  }

  @Override
  public void inject(OrdersCarouselDelegate order) {
    injectOrderActivity(order);
  }

  private OrderOrchestratorKongService createOrderOrchestratorService() {
    // A new service is requested on each call from the app-wide Retrofit and NetworkConfig, and
    // both are null-checked before the module sees them.
    return OrderOrchestratorServiceFactory.provideOrderOrchestratorService(dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.retrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.networkConfig()));
  }

  private OrderCardProductsFormatter createOrderCardProductsFormatter() {
    return new OrderCardProductsFormatter(dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.application()), createFormatterParams());
  }

  private OrderCardProductsFormatter.FormatterParams createFormatterParams() {
    // FormatterParams depend only on the Application; RequestInterceptorFactory rejects a null
    // result from the module.
    return RequestInterceptorFactory.provideInterceptor(dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.application()));
  }

  private OrdersRepository createOrdersRepository() {
    // Arguments must follow provideOrderEventSender's parameter order: service, executor,
    // connectivity checker, session provider, crash reporter, analytics.
    return OrderEventSenderFactory.provideOrderEventSender(createOrderOrchestratorService(), ExecutorFactory.provideExecutor(), dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.getConnectivityChecker()), dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.getSessionProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.crashReporter()), OrderAnalyticsFactory.provideOrderAnalytics());
  }

  private static final class Builder implements OrderComponent.Builder {
    private AppComponent applicationComponent;

    @Override
    public Builder setDependencies(AppComponent applicationComponent) {
      // A null is rejected here at once, so build never receives an explicitly set null.
      this.applicationComponent = dagger.internal.Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    @Override
    public OrderComponent build() {
      // Throws IllegalStateException when setDependencies was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerOrderComponent(applicationComponent);
    }
  }
}
