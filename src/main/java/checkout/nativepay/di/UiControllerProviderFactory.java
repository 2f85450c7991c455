/*
 * Builds the CheckoutViewModelFactory that the view model is made from. It combines an Activity,
 * BasketCache, BasketRepository, consumer use case and CheckoutRepository via
 * NativePayModule.INSTANCE.provideViewModelFactory. The constructor and create() only store the
 * five providers, and nothing is cached here. Each get() resolves all five and calls the static
 * provideUiController. The component reads this factory only through the cached view model, so in
 * practice it runs once per component.
 */
package checkout.nativepay.di;

import android.app.Activity;
import app.checkout4.CheckoutViewModelFactory;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import basket.repository.BasketCache;
import basket.repository.BasketRepository;
import checkout.repository.CheckoutRepository;

public final class UiControllerProviderFactory implements dagger.internal.Factory<CheckoutViewModelFactory> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<BasketCache> basketCacheProvider;

  private final javax.inject.Provider<BasketRepository> basketRepositoryProvider;

  private final javax.inject.Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider;

  private final javax.inject.Provider<CheckoutRepository> checkoutRepositoryProvider;

  public UiControllerProviderFactory(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<BasketCache> basketCacheProvider,
      javax.inject.Provider<BasketRepository> basketRepositoryProvider,
      javax.inject.Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider,
      javax.inject.Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.basketCacheProvider = basketCacheProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.getConsumerUseCaseProvider = getConsumerUseCaseProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  public static UiControllerProviderFactory create(javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<BasketCache> basketCacheProvider,
      javax.inject.Provider<BasketRepository> basketRepositoryProvider,
      javax.inject.Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider,
      javax.inject.Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new UiControllerProviderFactory(activityProvider, basketCacheProvider, basketRepositoryProvider, getConsumerUseCaseProvider, checkoutRepositoryProvider);
  }

  public static CheckoutViewModelFactory provideUiController(Activity activity,
      BasketCache basketCache, BasketRepository basketRepository,
      GetConsumerConsideringHttpErrorsUseCase getConsumerUseCase,
      CheckoutRepository checkoutRepository) {
    // A null result from the module method throws NullPointerException rather than reaching the
    // view model.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideViewModelFactory(activity, basketCache, basketRepository, getConsumerUseCase, checkoutRepository));
  }

  @Override
  public CheckoutViewModelFactory get() {
    // Providers are resolved in parameter order. The basket cache, basket repository, use case and
    // checkout repository providers are unwrapped in the component, so this call assembles each of
    // them and its inputs afresh.
    return provideUiController(activityProvider.get(), basketCacheProvider.get(), basketRepositoryProvider.get(), getConsumerUseCaseProvider.get(), checkoutRepositoryProvider.get());
  }
}
