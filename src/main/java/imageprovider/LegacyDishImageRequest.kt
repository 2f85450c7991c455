/*
 * Dish image request addressed by restaurant id and dish SEO name, with optional fixed size and
 * rounded corners.
 */
package imageprovider

import android.widget.ImageView
import app.image.resize.DimensionFixed

data class LegacyDishImageRequest(
    val target: ImageView?,
    val restaurantId: String,
    val dishSeoName: String,
    val dimensions: DimensionFixed?,
    val roundedCorners: Boolean
) : ImageRequest(target)
