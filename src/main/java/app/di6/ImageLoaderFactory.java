package app.di6;

import app.imageloading.ImageLoader;
import com.squareup.picasso.Picasso;
import imageprovider.ImageProvider;
import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * Supplies ImageLoader from ImageModule.provideImageLoader, combining a Picasso and an
 * ImageProvider read fresh from their sources on each get().
 */
public final class ImageLoaderFactory implements e_2<ImageLoader> {

    private final ImageModule module;
    private final a_2<Picasso> picasso;
    /**
     * cache holds the ImageProvider source, not a store of earlier results.
     */
    private final a_2<ImageProvider> cache;

    public ImageLoaderFactory(ImageModule imageModule, a_2<Picasso> picassoProvider, a_2<ImageProvider> imageProviderProvider) {
        this.module = imageModule;
        this.picasso = picassoProvider;
        this.cache = imageProviderProvider;
    }

    public static ImageLoaderFactory create(ImageModule imageModule, a_2<Picasso> picassoProvider, a_2<ImageProvider> imageProviderProvider) {
        return new ImageLoaderFactory(imageModule, picassoProvider, imageProviderProvider);
    }

    public static ImageLoader provideImageLoader(ImageModule imageModule, Picasso picasso, ImageProvider imageProvider) {
        return h_2.e(imageModule.provideImageLoader(picasso, imageProvider));
    }

    @Override
    public ImageLoader get() {
        return provideImageLoader(this.module, this.picasso.get(), this.cache.get());
    }
}
