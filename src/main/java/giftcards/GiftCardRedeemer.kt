/*
 * Redeems gift card codes for one fixed country.
 */
package giftcards

import app.config.Country
import com.renvalio.giftcards.network.GiftCardsService
import com.renvalio.giftcards.network.RedemptionBody
import com.renvalio.giftcards.network.RedemptionResponse
import app.country.CountryCodeMapper

class GiftCardRedeemer(
    private val giftCardsService: GiftCardsService,
    private val countryCode: Country
) {

    /**
     * Suspends while the service call runs, passing the mapped country code and the code wrapped
     * in a RedemptionBody.
     */
    suspend fun redeem(code: String): RedemptionResponse =
        giftCardsService.redeemCode(CountryCodeMapper.map(countryCode), RedemptionBody(code))
}
