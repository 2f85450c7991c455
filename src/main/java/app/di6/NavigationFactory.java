package app.di6;

import app.navigation2.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationFactory implements Factory<Navigator> {
    @Override
    public Navigator get() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the app.navigation2.Navigator the module builds. A null result throws
     * NullPointerException.
     */
    public static Navigator provideNavigation(UtilitiesModule module) {
        return Preconditions.checkNotNullFromProvides(module.createStringFormatter());
    }
}
