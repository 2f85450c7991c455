/*
 * Builds the preference-backed promotion card feature with a storage key chosen per country.
 */
package app.featureflags2

import android.content.SharedPreferences
import app.config.Country
import app.country.keySuffix
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

internal class CountryPromotionCardFeature(
    countryCode: Country,
    sharedPreferences: SharedPreferences,
    factory: FeatureFactory
) : PreferenceFeatureBase(
    sharedPreferences,
    factory,
    FeatureFlag2.HOME_PROMOTION_CARD_2,
    "feature_home_promotion_2${
        when (countryCode) {
            Country.UK -> {
                ""
            }
            else -> {
                "_${countryCode.keySuffix()}"
            }
        }}"
) {

    companion object
}
