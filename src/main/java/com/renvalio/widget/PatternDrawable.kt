/*
 * A repeating bitmap tile that fills the whole canvas over a solid background color and can be
 * rotated and scaled. The setters store a value and call invalidateSelf so the next draw uses it.
 * draw computes enlarged bounds from the canvas size and angle, resets the canvas matrix, paints
 * the color, then rotates and scales before the inherited tiled bitmap drawing runs.
 */
package com.renvalio.widget

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class PatternDrawable(
        res: Resources,
        pattern: Bitmap)
    : BitmapDrawable(res, pattern) {

    private val expandedBounds = Rect()

    @ColorInt
    private var backgroundColor: Int = 0

    private var scale = 1f
    /**
     * Degrees; passed to canvas.rotate and also used to size the enlarged bounds in draw.
     */
    private var angle = -15f

    init {
        // REPEAT on both axes makes the bitmap tile across the bounds instead of drawing once.
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    constructor(
            res: Resources,
            @DrawableRes patternDrawable: Int = R.drawable.icon_pattern_background_tile)
            : this(res, PatternBitmapLoader.load(res, patternDrawable))

    fun setBackgroundColor(@ColorInt backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        invalidateSelf()
    }

    fun setAngle(angle: Float) {
        this.angle = angle
        invalidateSelf()
    }

    fun setScale(scale: Float) {
        this.scale = scale
        invalidateSelf()
    }

    @SuppressLint("CanvasSize")
    override fun draw(canvas: Canvas) {

        // The tangent of the angle sets how far the bounds reach past each edge. Example: angle
        // -15 gives about 0.268; on a 1000x500 canvas, sinH is 133 and sinW is 267, so the bounds
        // run from (-133, -267) to (1133, 767).
        val sinH = (canvas.height * Math.abs(Math.tan(Math.toRadians(angle.toDouble())))).toInt()
        val sinW = (canvas.width * Math.abs(Math.tan(Math.toRadians(angle.toDouble())))).toInt()
        val bounds = expandedBounds.apply{
            top = -sinW
            left = -sinH
            right = canvas.width + sinH
            bottom = canvas.height + sinW
        }
        // Bounds are set on every draw, so they follow the current canvas size and angle.
        setBounds(bounds)

        // save and reset matrix
        val saveCount = canvas.save()
        canvas.matrix = null
        // With the matrix cleared first, rotation and scale start from identity on every draw
        // instead of compounding; the restore below keeps them off later drawing.
        canvas.drawColor(backgroundColor)
        canvas.rotate(angle, (canvas.width) / 2.0f, (canvas.height) / 2.0f)
        // Scaling comes after the rotation, about the canvas origin, so it changes tile size
        // without moving the rotation center.
        canvas.scale(scale, scale)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
