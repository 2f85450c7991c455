/*
 * Paints a translucent white gradient band over the children while a repeating animator runs.
 * startShimmerAnimation creates the animator, and each of its updates stores the sweep position in
 * progress and requests a redraw. dispatchDraw draws the band over the children at that position.
 * stopShimmerAnimation, and detaching from the window, cancel and drop the animator, which also
 * stops the band being drawn.
 */
package com.renvalio.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Placeholder container that sweeps a light band across its children from startShimmerAnimation
 * until stopShimmerAnimation (or until it leaves the window).
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        // Clears the no-draw flag that view groups set by default.
        setWillNotDraw(false)
    }

    fun startShimmerAnimation() {
        if (animator != null) return
        // Values from -1 to 2 move the band's left edge from one width left of the view to two
        // widths right. For example, at width 300 it goes from -300 to 600 with a 100-pixel band,
        // so the band enters and leaves fully off-screen.
        animator = ValueAnimator.ofFloat(-1f, 2f).apply {
            duration = SWEEP_MILLIS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmerAnimation() {
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The animator doubles as the running flag, so nothing is drawn once stopped, or before
        // layout gives a width.
        if (animator == null || width == 0) return
        val start = progress * width
        paint.shader = LinearGradient(
            start, 0f, start + width / 3f, 0f,
            intArrayOf(0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF), null, Shader.TileMode.CLAMP,
        )
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        stopShimmerAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SWEEP_MILLIS = 1500L
    }
}
