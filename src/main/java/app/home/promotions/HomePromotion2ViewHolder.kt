/*
 * Binds a Braze news card into the secondary home promotion item by filling the title, subtitle
 * and call-to-action text, painting the background from the card's colour and loading its image
 * with Picasso. Each bind also records an impression and a "/home" view. Clicks go through the
 * callback handed to the base CardViewHolder, which logs them against the same "/home" screen.
 */
package app.home.promotions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import address2.RecentSearch
import app.crashlog.CrashReporter
import app.tracking.OffersEventTracker
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.BrazeNewsCard

internal class HomePromotion2ViewHolder(
    itemView: View,
    getRecentSearchUseCase: () -> RecentSearch,
    private val picasso: Picasso,
    private val analytics: OffersEventTracker,
    private val crashLogger: CrashReporter,
) : CardViewHolder<BrazeNewsCard>(
    itemView,
    getRecentSearchUseCase,
    onCardClicked = { card ->
        analytics.logClick(card, "/home")
    },
) {

    private val context: Context = itemView.context

    private val imageView: ImageView = itemView.findViewById(R.id.home_promotion2_item_image_view)
    private val titleTextView: TextView = itemView.findViewById(R.id.home_promotion2_item_title_text_view)
    private val subtitleTextView: TextView = itemView.findViewById(R.id.home_promotion2_item_subtitle_text_view)
    private val ctaTextView: TextView = itemView.findViewById(R.id.home_promotion2_item_cta_text_view)
    private val backgroundView: View = itemView.findViewById(R.id.home_promotion_card_2_background)

    // This runs on every bind, so the impression and view events fire each time the holder is
    // rebound, not once per card.
    override fun bindCard(card: BrazeNewsCard) {
        super.bindCard(card)
        card.deliveryMenuStatus.logImpression()
        analytics.logView(card, "/home")
        titleTextView.text = card.menuGroupId
        subtitleTextView.text = card.menuVersion
        ctaTextView.text = card.button1

        // No defaultColor is passed here, so when backgroundColor cannot be used,
        // parseIntOrDefault falls back to its own default; the crash reporter is passed along with
        // it.
        backgroundView.setBackgroundColor(
            card.parseIntOrDefault(
                context = context,
                crashLogger = crashLogger,
                colorFactory = BrazeNewsCard::backgroundColor,
            ),
        )

        imageView.loadImage(picasso, card, BrazeNewsCard::imageUrl)
    }
}
