package app.links

import android.content.Intent
import android.net.Uri
import app.accessibility.CountryByDomainResolver
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.features2.DeepLinkBraneNexFeature

/**
 * Validate whether the current country can intercept a deep link.  If not, figure
 * out which country can or send the user back to a browser with a web url so they
 * can at least get some content
 */
class DeepLinkValidator(
    private val currentCountryCode: Country,
    private val crashLogger: CrashReporter,
    private val countryBrandMapper: CountryBrandMapper,
    private val deepLinkHost: CountryByDomainResolver,
    private val deepLinkBraneNexFeature: DeepLinkBraneNexFeature
) {
    sealed class DeepLinkResult {
        object InvalidDeepLink : DeepLinkResult()
        object NoChange : DeepLinkResult() // continue on; no change
        data class ChangeCountry(val countryCode: Country) : DeepLinkResult() // switch to this country, then continue on
        data class SendToWeb(val uri: Uri) : DeepLinkResult() // open this url on the web instead of in the app
    }

    fun resolveDeepLink(intent: Intent): DeepLinkResult {
        val data = intent.data
        // Without data there is no scheme or host to resolve, so this is reported and returned as
        // InvalidDeepLink rather than NoChange.
        if (data == null) {
            crashLogger.recordException(RuntimeException("deep link intent data was null: $intent"))
            return DeepLinkResult.InvalidDeepLink
        }

        AppLog.debugWithTag(
            TAG,
            "Intent data: ${intent.dataString}"
        )

        val brandNameCountry = countryBrandMapper.countryForBrandName(data.scheme)
        val domainNameCountry = deepLinkHost.countryForDomain(data.host)


        //if we don't want to switch countries to service a DL, don't even try
        if (!deepLinkBraneNexFeature.isEnabled()) {
            AppLog.debugWithTag(
                TAG,
                "Feature is off, proceed with legacy path if already in the right" +
                    "country, otherwise send to web"
            )

            // With the feature off, a match on either scheme or host keeps the current country.
            // Anything else, even no match at all, opens the original uri on the web.
            return if (brandNameCountry == currentCountryCode || domainNameCountry == currentCountryCode) {
                AppLog.debugWithTag(
                    TAG,
                    "already in a country that can handle this deeplink, all good"
                )
                DeepLinkResult.NoChange
            } else {
                DeepLinkResult.SendToWeb(data)
            }
        }

        // This is only reached with the feature on. When neither scheme nor host maps to a
        // country, the link is reported but kept in the app instead of sent to web.
        if (brandNameCountry == null && domainNameCountry == null) {
            crashLogger.recordException(IllegalStateException("Deeplink without a matching scheme/host: $intent"))
            return DeepLinkResult.NoChange
        }

        // A match on either side means the current country can handle it. Otherwise the scheme's
        // country takes precedence over the host's.
        if ((brandNameCountry != currentCountryCode) && (domainNameCountry != currentCountryCode)) {
            if (brandNameCountry != null) {
                AppLog.debugWithTag(
                    TAG,
                    "$brandNameCountry can handle this deeplink, switching"
                )

                return DeepLinkResult.ChangeCountry(brandNameCountry)
            } else if (domainNameCountry != null) {
                AppLog.debugWithTag(
                    TAG,
                    "$domainNameCountry can handle this deeplink, switching"
                )

                return DeepLinkResult.ChangeCountry(domainNameCountry)
            }

            AppLog.debugWithTag(
                TAG,
                "Unknown deeplink $intent, will default to home?"
            )
            crashLogger.recordException(IllegalStateException("Unknown deeplink $intent"))

            return DeepLinkResult.NoChange
        }

        AppLog.debugWithTag(
            TAG,
            "already in a country that can handle this deeplink, all good"
        )
        return DeepLinkResult.NoChange
    }

    companion object {
        private const val TAG = "ValidateDeeplinkIntent"
    }
}
