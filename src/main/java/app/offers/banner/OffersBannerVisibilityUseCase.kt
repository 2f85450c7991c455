/*
 * Decides whether to show the offers banner by fetching Braze content cards and checking whether
 * any survive filtering. Member injection runs in init, so the lateinit fields are set before
 * isBannerVisible can run.
 */
package app.offers.banner

import app.braze.fetchCards
import app.card.filter.CardFilter
import app.di5.AppComponent
import app.engagement.EngagementComponent
import app.offers.card.CardHandler
import com.appboy.models.cards.Card
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.applyProcessors
import contentcards.filterByTypes
import contentcards.filterByValidators
import contentcards.toContentCard
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class OffersBannerVisibilityUseCase(inject: (OffersBannerVisibilityUseCase) -> Unit) {

    companion object {
        private val bannerCardTypes = setOf(
            ContentCardType.VOUCHER,
            ContentCardType.PROMOTION_1,
            ContentCardType.PROMOTION_2,
            ContentCardType.RESTAURANT_FTC_OFFER
        )
    }

    init {
        inject(this)
    }

    /**
     * The no-argument constructor injects through an EngagementComponent built on the app-wide
     * AppComponent; the primary constructor lets callers supply their own injection.
     */
    constructor() : this(
        {
            EngagementComponent.builder()
                .appComponent(AppComponent.instance())
                .build()
                .injectMembers(it)
        }
    )

    @Inject
    lateinit var braze: Braze

    @Inject
    lateinit var validators: Map<ContentCardType, @JvmSuppressWildcards CardHandler>

    @Inject
    lateinit var processors: @JvmSuppressWildcards Set<CardFilter>

    fun isBannerVisible(): Boolean =
        runBlocking {
            val cards = fetchCards(braze, true)
            // Cards are checked by the per-type validators, kept only if they are of a banner
            // type, converted with nulls dropped, and then passed through the processors.
            return@runBlocking cards
                .filterByValidators(validators)
                .filterByTypes(bannerCardTypes)
                .mapNotNull(Card::toContentCard)
                .applyProcessors(processors)
                .isNotEmpty()
        }
}
