/*
 * Sends a dine-in web link either to a browser or into the in-app menu search, depending on a
 * feature flag. The slug comes from path segment 0 and is cleaned and validated lazily inside
 * handle. Any IllegalArgumentException raised in that block goes to the crash reporter, and then
 * no screen opens.
 */
package app.links.commands

import android.app.Activity
import android.content.Intent
import app.crashlog.CrashReporter
import app.deeplink2.DeepLinkHandler
import app.features2.MenuDineInFeature
import app.links.SeoNameValidator
import com.renvalio.dispatcher.MenuDispatcher

class DineInDeepLinkCommand(
    private val menuDispatcher: MenuDispatcher,
    private val crashLogger: CrashReporter,
    private val menuDineInFeature: MenuDineInFeature,
) : DeepLinkHandler() {

    private val seoNameSlug by createPathSegment(0)

    private lateinit var activity: Activity

    // Strips the "dine-in-" marker from the first path segment and validates what remains
    private val dineInSlug by lazy {
        // Example: the segment "dine-in-pizza-place" becomes "pizza-place", which must then pass
        // the validator. A null segment, or one without the marker, throws.
        readSeoNameSlug()
            .takeIf { it?.contains("dine-in-") == true }
            ?.replace("dine-in-", "")
            ?.removePrefix("dine-in-")
            ?.takeIf { SeoNameValidator.isValidSeoName(it) }
            ?: throw IllegalArgumentException("Web deep link failed validation - uri:$uri")
    }

    private val utmCampaign by createQueryParam("utm_campaign")


    override fun handle() = setBlock { context ->
        try {
            activity = context as Activity
            // With the flag off, the link is opened unchanged in a browser app instead of in-app.
            if (!menuDineInFeature.isEnabled()) {
                openInBrowser(activity)
            } else {
                // The slug is first read here, so a failed validation throws before startActivity
                // and nothing launches. A missing utm_campaign is passed as an empty string.
                val intent = menuDispatcher.createSearchIntent(
                    activity,
                    computeDineInSlug(),
                    readUtmCampaign().orEmpty(),
                )
                activity.startActivity(intent)
            }

        } catch (e: IllegalArgumentException) {
            crashLogger.recordException(e)
        }
    }

    private fun computeDineInSlug() = dineInSlug

    private fun readSeoNameSlug() = seoNameSlug

    private fun readUtmCampaign() = utmCampaign

    private fun openInBrowser(activity: Activity) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        intent.data = uri
        activity.startActivity(intent)
    }
}
