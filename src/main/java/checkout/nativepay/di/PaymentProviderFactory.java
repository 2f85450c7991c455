package checkout.nativepay.di;

import app.payments.events.SessionCounter;
import app.prefs.AppPreferences;

/**
 * SessionCounter comes from NativePayModule.providePushToRateTriggerCalculator, fed only by app
 * preferences.
 */
public final class PaymentProviderFactory implements na0.e_2<SessionCounter> {
  private final mb0.a_2<AppPreferences> appPreferencesProvider;

  public PaymentProviderFactory(mb0.a_2<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static PaymentProviderFactory create(mb0.a_2<AppPreferences> appPreferencesProvider) {
    return new PaymentProviderFactory(appPreferencesProvider);
  }

  public static SessionCounter providePayment(AppPreferences appPreferences) {
    return na0.h_2.e(NativePayModule.INSTANCE.providePushToRateTriggerCalculator(appPreferences));
  }

  @Override
  public SessionCounter get() {
    // Preferences are read from the provider on each call.
    return providePayment(appPreferencesProvider.get());
  }
}
