package checkout.nativepay.di;

import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import app.payments.events.TransactionEventFactory;
import persistence.KeyValuePersistenceHelper;

/**
 * TransactionEventFactory is built from the OrderTrackingMap persistence helper. In
 * NativePayComponent that helper is created from the activity.
 */
public final class PaymentPresenterProviderFactory implements na0.e_2<TransactionEventFactory> {
  private final mb0.a_2<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

  public PaymentPresenterProviderFactory(
      mb0.a_2<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider) {
    this.keyValuePersistenceHelperProvider = keyValuePersistenceHelperProvider;
  }

  public static PaymentPresenterProviderFactory create(
      mb0.a_2<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider) {
    return new PaymentPresenterProviderFactory(keyValuePersistenceHelperProvider);
  }

  public static TransactionEventFactory providePresenter(
      KeyValuePersistenceHelper<OrderTrackingMap> keyValuePersistenceHelper) {
    return na0.h_2.e(NativePayModule.INSTANCE.provideTransactionEventFactory(keyValuePersistenceHelper));
  }

  @Override
  public TransactionEventFactory get() {
    // The helper is resolved on each get(), and the factory keeps no value.
    return providePresenter(keyValuePersistenceHelperProvider.get());
  }
}
