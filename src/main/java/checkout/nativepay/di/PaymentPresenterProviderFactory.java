/*
 * Builds the TransactionEventFactory from the order-tracking KeyValuePersistenceHelper via
 * NativePayModule.INSTANCE.provideTransactionEventFactory. create() only stores the helper's
 * provider. get() resolves it and calls the static providePresenter, which rejects a null result
 * with NullPointerException.
 */
package checkout.nativepay.di;

import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import app.payments.events.TransactionEventFactory;
import persistence.KeyValuePersistenceHelper;

public final class PaymentPresenterProviderFactory implements dagger.internal.Factory<TransactionEventFactory> {
  private final javax.inject.Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

  public PaymentPresenterProviderFactory(
      javax.inject.Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider) {
    this.keyValuePersistenceHelperProvider = keyValuePersistenceHelperProvider;
  }

  public static PaymentPresenterProviderFactory create(
      javax.inject.Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider) {
    return new PaymentPresenterProviderFactory(keyValuePersistenceHelperProvider);
  }

  public static TransactionEventFactory providePresenter(
      KeyValuePersistenceHelper<OrderTrackingMap> keyValuePersistenceHelper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideTransactionEventFactory(keyValuePersistenceHelper));
  }

  @Override
  public TransactionEventFactory get() {
    // In the component the helper provider is cached, so every transaction event factory made
    // there shares one helper.
    return providePresenter(keyValuePersistenceHelperProvider.get());
  }
}
