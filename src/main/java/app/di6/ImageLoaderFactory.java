/*
 * Provides an ImageLoader by combining a Picasso instance and an ImageProvider through
 * ImageModule.provideImageLoader. The ImageModule is held directly, while Picasso and the
 * ImageProvider are resolved from providers on each get(). No result is cached here.
 */
package app.di6;

import app.imageloading.ImageLoader;
import com.squareup.picasso.Picasso;
import imageprovider.ImageProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderFactory implements Factory<ImageLoader> {

    private final ImageModule module;
    private final Provider<Picasso> picasso;
    /**
     * The ImageProvider input is the type CacheFactory3 supplies. When this provider is backed by
     * that factory, each get() here also runs that factory's chain.
     */
    private final Provider<ImageProvider> imageProviderProvider;

    public ImageLoaderFactory(ImageModule imageModule, Provider<Picasso> picassoProvider, Provider<ImageProvider> imageProviderProvider) {
        this.module = imageModule;
        this.picasso = picassoProvider;
        this.imageProviderProvider = imageProviderProvider;
    }

    public static ImageLoaderFactory create(ImageModule imageModule, Provider<Picasso> picassoProvider, Provider<ImageProvider> imageProviderProvider) {
        return new ImageLoaderFactory(imageModule, picassoProvider, imageProviderProvider);
    }

    public static ImageLoader provideImageLoader(ImageModule imageModule, Picasso picasso, ImageProvider imageProvider) {
        return Preconditions.checkNotNullFromProvides(imageModule.provideImageLoader(picasso, imageProvider));
    }

    @Override
    public ImageLoader get() {
        return provideImageLoader(this.module, this.picasso.get(), this.imageProviderProvider.get());
    }
}
