/*
 * Restaurant image request; the id modulo 10 and the primary cuisine pick the fallback image, and
 * dimensions can fix the size.
 */
package imageprovider

import android.widget.ImageView
import app.image.resize.DimensionFixed

data class RestaurantImageRequest(
    val target: ImageView?,
    val restaurantId: Long,
    val primaryCuisine: String,
    val dimensions: DimensionFixed?
) : ImageRequest(target)
