/*
 * Forwards an Application to LocationModule.provideErrorHandler and throws if the result is null.
 */
package app.location3;

import android.app.Application;

import com.renvalio.error.ErrorFactory;

public final class ErrorHandlerFactory {
  public static ErrorFactory provideErrorHandler(Application application) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideErrorHandler(application));
  }
}
