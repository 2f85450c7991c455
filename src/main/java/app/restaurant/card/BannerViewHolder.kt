/*
 * Shows a promotional banner row in a list, with an image, a title and a call-to-action label. On
 * the first bind, all three views are pushed one image-width to the left. Picasso then loads a
 * fixed image, and only when that load succeeds do the three views slide back into place together.
 * The image's drawable acts as the "already loaded" marker, so rebinding a holder whose image is
 * already set leaves it alone. The click listener and the arrow icon are set by separate calls
 * from the caller.
 */
package app.restaurant.card

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.serp.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import androidx.core.content.res.ResourcesCompat
import app.utils.android.ColorBlendMode
import app.utils.android.setBlendModeFilter
import theme.AttrResolver

class BannerViewHolder(
    val containerView: View,
    private val picasso: Picasso,
) : RecyclerView.ViewHolder(containerView) {

    private val bannerImage: ImageView = containerView.findViewById(R.id.banner_image)
    private val bannerTitle: TextView = containerView.findViewById(R.id.banner_title)
    private val bannerCta: TextView = containerView.findViewById(R.id.banner_cta)
    /**
     * This width is read once from the layout params rather than from a measured size, so it is
     * available before layout. It sets how far shiftOffScreen pushes each view to the left.
     */
    private val bannerWidth: Int = bannerImage.layoutParams.width

    private fun shiftOffScreen() {
        bannerTitle.translationX = -bannerWidth.toFloat()
        bannerImage.translationX = -bannerWidth.toFloat()
        bannerCta.translationX = -bannerWidth.toFloat()
    }

    private fun loadBannerImage() {
        val callback: Callback = object : Callback {
            override fun onSuccess() {
                animateIn(bannerImage)
                animateIn(bannerTitle)
                animateIn(bannerCta)
            }

            // Nothing runs on failure, so the three views stay shifted to the left.
            override fun onError(e: Exception?) {}
        }

        picasso.load(BANNER_PICTURE_URL).into(bannerImage, callback)
    }

    /**
     * All three views start this animation in the same callback, so they move as one. Each waits
     * 200 ms, then decelerates back to zero translation over 500 ms.
     */
    private fun animateIn(view: View) {
        view.animate()
            .setInterpolator(DecelerateInterpolator(1.2f))
            .setDuration(ANIMATION_DURATION)
            .setStartDelay(ANIMATION_DELAY)
            .translationX(0f)
            .start()
    }

    fun setOnBannerClickListener(bannerClickListener: () -> Unit) {
        itemView.setOnClickListener {
            bannerClickListener()
        }
    }

    /**
     * The drawable is mutated before the filter is applied, so the tint stays on this copy and
     * does not change other users of the same drawable. The arrow is placed at the end (right) of
     * the call-to-action text.
     */
    fun applyArrowIcon() {
        val resources = containerView.resources
        val theme = containerView.context.theme

        val color = AttrResolver.resolveColor(
            containerView.context,
            com.privomex.style.R.attr.jetContainerDefault
        )

        val arrow = ResourcesCompat.getDrawable(
            resources,
            com.renvalio.app.design.R.drawable.iconography_arrow_right_inverse,
            theme
        )?.mutate()

        arrow?.setBlendModeFilter(color, ColorBlendMode.SRC_ATOP)
        bannerCta.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
    }

    fun bindIfNeeded() {
        // A null drawable means no image has been set on this holder yet, so the hide-then-load
        // sequence runs only in that case.
        if (bannerImage.drawable == null) {
            shiftOffScreen()
            loadBannerImage()
        }
    }

    companion object {
        private const val ANIMATION_DURATION: Long = 500
        private const val ANIMATION_DELAY: Long = 200
        private const val BANNER_PICTURE_URL =
            "https://images.example/image/upload/v1575467294/Experiments/PPS-671/CT-PokeBowl.png"
    }
}
