package app.device;

import auth.email.args.EmailArgumentReader;
import na0.e_2;
import na0.h_2;

public final class UkProviderFactory implements e_2<EmailArgumentReader> {
  /**
   * Has no instance state, so PlatformModule is called again on every request.
   */
  public static EmailArgumentReader provideUkProvider() {
    return h_2.e(PlatformModule.INSTANCE.provideFeatureFlags());
  }
}
