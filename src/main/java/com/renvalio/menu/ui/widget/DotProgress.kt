/*
 * An endlessly repeating three-dot loading indicator. Each cycle fades in the start, centre and
 * end dots one after another at 100 ms each, waits 1000 ms, then fades the whole view out over 300
 * ms, about 1.6 s in all. When a cycle ends, a listener schedules resetDots for the next frame,
 * which clears the dots and starts again. The paused flag stops that loop, and it is set when the
 * view is detached or aggregated visibility turns false.
 */
package com.renvalio.menu.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import attrs.resolveColor
import com.privomex.style.R
import androidx.core.content.res.ResourcesCompat

/**
 * DotProgress is a [FrameLayout] which holds a set of three dots, and animates them in a
 * progress type fashion to indicate an ongoing process.
 */
internal class DotProgress(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs)
{
	private val firstDot: ImageView
	private val secondDot: ImageView
	private val thirdDot: ImageView

	/**
	 * A single set is built once and restarted every cycle.
	 */
	private val animator: AnimatorSet

	@AttrRes
	private var dotColor: Int = R.attr.jetInteractivePrimary

	/**
	 * Starts false, so the first aggregated visible=true is taken as a change and starts the
	 * animation.
	 */
	private var lastVisibility: Boolean = false
	private var paused: Boolean = true

	init {
		val a = context.obtainStyledAttributes(attrs, com.renvalio.menu.R.styleable.DotProgress)
		// The custom dotColor is read only when attributes are supplied and falls back to the
		// default attribute otherwise.
		if (attrs != null) {
			dotColor = a.getResourceId(com.renvalio.menu.R.styleable.DotProgress_dotColor, dotColor)
		}
		a.recycle()

		// The colour is read before the dots are created because createDot tints with dotColor at
		// creation time.
		firstDot = createDot().also {
			val params = createDotParams()
			params.gravity = Gravity.START
			addView(it, params)
		}

		secondDot = createDot().also {
			val params = createDotParams()
			params.gravity = Gravity.CENTER_HORIZONTAL
			addView(it, params)
		}

		thirdDot = createDot().also {
			val params = createDotParams()
			params.gravity = Gravity.END
			addView(it, params)
		}

		// This must follow the dot assignments because the animators hold references to the three
		// dots.
		animator = createAnimator()

		// The loop starts right away in init, before any visibility callback.
		resetDots()
	}

	private fun resetDots()
	{
		// Cancelling first stops a restart from overlapping a running cycle.
		animator.cancel()
		// The container's alpha goes back to 1 because the previous cycle's end animation faded it
		// to 0.
		alpha = 1f
		firstDot.alpha = 0f
		secondDot.alpha = 0f
		thirdDot.alpha = 0f
		startAnimation()
	}

	private fun createAnimator(): AnimatorSet
	{
		return AnimatorSet().apply {

			val dotSequence = AnimatorSet()

			dotSequence.run {
				val p1 = ObjectAnimator.ofFloat(firstDot, View.ALPHA, 0f, 1f).also {
					it.duration = 100
				}
				val p2 = ObjectAnimator.ofFloat(secondDot, View.ALPHA, 0f, 1f).also {
					it.duration = 100
				}
				val p3 = ObjectAnimator.ofFloat(thirdDot, View.ALPHA, 0f, 1f).also {
					it.duration = 100
				}
				playSequentially(p1, p2, p3)
			}

			val endAnimation = ObjectAnimator.ofFloat(this@DotProgress, View.ALPHA, 1f, 0f).also {
				it.duration = 300
				it.startDelay = 1000
			}

			playSequentially(dotSequence, endAnimation)

			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					// The restart is deferred to the next animation frame instead of restarting
					// from inside the end callback.
					if (!paused) postOnAnimation { resetDots() }
				}
			})
		}
	}

	private fun createDot() =
		ImageView(context).apply {
			setImageDrawable(ResourcesCompat.getDrawable(resources, com.renvalio.menu.R.drawable.vd_progress_dot, context.theme))
			setColorFilter(context.resolveColor(dotColor))
		}

	private fun createDotParams() = LayoutParams(
		LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT
	)

	private fun startAnimation() {
		paused = false
		animator.start()
	}

	private fun stopAnimation() {
		// paused is set before cancel so the end callback that a cancel can fire does not schedule
		// another cycle.
		paused = true
		animator.cancel()
	}

	override fun onDetachedFromWindow() {
		stopAnimation()
		super.onDetachedFromWindow()
	}

	/**
	 * This callback is only delivered on API 24 and later. Comparing with lastVisibility ignores
	 * repeated reports of the same state.
	 */
	@RequiresApi(Build.VERSION_CODES.N)
	override fun onVisibilityAggregated(isVisible: Boolean)
	{
		super.onVisibilityAggregated(isVisible)
		if (isVisible != lastVisibility)
		{
			lastVisibility = isVisible
			if (isVisible) startAnimation()
			else stopAnimation()
		}
	}
}
