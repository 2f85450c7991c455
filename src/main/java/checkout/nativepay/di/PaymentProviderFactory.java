/*
 * Builds the SessionCounter from AppPreferences through
 * NativePayModule.INSTANCE.providePushToRateTriggerCalculator. The constructor only stores the
 * preferences provider. get() resolves it and calls the static providePayment, which throws
 * NullPointerException if the module returns null. The component caches the result and the
 * presenter is its only reader.
 */
package checkout.nativepay.di;

import app.payments.events.SessionCounter;
import app.prefs.AppPreferences;

public final class PaymentProviderFactory implements dagger.internal.Factory<SessionCounter> {
  private final javax.inject.Provider<AppPreferences> appPreferencesProvider;

  public PaymentProviderFactory(javax.inject.Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static PaymentProviderFactory create(javax.inject.Provider<AppPreferences> appPreferencesProvider) {
    return new PaymentProviderFactory(appPreferencesProvider);
  }

  public static SessionCounter providePayment(AppPreferences appPreferences) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NativePayModule.INSTANCE.providePushToRateTriggerCalculator(appPreferences));
  }

  @Override
  public SessionCounter get() {
    return providePayment(appPreferencesProvider.get());
  }
}
