/*
 * Chooses the variant for the help-centre guiding automation experiment. When the delegated
 * feature is enabled, its "variant" string is mapped to CONTROL, VARIANT_A or VARIANT_B. Otherwise
 * CONTROL is returned.
 */
package com.renvalio.experiment.fullstack

import app.config.Country
import app.features2.Feature2
import app.flags.FeatureFlag2

class HelpcentreGuidingAutomationTopExperiment(
    factory: Feature2.FeatureFactory,
    countryCode: Country
) : Feature2 by factory.createFeature(FeatureFlag2.HELPCENTRE_GUIDING_AUTOMATION_TOP, "feature_helpcentre_guiding_automation_top") {

    /**
     * A disabled feature always gives CONTROL without reading _variant.
     */
    fun resolveVariant(): HelpcentreVariant {

        return when (isEnabled) {
            true -> HelpcentreVariant.fromValue(_variant)
            false -> HelpcentreVariant.CONTROL
        }
    }

    companion object

    private class HelpcentreVariantDelegate(val key: String) {
        operator fun getValue(thisRef: Feature2, property: kotlin.reflect.KProperty<*>): String {
            return thisRef.getString(key)
        }
    }
    enum class HelpcentreVariant {
        CONTROL, VARIANT_A, VARIANT_B;

        companion object {
            /**
             * Only the exact strings "Variant_A" and "Variant_B" match. Anything else, including
             * "Variant_C", maps to CONTROL.
             */
            fun fromValue(value: String) = when (value) {
                "Variant_A" -> VARIANT_A
                "Variant_B" -> VARIANT_B
                else -> CONTROL
            }
        }
    }

    /**
     * Each access calls getString("variant") on the feature, with no caching here.
     */
    private val _variant: String by HelpcentreVariantDelegate("variant")
}
