package checkout.nativepay.di;

import app.analytics4.EventConsumer;
import app.analytics5.FacebookAnalyticsTool;
import app.payments.events.TransactionEventFactory;
import app.payments.events.TransactionEventLogger;

/**
 * Builds the TransactionEventLogger from the transaction event factory, event consumer and
 * Facebook analytics tool. The presenter in NativePayComponent takes it.
 */
public final class PaymentHandlerProviderFactory implements na0.e_2<TransactionEventLogger> {
  private final mb0.a_2<TransactionEventFactory> transactionEventFactoryProvider;

  private final mb0.a_2<EventConsumer> eventConsumerProvider;

  private final mb0.a_2<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

  public PaymentHandlerProviderFactory(
      mb0.a_2<TransactionEventFactory> transactionEventFactoryProvider,
      mb0.a_2<EventConsumer> eventConsumerProvider,
      mb0.a_2<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
    this.transactionEventFactoryProvider = transactionEventFactoryProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.facebookAnalyticsToolProvider = facebookAnalyticsToolProvider;
  }

  public static PaymentHandlerProviderFactory create(
      mb0.a_2<TransactionEventFactory> transactionEventFactoryProvider,
      mb0.a_2<EventConsumer> eventConsumerProvider,
      mb0.a_2<FacebookAnalyticsTool> facebookAnalyticsToolProvider) {
    return new PaymentHandlerProviderFactory(transactionEventFactoryProvider, eventConsumerProvider, facebookAnalyticsToolProvider);
  }

  /**
   * Static entry point that takes ready values. The order must match
   * NativePayModule.provideOrderEventLogger.
   */
  public static TransactionEventLogger providePaymentHandler(
      TransactionEventFactory transactionEventFactory, EventConsumer eventConsumer,
      FacebookAnalyticsTool facebookAnalyticsTool) {
    return na0.h_2.e(NativePayModule.INSTANCE.provideOrderEventLogger(transactionEventFactory, eventConsumer, facebookAnalyticsTool));
  }

  @Override
  public TransactionEventLogger get() {
    // All three providers are resolved on every get(), and no value is kept here.
    return providePaymentHandler(transactionEventFactoryProvider.get(), eventConsumerProvider.get(), facebookAnalyticsToolProvider.get());
  }
}
