/*
 * Builds the TransactionEventLogger by handing a TransactionEventFactory, an EventConsumer and a
 * FacebookAnalyticsTool to NativePayModule.INSTANCE.provideOrderEventLogger. The constructor and
 * create() only store the three providers. get() resolves them in parameter order and passes them
 * to the static providePaymentHandler. The component caches the result and gives it to the
 * presenter.
 */
package checkout.nativepay.di;

import app.analytics4.EventConsumer;
import app.analytics5.FacebookAnalyticsTool;
import app.payments.events.TransactionEventFactory;
import app.payments.events.TransactionEventLogger;

public final class PaymentHandlerProviderFactory implements dagger.internal.Factory<TransactionEventLogger> {
  private final javax.inject.Provider<TransactionEventFactory> transactionEventFactoryProvider;

  private final javax.inject.Provider<EventConsumer> eventConsumerProvider;

  private final javax.inject.Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

  public PaymentHandlerProviderFactory(
      javax.inject.Provider<TransactionEventFactory> transactionEventFactoryProvider,
      javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
    this.transactionEventFactoryProvider = transactionEventFactoryProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
  }

  public static PaymentHandlerProviderFactory create(
      javax.inject.Provider<TransactionEventFactory> transactionEventFactoryProvider,
      javax.inject.Provider<EventConsumer> eventConsumerProvider,
      javax.inject.Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
    return new PaymentHandlerProviderFactory(transactionEventFactoryProvider, eventConsumerProvider, facebookAnalyticsToolProvider);
  }

  public static TransactionEventLogger providePaymentHandler(
      TransactionEventFactory transactionEventFactory, EventConsumer eventConsumer,
      FacebookAnalyticsTool facebookAnalyticsTool) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.provideOrderEventLogger(transactionEventFactory, eventConsumer, facebookAnalyticsTool));
  }

  @Override
  public TransactionEventLogger get() {
    // Resolving the transaction event factory first also resolves the order-tracking store behind
    // it. Both are cached in the component, so only the first call builds them.
    return providePaymentHandler(transactionEventFactoryProvider.get(), eventConsumerProvider.get(), facebookAnalyticsToolProvider.get());
  }
}
