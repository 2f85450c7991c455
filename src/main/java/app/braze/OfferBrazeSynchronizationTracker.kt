package app.braze

import app.experiment.ExperimentImpression
import app.experiment.ExperimentListener
import app.features2.GrowthVouchersFeature
import com.braze.Braze
import javax.inject.Provider

/**
 * Copies the growth-vouchers experiment variant the user was bucketed into onto the Braze user,
 * so Braze campaigns can target offers by variant. Other experiments are ignored.
 */
class OfferBrazeSynchronizationTracker(
    private val braze: Provider<Braze>,
    private val growthOfferFeature: GrowthVouchersFeature,
) : ExperimentListener {

    override fun onExperimentImpression(impression: ExperimentImpression) {
        if (impression.experimentKey == growthOfferFeature.getKey2()) {
            braze.get().currentUser?.setCustomUserAttribute(impression.experimentKey, impression.experimentVariantKey)
        }
    }
}
