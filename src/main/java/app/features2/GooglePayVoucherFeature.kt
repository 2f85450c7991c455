/*
 * Delegates all Feature2 methods to the feature object made for the GOOGLE_PAY_VOUCHER flag under
 * key feature_google_pay_voucher.
 */
package app.features2

import app.features2.Feature2.FeatureFactory
import app.experiment.ExperimentManager
import app.flags.FeatureFlag2

/**
 * Open, so a subclass can override the forwarding methods, because Kotlin keeps override members
 * open unless they are marked final.
 */
open class GooglePayVoucherFeature(factory: FeatureFactory) : Feature2 {

  private val feature =
    factory.createFeature(FeatureFlag2.GOOGLE_PAY_VOUCHER,
      "feature_google_pay_voucher")

  companion object {}

  override fun getInt(name: String) = feature.getInt(name)

  override fun getString(name: String) = feature.getString(name)

  override fun getKey2(): String = feature.getKey2()

  override fun getExperimentManager(): ExperimentManager = feature.getExperimentManager()

  override fun getBoolean(name: String) = feature.getBoolean(name)

  override fun isEnabled() = feature.isEnabled()
}
