/*
 * Dish image request driven by a URL template, with an optional fixed size and rounded corners.
 */
package imageprovider

import android.widget.ImageView
import app.image.resize.DimensionFixed

data class DishImageRequest(
    val target: ImageView?,
    val urlTemplate: String,
    val dimensions: DimensionFixed?,
    val roundedCorners: Boolean
) : ImageRequest(target)
