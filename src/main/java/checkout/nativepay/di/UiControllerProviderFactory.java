package checkout.nativepay.di;

import android.app.Activity;
import app.checkout4.CheckoutViewModelFactory;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import basket.repository.BasketCache;
import basket.repository.BasketRepository;
import checkout.repository.CheckoutRepository;

/**
 * Builds the CheckoutViewModelFactory from five providers. The view model provider in
 * NativePayComponent depends on it.
 */
public final class UiControllerProviderFactory implements na0.e_2<CheckoutViewModelFactory> {
  private final mb0.a_2<Activity> activityProvider;

  private final mb0.a_2<BasketCache> basketCacheProvider;

  private final mb0.a_2<BasketRepository> basketRepositoryProvider;

  private final mb0.a_2<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider;

  private final mb0.a_2<CheckoutRepository> checkoutRepositoryProvider;

  public UiControllerProviderFactory(mb0.a_2<Activity> activityProvider,
      mb0.a_2<BasketCache> basketCacheProvider,
      mb0.a_2<BasketRepository> basketRepositoryProvider,
      mb0.a_2<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider,
      mb0.a_2<CheckoutRepository> checkoutRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.basketCacheProvider = basketCacheProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.getConsumerUseCaseProvider = getConsumerUseCaseProvider;
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  public static UiControllerProviderFactory create(mb0.a_2<Activity> activityProvider,
      mb0.a_2<BasketCache> basketCacheProvider,
      mb0.a_2<BasketRepository> basketRepositoryProvider,
      mb0.a_2<GetConsumerConsideringHttpErrorsUseCase> getConsumerUseCaseProvider,
      mb0.a_2<CheckoutRepository> checkoutRepositoryProvider) {
    return new UiControllerProviderFactory(activityProvider, basketCacheProvider, basketRepositoryProvider, getConsumerUseCaseProvider, checkoutRepositoryProvider);
  }

  /**
   * Argument order must match NativePayModule.provideViewModelFactory: activity, basket cache,
   * basket repository, consumer use case, checkout repository.
   */
  public static CheckoutViewModelFactory provideUiController(Activity activity,
      BasketCache basketCache, BasketRepository basketRepository,
      GetConsumerConsideringHttpErrorsUseCase getConsumerUseCase,
      CheckoutRepository checkoutRepository) {
    return na0.h_2.e(NativePayModule.INSTANCE.provideViewModelFactory(activity, basketCache, basketRepository, getConsumerUseCase, checkoutRepository));
  }

  @Override
  public CheckoutViewModelFactory get() {
    // All five providers are resolved on each call, in parameter order. If one of them throws, the
    // module is not called.
    return provideUiController(activityProvider.get(), basketCacheProvider.get(), basketRepositoryProvider.get(), getConsumerUseCaseProvider.get(), checkoutRepositoryProvider.get());
  }
}
