/*
 * Fades the basket's two progress overlays in and out and sets the checkout button container's
 * elevation to match. showProgress makes both overlays visible at zero alpha, fades them in after
 * a delay and drops the elevation to zero. hideProgress fades them out, marks them GONE when the
 * fade ends and restores the bottom sheet elevation. Both fades use the platform's long animation
 * time and one shared interpolator.
 */
package app.menu.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.menu.binding.GlobalBasketBinding
import com.renvalio.app.design.R

class ProgressOverlayAnimator(private val binding: GlobalBasketBinding) {

    private val animationDuration: Long = binding
        .root
        .resources
        .getInteger(android.R.integer.config_longAnimTime)
        .toLong()

    private val interpolator = AccelerateDecelerateInterpolator()
    private val elevation = binding.root.resources.getDimension(R.dimen.elevation_bottom_sheet)

    private fun fadeOut(view: View) {
        view.clearAnimation()
        view.animate().apply {
            alpha(0f)
            startDelay = 0L
            duration = animationDuration
            interpolator = this@ProgressOverlayAnimator.interpolator
            setListener(HideOnEndListener(view))
        }
    }

    private fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.clearAnimation()
        view.animate().apply {
            alpha(1f)
            // The fade-in starts only after a 300 ms delay; the fade-out starts at once.
            startDelay = 300L
            duration = animationDuration
            interpolator = this@ProgressOverlayAnimator.interpolator
            // The animator from view.animate() is reused for each view, so the listener is cleared
            // here. Otherwise a HideOnEndListener left by an earlier fade-out would set the view
            // GONE when this fade-in ends.
            setListener(null)
        }
    }

    fun hideProgress() {
        fadeOut(binding.progressOverlayView)
        fadeOut(binding.buttonsProgressOverlayView)

        binding.checkoutButtonContainer.apply {
            this.elevation = this@ProgressOverlayAnimator.elevation
        }
    }

    fun showProgress() {
        fadeIn(binding.progressOverlayView)
        fadeIn(binding.buttonsProgressOverlayView)

        binding.checkoutButtonContainer.apply {
            this.elevation = 0F
        }
    }

    private class HideOnEndListener(private val view: View) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            view.visibility = View.GONE
        }
    }

}
