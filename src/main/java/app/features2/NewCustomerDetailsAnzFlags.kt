package app.features2

import app.config.Country
import app.flags.FeatureFlag2

class NewCustomerDetailsAnzFlags(
    private val factory: Feature2.FeatureFactory,
    private val countryCode: Country
) : Feature2 by factory.createFeature(
    flag = FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,
    default = "feature_checkout_new_customer_details_anz"
) {
    /**
     * For countries other than AU and NZ, the && short-circuits, so no feature is built and the
     * result is false.
     */
    override val isEnabled: Boolean
        get() = (Country.AU == countryCode || Country.NZ == countryCode) && factory.createFeature(
            flag = FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS_ANZ,
            default = "feature_checkout_new_customer_details_anz"
        ).isEnabled

    companion object
}
