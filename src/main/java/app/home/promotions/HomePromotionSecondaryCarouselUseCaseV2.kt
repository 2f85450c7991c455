/*
 * Does the same as the plain secondary carousel use case, but scoped to the home's restaurants.
 * The same restaurant list goes to both the parent HOME_PROMOTION_2 lookup and
 * HomeNotificationUseCaseV2, and mergeCards picks which result to keep. runBlocking holds the
 * calling thread until both loads return, so callers get the list synchronously.
 */
package app.home.promotions

import app.card.filter.CardFilter
import app.display.model.DisplayRestaurant
import app.featureflags2.HomeNotificationTextCardFeature
import app.offers.card.CardHandler
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.ContentCardType
import contentcards.BrazeCard
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

internal class HomePromotionSecondaryCarouselUseCaseV2 @Inject constructor(
    braze: Braze,
    validators: Map<ContentCardType, @JvmSuppressWildcards CardHandler>,
    processors: Set<@JvmSuppressWildcards CardFilter>,
    private val notificationUseCase: HomeNotificationUseCaseV2,
    private val notificationFeature: HomeNotificationTextCardFeature,
) : HomePromotionContentCardsV2(braze, validators, processors) {

    override fun invoke(restaurants: List<DisplayRestaurant>): List<BrazeCard> = runBlocking {
        mergeCards(
            promotion2Cards = super.invoke(restaurants),
            notificationCards = notificationUseCase(restaurants),
            notificationFeature = notificationFeature,
        )
    }
}
