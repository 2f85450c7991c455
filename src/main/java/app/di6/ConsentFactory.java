/*
 * Builds AppScope only through the static provideConsent, which calls
 * UtilitiesModule.createCoroutineContexts and rejects a null result. get() throws
 * UnsupportedOperationException.
 */
package app.di6;

import app.coroutines.AppScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentFactory implements Factory<AppScope> {
    @Override
    public AppScope get() {
        throw new UnsupportedOperationException();
    }

    public static AppScope provideConsent(UtilitiesModule module) {
        return Preconditions.checkNotNullFromProvides(module.createCoroutineContexts());
    }
}
