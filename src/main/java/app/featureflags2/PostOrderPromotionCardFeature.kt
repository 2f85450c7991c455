/*
 * Wraps a factory-built Feature2 for the post-order promotion card flag and forwards every
 * Feature2 member to it. The feature key is chosen by country, and the delegate is created once,
 * at construction.
 */
package app.featureflags2

import app.config.Country
import app.experiment.ExperimentManager
import app.features2.Feature2
import app.flags.FeatureFlag2
import app.country.toCode

class PostOrderPromotionCardFeature(
    countryCode: Country,
    factory: Feature2.FeatureFactory
) : Feature2 {

    private val feature = factory.createFeature(
        featureFlag = FeatureFlag2.POST_ORDER_PROMOTION_CARD,
        featureKey = "feature_post_order_promotion_card" + when (countryCode) {
            // UK keeps the bare key; any other country appends an underscore and its code. For
            // example, a code of "ab" gives "feature_post_order_promotion_card_ab".
            Country.UK -> ""
            else -> "_" + countryCode.toCode()
        }
    )

    override fun getInt(name: String): Int {
        return feature.getInt(name)
    }

    override fun getString(name: String): String {
        return feature.getString(name)
    }

    override val key: String
        get() = feature.key

    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("experimentManagerProperty")
    override val experimentManager: ExperimentManager
        get() = feature.experimentManager

    override fun getBoolean(name: String): Boolean {
        return feature.getBoolean(name)
    }

    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    override val isEnabled: Boolean
        get() = feature.isEnabled

    companion object
}
