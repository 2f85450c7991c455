/*
 * Chooses a country-specific key, then forwards every Feature2 call to the feature object created
 * for the GROWTH_OFFERS flag with that key.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.config.Country
import app.country.toKeySuffix
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

class GrowthVouchersFeature(factory: FeatureFactory,  countryCode: Country) : Feature2 {

  /**
   * The key is fixed at construction. Country.UK maps to feature_growth_vouchers_v2, and any other
   * country maps to feature_growth_vouchers_ followed by its toKeySuffix() result.
   */
  private val feature = factory.createFeature(FeatureFlag2.GROWTH_OFFERS,
    if (countryCode == Country.UK) "feature_growth_vouchers_v2"
    else "feature_growth_vouchers_${countryCode.toKeySuffix()}")

  companion object {}

  override fun getInt(name: String) = feature.getInt(name)

  override fun getString(name: String) = feature.getString(name)

  override fun getKey2(): String = feature.getKey2()

  override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

  override fun getBoolean(name: String) = feature.getBoolean(name)

  override fun isEnabled() = feature.isEnabled()
}
