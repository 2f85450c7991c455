/*
 * Binds one event tracker so trackImpressions can be passed as a plain (ImpressionsAnalyticsData)
 * -> Unit reference.
 */
package app.serp.results

import app.serp.SerpEventTracker
import app.impressions.ImpressionsAnalyticsData

class LogImpressionsFunction(
    private val serpEventTracker: SerpEventTracker
) {

    fun invokeLogImpressions(impressionsAnalyticsData: ImpressionsAnalyticsData) {
        serpEventTracker.trackImpressions(impressionsAnalyticsData)
    }

}
