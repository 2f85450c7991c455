/*
 * Binds a Braze icon card into the main home promotion item by filling the text fields, two
 * background colours, an icon and a main image. Each bind also logs an impression and a "/home"
 * view. Clicks go through the callback given to CardViewHolder and are logged against "/home" as
 * well. Because every event fires inside bindCard, rebinding the same card logs it again.
 */
package app.home.promotions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import address2.RecentSearch
import app.crashlog.CrashReporter
import app.tracking.OffersEventTracker
import com.renvalio.app.design.R as DesignR
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.BrazeIconCard

internal class HomePromotionViewHolder(
    itemView: View,
    getRecentSearchUseCase: () -> RecentSearch,
    private val picasso: Picasso,
    private val analytics: OffersEventTracker,
    private val crashLogger: CrashReporter,
) : CardViewHolder<BrazeIconCard>(
    itemView,
    getRecentSearchUseCase,
    onCardClicked = { card ->
        analytics.logClick(card, "/home")
    },
) {

    private val context: Context = itemView.context

    private val iconImageView: ImageView = itemView.findViewById(R.id.home_promotions_item_icon_image_view)
    private val imageView: ImageView = itemView.findViewById(R.id.home_promotions_item_image_view)
    private val titleTextView: TextView = itemView.findViewById(R.id.home_promotions_item_title_text_view)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.home_promotions_item_subtitle_text_view)
    private val ctaTextView: TextView = itemView.findViewById(R.id.home_promotions_item_cta_text_view)
    private val contentContainer: View = itemView.findViewById(R.id.home_promotions_item_content_container)
    private val backgroundView: ImageView = itemView.findViewById(R.id.home_promotions_item_background)

    override fun bindCard(card: BrazeIconCard) {
        super.bindCard(card)
        // Impression logging goes through the card's deliveryMenuStatus, separately from the
        // analytics view event below.
        card.deliveryMenuStatus.logImpression()
        analytics.logView(card, "/home")
        titleTextView.text = card.menuGroupId
        subtitleTextView.text = card.menuVersion
        ctaTextView.text = card.button1
        // When backgroundColor cannot be used, the outer background falls back to the design
        // library's background_primary colour resource, not the helper's own default.
        backgroundView.setBackgroundColor(
            card.parseIntOrDefault(
                context = context,
                crashLogger = crashLogger,
                colorFactory = BrazeIconCard::backgroundColor,
                defaultColor = DesignR.color.background_primary,
            ),
        )
        // The content container takes its own colour from contentContainerBackground, so the card
        // can show a different panel colour over the outer background. No defaultColor is given
        // here, so the helper's default applies.
        contentContainer.setBackgroundColor(
            card.parseIntOrDefault(
                context = context,
                crashLogger = crashLogger,
                colorFactory = BrazeIconCard::contentContainerBackground,
            ),
        )
        // The icon is loaded with two extra false arguments to loadImage, while the main image
        // below uses loadImage's defaults.
        iconImageView.loadImage(picasso, card, BrazeIconCard::icon1, false, false)
        imageView.loadImage(picasso, card, BrazeIconCard::imageUrl)
    }
}
