package app.di6;

import android.app.Application;
import app.config.Country;
import app.config2.NetworkConfig;
import app.image.resize.ImageTransformer;
import imageprovider.ImageProvider;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies ImageProvider from ImageModule.provideImageProvider, using the image transformer,
 * Country, Application and NetworkConfig. Each get() reads them again.
 */
public final class CacheFactory3 implements e_2<ImageProvider> {

    private final ImageModule module;
    private final a_2<ImageTransformer> settings;
    private final a_2<Country> session;
    private final a_2<Application> application;
    /**
     * settings holds the ImageTransformer source, session the Country source and clock the
     * NetworkConfig source.
     */
    private final a_2<NetworkConfig> clock;

    public CacheFactory3(ImageModule imageModule, a_2<ImageTransformer> imageTransformerProvider, a_2<Country> countryProvider, a_2<Application> applicationProvider, a_2<NetworkConfig> networkConfigProvider) {
        this.module = imageModule;
        this.settings = imageTransformerProvider;
        this.session = countryProvider;
        this.application = applicationProvider;
        this.clock = networkConfigProvider;
    }

    public static CacheFactory3 create(ImageModule imageModule, a_2<ImageTransformer> imageTransformerProvider, a_2<Country> countryProvider, a_2<Application> applicationProvider, a_2<NetworkConfig> networkConfigProvider) {
        return new CacheFactory3(imageModule, imageTransformerProvider, countryProvider, applicationProvider, networkConfigProvider);
    }

    public static ImageProvider provideCache(ImageModule imageModule, ImageTransformer imageTransformer, Country country, Application application, NetworkConfig configurationStore) {
        return h_2.e(imageModule.provideImageProvider(imageTransformer, country, application, configurationStore));
    }

    @Override
    public ImageProvider get() {
        return provideCache(this.module, this.settings.get(), this.session.get(), this.application.get(), this.clock.get());
    }
}
