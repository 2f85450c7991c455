/*
 * Produces an ImageProvider by handing an image transformer, a country, the Application and a
 * NetworkConfig to ImageModule.provideImageProvider. The ImageModule instance is stored directly
 * because its method is an instance method. Only the other four inputs come through providers, and
 * they are resolved on each get().
 */
package app.di6;

import android.app.Application;
import app.config.Country;
import app.config2.NetworkConfig;
import app.image.resize.ImageTransformer;
import imageprovider.ImageProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory3 implements Factory<ImageProvider> {

    private final ImageModule module;
    private final Provider<ImageTransformer> imageTransformerProvider;
    private final Provider<Country> countryProvider;
    private final Provider<Application> application;
    private final Provider<NetworkConfig> networkConfigProvider;

    public CacheFactory3(ImageModule imageModule, Provider<ImageTransformer> imageTransformerProvider, Provider<Country> countryProvider, Provider<Application> applicationProvider, Provider<NetworkConfig> networkConfigProvider) {
        this.module = imageModule;
        this.imageTransformerProvider = imageTransformerProvider;
        this.countryProvider = countryProvider;
        this.application = applicationProvider;
        this.networkConfigProvider = networkConfigProvider;
    }

    public static CacheFactory3 create(ImageModule imageModule, Provider<ImageTransformer> imageTransformerProvider, Provider<Country> countryProvider, Provider<Application> applicationProvider, Provider<NetworkConfig> networkConfigProvider) {
        return new CacheFactory3(imageModule, imageTransformerProvider, countryProvider, applicationProvider, networkConfigProvider);
    }

    /**
     * This method is static so that callers already holding the values can skip the providers. The
     * parameter named configurationStore is the NetworkConfig. A null return throws
     * NullPointerException.
     */
    public static ImageProvider provideCache(ImageModule imageModule, ImageTransformer imageTransformer, Country country, Application application, NetworkConfig configurationStore) {
        return Preconditions.checkNotNullFromProvides(imageModule.provideImageProvider(imageTransformer, country, application, configurationStore));
    }

    @Override
    public ImageProvider get() {
        // Each call draws fresh values from the four providers, in argument order, before
        // delegating, and the result is not cached here.
        return provideCache(this.module, this.imageTransformerProvider.get(), this.countryProvider.get(), this.application.get(), this.networkConfigProvider.get());
    }
}
