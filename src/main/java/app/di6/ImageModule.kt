/*
 * Supplies image loading. A CloudinaryImageProvider built from the transformer, country,
 * application and network config is combined with the given Picasso instance in
 * PicassoImageLoader.
 */
package app.di6

import android.app.Application
import app.config.Country
import app.config2.NetworkConfig
import app.image.resize.ImageTransformer
import app.imageloading.ImageLoader
import app.imageloading.PicassoImageLoader
import com.squareup.picasso.Picasso
import imageprovider.CloudinaryImageProvider
import imageprovider.ImageProvider

class ImageModule {

    fun provideImageLoader(
        picasso: Picasso,
        imageProvider: ImageProvider
    ): ImageLoader = PicassoImageLoader(picasso, imageProvider)

    /**
     * provideImageLoader takes whatever ImageProvider this returns, so changing this
     * implementation changes the source of every image that loader fetches.
     */
    fun provideImageProvider(
        transformationsProvider: ImageTransformer,
        countryCode: Country,
        application: Application,
        networkConfiguration: NetworkConfig
    ): ImageProvider = CloudinaryImageProvider(
        transformationsProvider,
        countryCode,
        application,
        networkConfiguration
    )

}
