/*
 * Offers image request: the target view and an image id that carries no country prefix.
 */
package imageprovider

import android.widget.ImageView

data class OffersNoCardsImageRequest(val target: ImageView?, val imageId: String) :
    ImageRequest(target)
