/*
 * Builds the secondary carousel's cards from two sources: the HOME_PROMOTION_2 cards loaded by the
 * parent and the cards from HomeNotificationUseCase. mergeCards then decides which list to return.
 * runBlocking holds the calling thread until both loads return, so invoke stays synchronous for
 * its callers.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.featureflags2.HomeNotificationTextCardFeature
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.BrazeCard
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

internal class HomePromotionSecondaryCarouselUseCase @Inject constructor(
    braze: Braze,
    validators: Map<ContentCardType, @JvmSuppressWildcards CardHandler>,
    processors: Set<@JvmSuppressWildcards CardFilter>,
    private val notificationUseCase: HomeNotificationUseCase,
    private val notificationFeature: HomeNotificationTextCardFeature,
) : HomePromotionContentCards(braze, validators, processors) {

    override fun invoke(): List<BrazeCard> = runBlocking {
        mergeCards(
            promotion2Cards = super.invoke(),
            notificationCards = notificationUseCase(),
            notificationFeature = notificationFeature,
        )
    }
}
