/*
 * Turns Braze content cards into offer card view holders for a list. getItemViewType maps each
 * card to a ContentCardType index, and onCreateViewHolder turns that index back into a type and
 * builds the matching holder. The holder's layout depends on whether the sushi header feature is
 * enabled. onBindViewHolder converts the raw card to its content model and passes it to the
 * holder's bind method, then records an impression. Impressions are counted once per card id
 * through a set that persists across binds. The index returned by getItemViewType must be one that
 * ContentCardType.fromIndex decodes, because onCreateViewHolder relies on that round trip.
 */
package com.renvalio.offers.ui.contentcards

import address2.RecentSearch
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import app.content.isCardTrackable
import com.appboy.models.cards.Card
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R
import com.renvalio.offers.scaffold.ContentCardsViewBindingHandlerAdapter
import com.renvalio.offers.ui.contentcards.ContentCardType.ANNIVERSARY
import com.renvalio.offers.ui.contentcards.ContentCardType.PROMOTION_1
import com.renvalio.offers.ui.contentcards.ContentCardType.PROMOTION_2
import com.renvalio.offers.ui.contentcards.ContentCardType.RESTAURANT_FTC_OFFER
import com.renvalio.offers.ui.contentcards.ContentCardType.SECTION_HEADER
import com.renvalio.offers.ui.contentcards.ContentCardType.TERMS_AND_CONDITIONS
import com.renvalio.offers.ui.contentcards.ContentCardType.TERMS_AND_CONDITIONS_V2
import com.renvalio.offers.ui.contentcards.ContentCardType.VOUCHER
import com.squareup.picasso.Picasso
import contentcards.BackgroundColorCard
import contentcards.BackgroundImageCard
import contentcards.IconImageCard
import contentcards.ImageCard
import contentcards.RestaurantCard
import contentcards.TermsAndConditionsCard
import contentcards.VoucherCard
import contentcards.toContentCard
import app.crashlog.CrashReporter
import app.featureflags2.ForYouSushiHeaderFeature
import app.imageloading.ImageLoader
import app.offers.card2.BannerCardHolder
import app.offers.card2.IconImageCardHolder
import app.offers.card2.ImageLinesCardHolder
import app.offers.card2.LinesCardHolder
import app.offers.card2.OffersCardViewHolder
import app.offers.card2.SectionHeaderCardHolder
import app.offers.card2.VoucherCardHolder
import app.tracking.OffersEventTracker

class ContentCardsViewBindingHandler(
    private val imageLoader: ImageLoader,
    private val picasso: Picasso,
    private val analytics: OffersEventTracker,
    private val crashLogger: CrashReporter,
    private val sushiHeaderFeature: ForYouSushiHeaderFeature,
    private val recentSearchUseCase: () -> RecentSearch?
) : ContentCardsViewBindingHandlerAdapter() {

    /**
     * Ids of cards whose impression has already been logged by this handler. It is only ever added
     * to, so a card bound again after scrolling back into view is not logged a second time.
     */
    private val viewedCardIds = mutableSetOf<String>()

    // With the sushi header enabled, the card layout is inflated into the shared template through its stub
    private fun inflateCardView(parent: ViewGroup, @LayoutRes cardLayout: Int, @IdRes stubId: Int): View {
        // The template is inflated without attaching it to the parent, so the list can attach it
        // itself. On this branch the returned view is the template root, and cardLayout goes
        // unused.
        return if (sushiHeaderFeature.isEnabled) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_template, parent, false)
                .apply {
                    // ViewStub.inflate replaces the stub with its own layout. stubId must exist
                    // inside item_template, or the lookup yields null and this call fails.
                    findViewById<ViewStub>(stubId).inflate()
                }
        } else {
            LayoutInflater.from(parent.context)
                .inflate(cardLayout, parent, false)
        }
    }

    /**
     * A card that ContentCardType.fromCard cannot classify throws here instead of falling back to
     * a default type. The returned index is what onCreateViewHolder later receives as viewType.
     */
    override fun getItemViewType(context: Context, cards: MutableList<out Card>, position: Int): Int {
        return cards[position]
            .let(ContentCardType::fromCard)
            ?.index ?: error("Unsupported card type ${cards[position]}")
    }

    override fun onCreateViewHolder(context: Context, cards: MutableList<out Card>, parent: ViewGroup, viewType: Int): ContentCardViewHolder {
        // Any type outside the eight branches below falls through to the error at the end.
        return when (ContentCardType.fromIndex(viewType)) {
            VOUCHER -> VoucherCardHolder(
                picasso = picasso,
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                view = inflateCardView(parent, R.layout.voucher_content_card, R.id.item_template_voucher_card_stub)
            )
            PROMOTION_1 -> ImageLinesCardHolder(
                picasso = picasso,
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                view = inflateCardView(parent, R.layout.promotion_content_card_1, R.id.item_template_promo_1_card_stub)
            )
            PROMOTION_2 -> IconImageCardHolder(
                picasso2 = picasso,
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                view = inflateCardView(parent, R.layout.promotion_content_card_2, R.id.item_template_promo_2_card_stub)
            )
            // Holders that take a layout id inflate it themselves, so inflateCardView and its
            // stubs are not used. For this type the same layout is used whether or not the flag is
            // enabled.
            TERMS_AND_CONDITIONS -> LinesCardHolder(
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                layoutId = R.layout.terms_and_conditions_content_card,
            )
            // The flag picks the layout directly: enabled gives
            // terms_and_conditions_content_card_v3, disabled gives v2. Both terms types end up in
            // LinesCardHolder.
            TERMS_AND_CONDITIONS_V2 -> LinesCardHolder(
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                layoutId = if (sushiHeaderFeature.isEnabled) {
                    R.layout.terms_and_conditions_content_card_v3
                } else {
                    R.layout.terms_and_conditions_content_card_v2
                }
            )
            SECTION_HEADER -> SectionHeaderCardHolder(
                picasso = picasso,
                crashLogger = crashLogger,
                parent = parent,
                layoutId = if (sushiHeaderFeature.isEnabled) {
                    R.layout.item_section_header_card
                } else {
                    R.layout.offers_section_header_card
                }
            )
            ANNIVERSARY -> OffersCardViewHolder(
                picasso = picasso,
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                layout = if (sushiHeaderFeature.isEnabled) {
                    R.layout.anniversary_content_card_v2
                } else {
                    R.layout.anniversary_content_card
                }
            )
            RESTAURANT_FTC_OFFER -> BannerCardHolder(
                imageLoader = imageLoader,
                picasso = picasso,
                getRecentSearchUseCase = recentSearchUseCase,
                parent = parent,
                view = inflateCardView(parent, R.layout.restaurant_ftc_offer_content_card, R.id.item_template_ftc_card_stub)
            )
            else -> error("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(context: Context, cards: MutableList<out Card>, viewHolder: ContentCardViewHolder, position: Int) {
        // If a card cannot be converted, the early return skips both binding and trackImpression,
        // so no impression is logged for it.
        val card = cards[position].toContentCard() ?: return
        // Each holder class expects exactly one content model. The casts throw if toContentCard
        // produced a different model for a card whose view type selected this holder.
        when (viewHolder) {
            is VoucherCardHolder -> viewHolder.bindVoucher(card as VoucherCard)
            is IconImageCardHolder -> viewHolder.bindIcon(card as IconImageCard)
            is ImageLinesCardHolder -> viewHolder.bindCard(card as ImageCard)
            is BannerCardHolder -> viewHolder.bindCard(card as RestaurantCard)
            is LinesCardHolder -> viewHolder.bindCard(card as TermsAndConditionsCard)
            is SectionHeaderCardHolder -> viewHolder.bindCard(card as BackgroundColorCard)
            is OffersCardViewHolder -> viewHolder.bindCard(card as BackgroundImageCard)
        }
        // Tracking takes the raw Braze card, because setViewed and logImpression are called on
        // Card rather than on the converted model.
        trackImpression(cards[position])
    }

    private fun trackImpression(card: Card) {
        // For example, binding the same card id on three scrolls logs one impression and returns
        // here on the next two.
        if (viewedCardIds.contains(card.id)) {
            return
        }
        // The id is stored before the calls below. If one of them throws, the card still will not
        // be logged again.
        viewedCardIds.add(card.id)
        card.setViewed(true)
        card.logImpression()
        // Every first sighting is marked viewed and logged with Braze. The app's own analytics
        // view event is sent only for cards that isCardTrackable accepts, and only when the
        // conversion succeeds.
        if (card.isCardTrackable()) {
            card.toContentCard()?.also { analytics.logView(it) }
        }
    }
}
