/*
 * Home banner request: image id plus an optional fixed size that overrides the responsive one.
 */
package imageprovider

import android.widget.ImageView
import app.image.resize.DimensionFixed

data class Euro2020HomeBannerImageRequest(
    val target: ImageView?,
    val imageId: String,
    val dimensions: DimensionFixed?
) : ImageRequest(target)
