package app.offers.card

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.braze.CardErrorReporter
import app.config.AppConfiguration
import com.appboy.models.cards.Card
import java.net.URI

/**
 * Handles content cards in regards to its `url` field, validating it and sending events for
 * suspicious & unresolvable urls.
 */
internal class UrlCardHandler(
    private val application: Application,
    private val offersLogger: CardErrorReporter,
    private val config: AppConfiguration
) : CardHandler() {

    /**
     * The allowed host, isolated from the website url provided in the configuration.
     */
    private val allowedHost = WEBSITE_URL_REGEX.replace(config.websiteUrl, "")

    /**
     * True if the url has a non-empty scheme-specific part and no host, otherwise false.
     */
    private fun URI.isSchemeOnly() =
        schemeSpecificPart?.isNotEmpty() == true && host == null

    /**
     * Logs a suspicious url if its scheme doesn't match the application's, then returns true if
     * the url's host is not blank, otherwise false.
     */
    private fun URI.hasValidHost(card: Card): Boolean {
        // A null host throws here; isUrlValid catches it and treats the url as invalid.
        logSuspiciousIf(card) { scheme != config.schema }
        return host.isNotBlank()
    }

    /**
     * Returns true, we can't guarantee this validation method is universal so assume its valid
     * after logging the url as suspicious.
     */
    @Suppress("FunctionOnlyReturningConstant")
    private fun acceptOther(card: Card): Boolean {
        logSuspiciousIf(card)
        return true
    }

    /**
     * Logs a suspicious url for http urls if their host does not end with the allowed host, then
     * returns true if the url's host is not blank, otherwise false.
     */
    private fun URI.isHostValid(card: Card): Boolean {
        val url = toURL()
        // This is a suffix match, so a subdomain such as "offers.example.com" passes; a mismatch
        // is only logged and never rejects the url.
        logSuspiciousIf(card) { !url.host.endsWith(allowedHost, ignoreCase = true) }
        return url.host.isNotBlank()
    }

    /**
     * Returns true if the card has no url or no activity of this application handles it,
     * otherwise false.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun isDeeplinkUnresolvable(card: Card): Boolean = card.url == null ||
        Intent(Intent.ACTION_VIEW, Uri.parse(card.url))
            .apply { setPackage(application.packageName) }
            .run {
                // The intent is limited to this app's package, so activities of other apps never
                // make the deeplink resolvable.
                application.packageManager
                    .queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
                    .isEmpty()
            }

    /**
     * Malformed syntax from URI.create or an unknown protocol from toURL lands in the catch and
     * makes the card invalid.
     */
    private fun isUrlValid(card: Card): Boolean = try {
        val url = card.url ?: return false
        URI.create(url)
            .run {
                val urlScheme = scheme ?: return false
                // Plain substring check on the whole url; it only logs and never changes the
                // result.
                logSuspiciousIf(card) { url.contains("undefined") || url.contains("null") }
                when {
                    // The regexes are anchored, so the whole scheme must match; any scheme not
                    // listed is accepted after being logged.
                    urlScheme.matches(HTTP_SCHEME_REGEX) -> isHostValid(card)
                    urlScheme.matches(JUST_EAT_SCHEME_REGEX) -> hasValidHost(card)
                    // These schemes carry no host, e.g. "tel:123", so they only need a non-empty
                    // scheme-specific part.
                    urlScheme.matches(EXTERNAL_SCHEME_REGEX) -> isSchemeOnly()
                    else -> acceptOther(card)
                }
            }
    } catch (e: Throwable) {
        false
    }

    /** Runs [action] on [card] if [predicate] holds for it. */
    private fun doIf(action: (Card) -> Unit, card: Card, predicate: (Card) -> Boolean) {
        if (predicate(card)) action(card)
    }

    private fun logUnresolvableIfNeeded(card: Card) =
        doIf(offersLogger::reportUnresolvableDeeplink, card, ::isDeeplinkUnresolvable)

    private fun logSuspiciousIf(card: Card, predicate: (Card) -> Boolean = { true }) =
        doIf(offersLogger::reportSuspiciousDeeplink, card, predicate)

    /**
     * Returns true if the content card's url is valid, logging it when its deeplink is
     * unresolvable. Otherwise reports the invalid url and returns false.
     */
    override fun matches(card: Card): Boolean {
        // An unresolvable deeplink is only logged; the card still passes.
        if (isUrlValid(card)) {
            logUnresolvableIfNeeded(card)
            return true
        }
        offersLogger.reportInvalidDeeplink(card)
        return false
    }

    companion object {
        private val WEBSITE_URL_REGEX = "(http(s)?)|(://)|(www\\.)|/.+".toRegex()
        private val HTTP_SCHEME_REGEX = "^http(s)?$".toRegex()
        private val JUST_EAT_SCHEME_REGEX = "^just-eat-(au|es|ie|it|nz|uk)$".toRegex()
        private val EXTERNAL_SCHEME_REGEX = "^(geo|mailto|sms|tel)$".toRegex()
    }
}
