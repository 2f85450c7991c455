package transformation

import android.content.Context
import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Crops a loaded image to the largest centred square, so restaurant logos of any shape fill their
 * square image views.
 */
class CropTransformation(private val context: Context?) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        if (size == source.width && size == source.height) return source
        val cropped = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        if (cropped != source) source.recycle()
        return cropped
    }

    override fun key(): String = "crop-centre-square"
}
