/*
 * Returns PlatformModule's provideFeatureFlags result as an EmailArgumentReader and throws
 * NullPointerException if it is null.
 */
package app.device;

import auth.email.args.EmailArgumentReader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UkProviderFactory {
  public static EmailArgumentReader provideUkProvider() {
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideFeatureFlags());
  }
}
