/*
 * Returns the notification cards only when firstCommonCard picks that list and the notification
 * flag is on. In every other case, including a null result, it returns the promotion cards.
 */
package app.home.promotions

import app.featureflags2.HomeNotificationTextCardFeature
import contentcards.BrazeCard
import contentcards.firstCommonCard

internal fun mergeCards(
    promotion2Cards: List<BrazeCard>,
    notificationCards: List<BrazeCard>,
    notificationFeature: HomeNotificationTextCardFeature,
) = listOf(promotion2Cards, notificationCards)
    .firstCommonCard()
    .takeIf { it == notificationCards && notificationFeature.isEnabled }
    ?: promotion2Cards
