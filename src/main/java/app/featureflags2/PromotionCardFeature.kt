/*
 * A promotion card built on the preference-backed base with one fixed key, so its value is
 * mirrored to preferences only while its experiment runs.
 */
package app.featureflags2

import android.content.SharedPreferences
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

internal class PromotionCardFeature(
    sharedPreferences: SharedPreferences,
    factory: FeatureFactory
) : PreferenceFeatureBase(
    sharedPreferences,
    factory,
    FeatureFlag2.HOME_PROMOTION_CARD,
    "feature_home_promotion_feature"
) {

    companion object
}
