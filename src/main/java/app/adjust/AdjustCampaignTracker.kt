/*
 * Reports a campaign deep link to analytics, then passes the same link to the Adjust SDK.
 * trackCampaign builds a URL event from the target URI's path and the CampaignInfo campaign
 * values, sends it to analytics, and only then opens the URI through AdjustDeepLinkHandler.
 */
package app.adjust

import android.app.Application
import app.analytics4.Analytics
import app.tracking.UrlBuilder

class AdjustCampaignTracker(
    private val analytics: Analytics,
    private val application: Application,
    private val adjustUrlHandler: AdjustDeepLinkHandler
) {
    fun trackCampaign(campaignInfo: CampaignInfo) {
        // A null referrer or path becomes an empty string before reaching the builder.
        val referrerUriString = campaignInfo.referrerUri?.let { it.toString() } ?: ""
        val uriPath = campaignInfo.targetUri.path ?: ""
        val urlEvent = UrlBuilder.create()
            .withPath(uriPath)
            .withCampaign(
                campaignInfo.utmSource,
                campaignInfo.utmMedium,
                campaignInfo.utmCampaign,
                campaignInfo.utmContent,
                campaignInfo.utmTerm,
                campaignInfo.gclid,
                referrerUriString
            )
            .build()
        analytics.handle(urlEvent)
        adjustUrlHandler.openUrl(campaignInfo.targetUri, application)
    }
}
