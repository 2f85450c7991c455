package checkout.nativepay.di;

import app.analytics4.EventConsumer;
import app.checkout.presenter.CheckoutView;
import app.payments.events.PaymentTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PaymentTracker through createPaymentTracker. httpClient holds an EventConsumer and
 * dataSource holds a CheckoutView, so the names say nothing of the types.
 */
public final class WalletRepositoryFactory
    implements Factory<PaymentTracker> {
  private final Provider<EventConsumer> httpClient;

  private final Provider<CheckoutView> dataSource;

  public WalletRepositoryFactory(Provider<EventConsumer> httpClient,
      Provider<CheckoutView> dataSource) {
    this.httpClient = httpClient;
    this.dataSource = dataSource;
  }

  public static WalletRepositoryFactory create(Provider<EventConsumer> httpClient,
      Provider<CheckoutView> dataSource) {
    return new WalletRepositoryFactory(httpClient, dataSource);
  }

  public static PaymentTracker provideWalletRepository(EventConsumer httpClient,
      CheckoutView dataSource) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentTracker(httpClient, dataSource));
  }

  /**
   * Resolves both providers on every call, EventConsumer first, then calls the module once.
   */
  @Override
  public PaymentTracker get() {
    return provideWalletRepository(httpClient.get(), dataSource.get());
  }
}
