/*
 * Turns each image request type into a Cloudinary URL sized for the request's ImageView and
 * returns it from a suspend function. Construction initialises the process-wide MediaManager and
 * measures the screen once; every public method then requires a non-null imageView, builds a
 * public id from the request, and hands it to loadImage or loadWithTransformation. loadImage asks
 * Cloudinary for a responsive URL capped at the screen size and resumes the coroutine from its
 * callback, then lets fixed request dimensions overwrite the chosen width and height. Templated
 * dish URLs instead go through the injected transformer, whose transformation string is
 * substituted into the template.
 */
package imageprovider

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import app.config.Country
import com.cloudinary.android.MediaManager
import com.cloudinary.android.ResponsiveUrl
import app.country.CountryCodeMapper
import app.image.resize.DimensionFixed
import app.image.resize.DimensionLimits
import app.image.resize.ImageTransformations
import app.image.resize.ImageTransformer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import app.config2.NetworkConfig
import com.cloudinary.Configuration
import com.cloudinary.Transformation
import com.cloudinary.Url

/**
 * This class provides Cloudinary images management implementation

 * @param[transformationsProvider] instance of image transformation provider
 * @param[countryCode] country code to identify country specific image locations
 * @param[context] context used to initialise Cloudinary and to read the display size
 * @param[networkConfiguration] network configuration to extract necessary parameters needed for valid url when requesting the images
 */
class CloudinaryImageProvider(
    private val transformationsProvider: ImageTransformer,
    countryCode: Country,
    context: Context,
    networkConfiguration: NetworkConfig
) : ImageProvider {

    /**
     * Derived once from the country; it leads the cuisine, dish, restaurant and banner paths and
     * also the restaurant fallback image name.
     */
    private val countryPrefix = CountryCodeMapper.toPrefix(countryCode)
    /**
     * Used together with heightPattern by withDimensions to overwrite size parameters, for example
     * w_300 becomes w_640 when the request fixes a width of 640.
     */
    private val widthPattern = "w_[0-9]+".toRegex()
    private val heightPattern = "h_[0-9]+".toRegex()
    /**
     * Matches image/upload/ plus the following segment of word characters and dots up to its
     * slash, which stripUploadPath turns into a comma.
     */
    private val uploadPathPattern = "image/upload/[\\w.]+/".toRegex()

    /**
     * Computed once at construction, which also runs the MediaManager.init setup with the application context.
     * The larger real display side is used so one limit fits both orientations, for example
     * 1080x2340 gives 2340.
     */
    private val screenMaxDimension: Int = with(context) {
        // The cloud name comes from promoUrl, and the secure and private CDN flags make Cloudinary
        // build HTTPS URLs on the private distribution.
        val cloudinaryConfig = Configuration().let {
            it.cloudName = networkConfiguration.promoUrl
            it.privateCdn = true
            it.secure = true
            return@let it
        }
        // This must run before any loadImage call, since loadImage reads the shared instance
        // through MediaManager.get().
        MediaManager.init(
            applicationContext,
            cloudinaryConfig
        )

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        DisplayMetrics().apply {
            // Real metrics include the area covered by system bars, so the cap is the full panel
            // size rather than the usable window.
            windowManager.defaultDisplay.getRealMetrics(this)
        }.let {
            max(it.widthPixels, it.heightPixels)
        }
    }

    /**
     * No transformation and no fixed dimensions, so the URL keeps the size Cloudinary picked for
     * the view.
     */
    override suspend fun cuisineIconUrl(request: CuisineIconRequest) =
        request.imageView!!.loadImage(cuisineIconPath(request))

    override suspend fun templatedImageUrl(request: DishImageRequest): String {
        // Both variants request webp; rounded corners only add a radius of 20.
        val transformations = if (request.roundedCorners) {
            ImageTransformations(
                radius = 20,
                format = "webp"
            )
        } else {
            ImageTransformations(
                format = "webp"
            )
        }
        // The template itself is the public id, and its {transformations} placeholder is filled by
        // loadWithTransformation.
        return request.urlTemplate.run {
            request.imageView!!.loadWithTransformation(
                publicId = this,
                dimensions = request.dimensions,
                imageTransformations = transformations
            )
        }
    }

    override suspend fun legacyDishImageUrl(request: LegacyDishImageRequest): String = request.run {
        // Only the rounded branch passes a radius and then runs stripUploadPath; the plain branch
        // uses the empty default transformation.
        if (roundedCorners) {
            imageView!!.loadImage(
                dishPath(request),
                transformation = Transformation<Transformation<*>>()
                    .radius(20),
                dimensions = dimensions,
                format = "webp"
            ).stripUploadPath()
        } else {
            imageView!!.loadImage(
                dishPath(request), dimensions = dimensions
            )
        }
    }

    /**
     * The restaurant transformation supplies a cuisine fallback image, and the request dimensions
     * can fix the final size.
     */
    override suspend fun restaurantImageUrl(request: RestaurantImageRequest) = request.run {
        imageView!!.loadImage(
            restaurantPath(request), restaurantTransformation(request), dimensions
        )
    }

    /**
     * The offers path carries no country prefix, so every country gets the same image.
     */
    override suspend fun offersImageUrl(request: OffersNoCardsImageRequest) =
        request.imageView!!.loadImage(offersPath(request))

    override suspend fun euro2020BannerUrl(request: Euro2020HomeBannerImageRequest) =
        request.imageView!!.loadImage(euro2020BannerPath(request), dimensions = request.dimensions)

    /**
     * Builds a URL for the public id with the given transformation, then lets Cloudinary size it
     * to this view with fill crop and center gravity on both axes, in steps of 100 pixels between
     * 0 and screenMaxDimension; the coroutine resumes only from onUrlReady.
     */
    private suspend fun ImageView.loadImage(
        publicId: String,
        transformation: Transformation<*> = Transformation<Transformation<*>>(),
        dimensions: DimensionFixed? = null,
        format: String = "webp"
    ) =
        suspendCoroutine<String> { continuation ->
            val cloudinary = MediaManager.get()
            cloudinary.url().transformation(transformation).publicId(publicId).let { requestBuilder ->
                cloudinary.responsiveUrl(
                    true,
                    true,
                    "fill",
                    "center",
                )
                    .minDimension(0)
                    .maxDimension(screenMaxDimension)
                    .stepSize(100)
                    .generate(requestBuilder, this, object : ResponsiveUrl.Callback {
                        // The format is applied and the URL rendered to a string before
                        // withDimensions, so fixed sizes replace Cloudinary's responsive choice.
                        override fun onUrlReady(url: Url) {
                            url
                                .format(format)
                                .generate()
                                .let {
                                    continuation
                                        .resume(it.withDimensions(dimensions))
                                }
                        }
                    })
            }
        }

    /**
     * Delegates sizing to the injected transformer with the same 0 to screenMaxDimension limits;
     * for example a template ending in /{transformations}/dish.jpg and a callback value w_400,r_20
     * yield /w_400,r_20/dish.jpg.
     */
    private suspend fun ImageView.loadWithTransformation(
        publicId: String,
        dimensions: DimensionFixed?,
        imageTransformations: ImageTransformations
    ) =
        suspendCoroutine<String> { continuation ->
            transformationsProvider.applyTransformation(
                this,
                DimensionLimits(
                    minDimension = 0,
                    maxDimension = screenMaxDimension
                ),
                dimensions,
                imageTransformations
            ) {
                continuation.resume(publicId.replace("{transformations}", it))
            }
        }

    private fun cuisineIconPath(request: CuisineIconRequest) =
        "$countryPrefix/cuisine-icons/${request.seoName}"

    /**
     * With restaurant 12 and dish pad-thai this yields the prefix followed by /dishes/12/pad-thai.
     */
    private fun dishPath(request: LegacyDishImageRequest) =
        "$countryPrefix/dishes/${request.restaurantId}/${request.dishSeoName}"

    private fun restaurantPath(request: RestaurantImageRequest) =
        "$countryPrefix/restaurants/${request.restaurantId}"

    private fun offersPath(request: OffersNoCardsImageRequest) =
        "/Experiments/EX-226/${request.imageId}"

    /**
     * Unlike the offers path, the banner path is split per country and contains a space in its
     * folder name.
     */
    private fun euro2020BannerPath(request: Euro2020HomeBannerImageRequest) =
        "/Experiments/EURO 2020/$countryPrefix/${request.imageId}"

    /**
     * Cloudinary serves this default image when the restaurant id has no image; colons separate
     * folders, and id 1234 gives 1234 % 10 = 4, so the name ends in pizza-4.webp for a pizza
     * restaurant.
     */
    private fun restaurantTransformation(request: RestaurantImageRequest): Transformation<*> =
        Transformation<Transformation<*>>()
            .defaultImage(
                "$countryPrefix:cuisines:${request.primaryCuisine}-${request.restaurantId % 10}.webp"
            )

    /**
     * Applies only when both width and height are above zero, since the elvis fallback turns a
     * null size into 0; a URL with w_400 and h_300 and dimensions 640x480 becomes w_640 and h_480,
     * and a URL without these parameters is left unchanged.
     */
    private fun String.withDimensions(dimensions: DimensionFixed?): String =
        if (dimensions?.width ?: 0 > 0 && dimensions?.height ?: 0 > 0) {
            this.replace(widthPattern, "w_${dimensions?.width}")
                .replace(heightPattern, "h_${dimensions?.height}")
        } else this

    /**
     * For image/upload/r_20/c_fill,w_400/x the match image/upload/r_20/ becomes image/upload/r_20,
     * which joins the two transformation segments into r_20,c_fill,w_400; without a match the URL
     * is returned unchanged.
     */
    private fun String.stripUploadPath(): String {
        val uploadPathMatch = uploadPathPattern.find(this)
        uploadPathMatch?.value?.also {
            return replace(
                it, it.replace(".$".toRegex(), ",")
            )
        }
        return this
    }

    companion object
}
