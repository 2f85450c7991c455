/*
 * Shows one promotion card. bind fills the title, subtitle and call-to-action text, sets two
 * background colors, and loads a logo and a ticket image. Each image is requested by name and
 * fixed size through the ImageLoader, with a bundled drawable as the placeholder. When the loader
 * reports failure, Picasso loads that same bundled drawable into the view. Every bind records a
 * view. A tap anywhere on the item opens the content's URL and then records a click.
 */
package home.promotions

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.resize.DimensionFixed
import app.imageloading.ImageLoader
import com.renvalio.offers.R
import com.squareup.picasso.Picasso

class EuroPromotionViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val picasso: Picasso,
    private val analytics: PromotionAnalytics,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Taken once from the item view and used for colors, drawables and starting the viewing
     * activity.
     */
    private val context = itemView.context
    private val itemIconImageView = itemView.findViewById<ImageView>(R.id.home_promotions_item_icon_image_view)
    private val itemImageView = itemView.findViewById<ImageView>(R.id.home_promotions_item_image_view)
    private val titleTextView = itemView.findViewById<TextView>(R.id.home_promotions_item_title_text_view)
    private val subtitleTextView = itemView.findViewById<TextView>(R.id.home_promotions_item_subtitle_text_view)
    private val ctaTextView = itemView.findViewById<TextView>(R.id.home_promotions_item_cta_text_view)
    private val contentContainer = itemView.findViewById<View>(R.id.home_promotions_item_content_container)
    private val backgroundImageView = itemView.findViewById<ImageView>(R.id.home_promotions_item_background)

    // Image constants
    companion object {
        // Each name identifies the image for the loader, and each width and height pair goes into
        // a DimensionFixed for that request.
        private const val LOGO_IMAGE_NAME = "Logo_horizontal"
        private const val LOGO_IMAGE_WIDTH = 739
        private const val LOGO_IMAGE_HEIGHT = 243

        private const val TICKET_IMAGE_NAME = "Ticket"
        private const val TICKET_IMAGE_WIDTH = 500
        private const val TICKET_IMAGE_HEIGHT = 652
    }

    /**
     * startActivity runs before trackClick, so if it throws because no app handles the URL, no
     * click is recorded.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
        analytics.trackClick()
    }

    fun bind(displayEuro2020Content: DisplayEuro2020Content) {
        // Runs on every bind, so rebinding the same item, for example after scrolling back,
        // records another view.
        analytics.trackView()
        titleTextView.text = displayEuro2020Content.title
        subtitleTextView.text = displayEuro2020Content.subTitle
        ctaTextView.text = displayEuro2020Content.ctaButtonTitle
        // The listener captures this content's URL, and the next bind replaces it.
        itemView.setOnClickListener { openUrl(displayEuro2020Content.ctaButtonUrl) }

        // Both color fields are resource IDs and are turned into color values through the context.
        backgroundImageView.setBackgroundColor(context.getColor(displayEuro2020Content.backgroundColorResId))
        contentContainer.setBackgroundColor(context.getColor(displayEuro2020Content.contentBackgroundColorResId))
        R.drawable.euro2020_title.let { titleDrawableId ->
            imageLoader.loadDishImageWithPlaceholder(
                itemIconImageView,
                LOGO_IMAGE_NAME,
                DimensionFixed(
                    LOGO_IMAGE_WIDTH,
                    LOGO_IMAGE_HEIGHT
                ),
                context.getDrawable(titleDrawableId)
            ) { isLoaded ->
                if (isLoaded.not()) {
                    // On a failed load, the bundled title drawable is loaded directly, so the view
                    // still ends up showing it.
                    picasso.load(titleDrawableId).into(itemIconImageView)
                }
            }
        }
        R.drawable.euro2020_icon.let { imageDrawableId ->
            imageLoader.loadDishImageWithPlaceholder(
                itemImageView,
                TICKET_IMAGE_NAME,
                DimensionFixed(
                    TICKET_IMAGE_WIDTH,
                    TICKET_IMAGE_HEIGHT
                ),
                context.getDrawable(imageDrawableId)
            ) { isLoaded ->
                if (isLoaded.not()) {
                    // The same fallback for the ticket image, using the bundled icon drawable.
                    picasso.load(imageDrawableId).into(itemImageView)
                }
            }
        }
    }
}
