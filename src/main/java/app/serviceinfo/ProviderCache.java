package app.serviceinfo;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The caching provider wrapper the hand-written Dagger components use, under the name their
 * callers use; it forwards to Dagger's own {@link DoubleCheck}.
 */
public final class ProviderCache {
    private ProviderCache() {
    }

    public static <T> Provider<T> cache(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
