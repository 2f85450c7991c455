/*
 * Supplies the module's Gson and exposes one shared factory instance through a lazily loaded
 * holder class.
 */
package app.di7;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {

    /**
     * The GsonFactory Singleton
     */
    private static final class GsonSingletonHolder {
        /**
         * The JVM initialises the holder on first access from getInstance, giving one instance
         * without explicit locking.
         */
        private static final GsonFactory INSTANCE = new GsonFactory();
    }

    public static GsonFactory getInstance() {
        return GsonSingletonHolder.INSTANCE;
    }

    public static Gson provideGson() {
        return Preconditions.checkNotNullFromProvides(LocationServicesModule.INSTANCE.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
