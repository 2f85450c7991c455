package app.serp.results

import com.renvalio.serp.screen.model.Model
import com.renvalio.serp.shared.impressions.model.ImpressionsAnalyticsData

class LogImpressionsFunction(
    private val serpEventTracker: Model.SerpEventLogger
) {

    /**
     * Used as a method reference, with the tracker captured in the instance.
     */
    fun invokeLogImpressions(impressionsAnalyticsData: ImpressionsAnalyticsData) {
        serpEventTracker.logImpressions(impressionsAnalyticsData)
    }

}
