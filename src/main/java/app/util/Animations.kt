/*
 * Builds 200 ms view animations: a plain fade, and a set that slides a view vertically and fades
 * it together after a shared start offset.
 */
package app.util

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.core.view.animation.PathInterpolatorCompat

fun createFadeAnimation(from: Float, to: Float): Animation =
    AlphaAnimation(from, to).apply {
        interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 1.0f, 1f)
        duration = 200
    }

fun createSlideFadeAnimation(from: Float, to: Float, startOffset: Long): Animation {
    // from and to are fractions of the view's own height, and the fade reuses them reversed as
    // alpha, so from=1, to=0 slides up one height while fading in.
    val slideAnim = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from,
        Animation.RELATIVE_TO_SELF, to
    ).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 200
        this.startOffset = startOffset
    }
    val fadeAnim = AlphaAnimation(to, from).apply {
        interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.4f, 1.0f)
        duration = 200
        this.startOffset = startOffset
    }
    // false lets each child keep its own interpolator.
    return AnimationSet(false).apply {
        addAnimation(slideAnim)
        addAnimation(fadeAnim)
    }
}
