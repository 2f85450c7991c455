/*
 * Supplies a PaymentTracker, the type that NativePayInteractorFactory and
 * NativePayPresenterFactory take, by passing an EventConsumer and a CheckoutView to
 * NativePayPresenterModule.INSTANCE.createPaymentTracker. Each get() resolves both providers and
 * calls the module again; nothing is cached. provideWalletRepository throws NullPointerException
 * if the module returns null.
 */
package checkout.nativepay.di;

import app.analytics4.EventConsumer;
import app.checkout.presenter.CheckoutView;
import app.payments.events.PaymentTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PaymentTracker through createPaymentTracker. eventConsumer holds an EventConsumer and
 * checkoutView holds a CheckoutView.
 */
public final class WalletRepositoryFactory
    implements Factory<PaymentTracker> {
  private final Provider<EventConsumer> eventConsumer;

  private final Provider<CheckoutView> checkoutView;

  public WalletRepositoryFactory(Provider<EventConsumer> eventConsumer,
      Provider<CheckoutView> checkoutView) {
    this.eventConsumer = eventConsumer;
    this.checkoutView = checkoutView;
  }

  public static WalletRepositoryFactory create(Provider<EventConsumer> eventConsumer,
      Provider<CheckoutView> checkoutView) {
    return new WalletRepositoryFactory(eventConsumer, checkoutView);
  }

  public static PaymentTracker provideWalletRepository(EventConsumer eventConsumer,
      CheckoutView checkoutView) {
    return Preconditions.checkNotNullFromProvides(NativePayPresenterModule.INSTANCE.createPaymentTracker(eventConsumer, checkoutView));
  }

  @Override
  public PaymentTracker get() {
    return provideWalletRepository(eventConsumer.get(), checkoutView.get());
  }
}
