/*
 * Builds the handler map for content card types: section headers get the logging handler alone,
 * and first-time-customer offer cards get the default chain with the first-time-customer handler
 * appended.
 */
package app.offers

import app.offers.card.CardHandler
import app.offers.card.FirstTimeCustomerHandler
import app.offers.card.OffersLoggingHandler
import app.offers.card.UrlCardHandler
import com.renvalio.offers.ui.contentcards.ContentCardType
import com.renvalio.offers.ui.contentcards.ContentCardType.RESTAURANT_FTC_OFFER
import com.renvalio.offers.ui.contentcards.ContentCardType.SECTION_HEADER
import javax.inject.Provider

internal object CardValidatorMapProvider {
    fun buildCardValidators(
        isCustomCardKnownValidator: Provider<OffersLoggingHandler>,
        deeplinkValidator: Provider<UrlCardHandler>,
        ftcOfferCardValidator: FirstTimeCustomerHandler
    ): Map<ContentCardType, CardHandler> {
        // The default applies only through getValue, not through get or indexing, and calls both
        // providers again on each such lookup of a type with no entry.
        val cardValidators = mutableMapOf<ContentCardType, CardHandler>().withDefault {
            isCustomCardKnownValidator.get().append(deeplinkValidator.get())
        }
        cardValidators[SECTION_HEADER] = isCustomCardKnownValidator.get()
        cardValidators[RESTAURANT_FTC_OFFER] = cardValidators.getValue(RESTAURANT_FTC_OFFER)
            .append(ftcOfferCardValidator)
        return cardValidators
    }
}
