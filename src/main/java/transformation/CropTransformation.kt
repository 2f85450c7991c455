/*
 * Picasso passes each loaded bitmap to transform, which first cuts the centred square and, only
 * when a radius or border is set, redraws it into a new rounded bitmap; key() names every setting,
 * since Picasso caches results by key.
 */
package transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops a loaded image to the largest centred square, so restaurant logos of any shape fill their
 * square image views. The menu's logo form also rounds the corners by [radius] (inset by [margin])
 * and draws a border [borderWidth] px wide.
 */
class CropTransformation(private val context: Context?) : Transformation {

    private var radius = 0
    private var margin = 0
    private var cornerType = CornerType.ALL
    private var borderWidth = 0

    constructor(context: Context?, radius: Int, margin: Int, cornerType: CornerType, borderWidth: Int) : this(context) {
        this.radius = radius
        this.margin = margin
        this.cornerType = cornerType
        this.borderWidth = borderWidth
    }

    enum class CornerType { ALL }

    override fun transform(source: Bitmap): Bitmap {
        // A 300x200 source gives size 200 and a crop starting at x 50, y 0; a source that is
        // already square is kept as it is.
        val size = minOf(source.width, source.height)
        val square = if (size == source.width && size == source.height) source
        else Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // Picasso expects the input to be recycled when another bitmap is returned, and never when
        // the same one is returned.
        if (square != source) source.recycle()
        if (radius == 0 && borderWidth == 0) return square
        val rounded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rounded)
        // The shader paints the square unscaled from the origin, so margin leaves an undrawn edge
        // rather than shrinking the image: size 200 with margin 4 gives a rect from 4 to 196.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (size - margin).toFloat(), (size - margin).toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        if (borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = Color.LTGRAY
            }
            // A stroke straddles its path, so insetting by half the width keeps the whole border
            // inside the rect.
            rect.inset(borderWidth / 2f, borderWidth / 2f)
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), border)
        }
        square.recycle()
        return rounded
    }

    override fun key(): String = "crop-centre-square-$radius-$margin-$cornerType-$borderWidth"
}
