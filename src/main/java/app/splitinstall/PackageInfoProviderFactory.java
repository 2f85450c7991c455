/*
 * Provider that reads a Context from the injected provider on each get call and builds a new
 * PackageInfoProvider every time, caching nothing.
 */
package app.splitinstall;

import android.content.Context;

import javax.inject.Provider;

public final class PackageInfoProviderFactory implements Provider {
    private final Provider<Context> contextProvider;

    public PackageInfoProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PackageInfoProviderFactory create(Provider<Context> contextProvider) {
        return new PackageInfoProviderFactory(contextProvider);
    }

    @Override
    public final Object get() {
        return new PackageInfoProvider(this.contextProvider.get());
    }
}
