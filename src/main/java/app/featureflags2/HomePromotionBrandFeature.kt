/*
 * Wraps a Feature2 for the home promotion card brand filter flag and forwards every Feature2
 * member to it unchanged. The factory builds that single delegate once, at construction.
 */
package app.featureflags2

import app.experiment.ExperimentManager
import app.features2.Feature2

class HomePromotionBrandFeature(factory: Feature2.FeatureFactory) : Feature2 {

    private val feature = factory.createFeature(
        featureFlag = app.flags.FeatureFlag2.HOME_PROMOTION_CARD_BRAND_FILTER,
        featureKey = "feature_home_promotion_brand_filter"
    )

    override fun getInt(name: String): Int = feature.getInt(name)

    override fun getString(name: String): String = feature.getString(name)

    override val key: String
        get() = feature.key

    /**
     * JvmName gives this getter a JVM name other than the default get-prefixed one.
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("experimentManagerProperty")
    override val experimentManager: ExperimentManager
        get() = feature.experimentManager

    override fun getBoolean(name: String): Boolean = feature.getBoolean(name)

    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    override val isEnabled: Boolean
        get() = feature.isEnabled

    companion object
}
