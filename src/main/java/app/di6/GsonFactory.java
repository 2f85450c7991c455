/*
 * Provides Gson from NetworkModule.provideGson. get() forwards the stored module to provideGson,
 * which throws NullPointerException if the module returns null.
 */
package app.di6;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final NetworkModule module;

    public GsonFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        // Nothing is cached, so each call returns whatever the module builds for that call.
        return provideGson(module);
    }

    public static GsonFactory create(NetworkModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideGson(NetworkModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideGson());
    }
}
