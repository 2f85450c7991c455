package app.di6;

import app.navigation2.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalizationFactory implements Factory<Navigator> {
    @Override
    public Navigator get() {
        throw new UnsupportedOperationException();
    }

    /**
     * The module takes no inputs. A null result throws NullPointerException.
     */
    public static Navigator provideLocalization(UtilitiesModule module) {
        return Preconditions.checkNotNullFromProvides(module.createDataStore());
    }
}
