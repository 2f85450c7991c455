/*
 * Builds CurrencyService only through the static provideCurrency, which passes the Application to
 * UtilitiesModule.createResourceStrings and rejects a null result. get() throws
 * UnsupportedOperationException, and the class holds no state.
 */
package app.di6;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import money.CurrencyService;

public final class CurrencyFactory implements Factory<CurrencyService> {
    @Override
    public CurrencyService get() {
        throw new UnsupportedOperationException();
    }

    public static CurrencyService provideCurrency(UtilitiesModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.createResourceStrings(application));
    }
}
