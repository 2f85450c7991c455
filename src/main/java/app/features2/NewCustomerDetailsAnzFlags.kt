/*
 * Enables the ANZ new customer details feature only for AU and NZ. Other Feature2 calls go to the
 * feature built at construction.
 */
package app.features2

import app.config.Country
import app.flags.FeatureFlag2

class NewCustomerDetailsAnzFlags(
    private val factory: Feature2.FeatureFactory,
    private val countryCode: Country
) : Feature2 by factory.createFeature(
    featureFlag = FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,
    featureKey = "feature_checkout_new_customer_details_anz"
) {
    /**
     * Returns the property below, so the function and the property always give the same answer.
     */
    override fun isEnabled() = isEnabled

    /**
     * The country check runs first and short-circuits, so other countries never reach the factory.
     * For AU or NZ, a new feature with the same flag and key is built on each read. The JvmName
     * keeps this getter apart from isEnabled().
     */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("isEnabledProperty")
    override val isEnabled: Boolean
        get() = (Country.AU == countryCode || Country.NZ == countryCode) && factory.createFeature(
            featureFlag = FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,
            featureKey = "feature_checkout_new_customer_details_anz"
        ).isEnabled

    companion object
}
