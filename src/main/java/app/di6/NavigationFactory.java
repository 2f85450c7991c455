package app.di6;

import formatting.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationFactory implements Factory<Navigator> {
    @Override
    public Navigator get() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns formatting.Navigator, not app.navigation2.Navigator. A null result throws
     * NullPointerException.
     */
    public static Navigator provideNavigation(UtilitiesModule module) {
        return Preconditions.checkNotNullFromProvides(module.createStringFormatter());
    }
}
