/*
 * Binds a text content card to the home notification tile. The card's title, description and first
 * button text go into three text views. The background is either the card's own colour or a
 * patterned drawable. Each bind logs an impression on the card and a view event for /home, and
 * taps are logged as clicks for /home through the callback given to the base class.
 */
package app.home.promotions

import address2.RecentSearch
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.crashlog.CrashReporter
import app.tracking.OffersEventTracker
import com.renvalio.offers.R
import com.renvalio.widget.PatternDrawable
import content.cards.CardViewHolder
import contentcards.BrazeTextCard

class HomeNotificationViewHolder(
    itemView: View,
    getRecentSearchUseCase: () -> RecentSearch,
    private val analytics: OffersEventTracker,
    private val crashLogger: CrashReporter,
    private val backgroundDrawable: Drawable = backgroundFactory(itemView.resources)
) : CardViewHolder<BrazeTextCard>(
    itemView,
    getRecentSearchUseCase,
    onCardClicked = { analytics.logClick(it, "/home") }
) {

    private val context = itemView.context
    private val headlineTextView: TextView =
        itemView.findViewById(R.id.home_notification_item_title_text_view)
    private val subheadlineTextView: TextView =
        itemView.findViewById(R.id.home_notification_item_subtitle_text_view)
    private val ctaTextView: TextView =
        itemView.findViewById(R.id.home_notification_item_cta_text_view)

    override fun bindCard(card: BrazeTextCard) {
        // The base class bind runs before the tile-specific fields are filled in.
        super.bindCard(card)
        card.deliveryMenuStatus.logImpression()
        analytics.logView(card, "/home")
        headlineTextView.text = card.title
        subheadlineTextView.text = card.description
        ctaTextView.text = card.button1

        // A null backgroundColor falls back to the patterned drawable. Otherwise the colour is
        // read through parseIntOrDefault with the context and crashLogger.
        if (card.backgroundColor == null) {
            itemView.background = backgroundDrawable
        } else {
            val backgroundColor = card.parseIntOrDefault(
                context,
                crashLogger,
                BrazeTextCard::backgroundColor
            )
            itemView.setBackgroundColor(backgroundColor)
        }
    }

    companion object {
        private val backgroundFactory = { resources: Resources ->
            PatternDrawable(resources, R.drawable.bg_home_notification_tile).apply {
                setAngle(0f)
            }
        }
    }
}
