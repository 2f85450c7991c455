/*
 * Chooses the variant for the second help-centre guiding automation experiment. When the delegated
 * feature is enabled, its "variant" string is mapped to one of four enum values. Otherwise CONTROL
 * is returned.
 */
package com.renvalio.experiment.fullstack

import app.config.Country
import app.features2.Feature2
import app.flags.FeatureFlag2

class HelpcentreGuidingAutomationTopExp2Experiment(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(FeatureFlag2.HELPCENTRE_GUIDING_AUTOMATION_TOP_EXP_2, "feature_helpcentre_guiding_automation_top_exp_2") {

    /**
     * The false branch never touches _variant, so the "variant" string is read only for enabled
     * users.
     */
    fun resolveVariant(): HelpcentreExp2Variant {

        return when (isEnabled) {
            true -> HelpcentreExp2Variant.fromValue(_variant)
            false -> HelpcentreExp2Variant.CONTROL
        }
    }

    companion object

    private class HelpcentreExp2VariantDelegate(val key: String) {
        operator fun getValue(thisRef: Feature2, property: kotlin.reflect.KProperty<*>): String {
            return thisRef.getString(key)
        }
    }
    enum class HelpcentreExp2Variant {
        CONTROL, VARIANT_A, VARIANT_B, VARIANT_C;

        companion object {
            /**
             * Matching is exact and case-sensitive: "Variant_C" gives VARIANT_C, but "variant_c"
             * or any other unlisted string falls back to CONTROL.
             */
            fun fromValue(value: String) = when (value) {
                "Variant_A" -> VARIANT_A
                "Variant_B" -> VARIANT_B
                "Variant_C" -> VARIANT_C
                else -> CONTROL
            }
        }
    }

    /**
     * Each access calls getString("variant") on the feature, with no caching here.
     */
    private val _variant: String by HelpcentreExp2VariantDelegate("variant")
}
