/*
 * Cuisine icon request: the target view plus the cuisine's SEO name.
 */
package imageprovider

import android.widget.ImageView

data class CuisineIconRequest(val target: ImageView?, val seoName: String) : ImageRequest(target)
