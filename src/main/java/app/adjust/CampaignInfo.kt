/*
 * Collects a deep link's target URI, the opening activity's referrer, and its UTM and gclid query
 * parameters; fromDeepLink fills in every field.
 */
package app.adjust

import android.app.Activity
import android.net.Uri
import app.deeplink.DeepLinkHandler

class CampaignInfo {
    /**
     * Reading targetUri before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var targetUri: Uri
    var referrerUri: Uri? = null
    var utmSource: String? = null
    var utmMedium: String? = null
    var utmCampaign: String? = null
    var utmContent: String? = null
    var utmTerm: String? = null
    var gclid: String? = null

    companion object {
        fun fromDeepLink(activity: Activity, link: DeepLinkHandler.DeepLinkData): CampaignInfo {
            val uri = link.uri
            return CampaignInfo().apply {
                targetUri = uri
                referrerUri = activity.referrer
                // getQueryParameter returns null for an absent key, so a link with only
                // ?utm_source=mail leaves the other five campaign fields null.
                utmSource = uri.getQueryParameter("utm_source")
                utmMedium = uri.getQueryParameter("utm_medium")
                utmCampaign = uri.getQueryParameter("utm_campaign")
                utmContent = uri.getQueryParameter("utm_content")
                utmTerm = uri.getQueryParameter("utm_term")
                gclid = uri.getQueryParameter("gclid")
            }
        }
    }
}
