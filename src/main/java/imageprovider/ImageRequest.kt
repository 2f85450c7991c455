package imageprovider

import android.widget.ImageView

/**
 * Base of all image requests; [imageView] is the view the image is loaded for.
 */
abstract class ImageRequest(
    val imageView: ImageView?
)
