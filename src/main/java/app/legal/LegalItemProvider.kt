/*
 * Resolves which legal document a screen shows and picks the page strategy for it. getLegalItem
 * reads the item from the activity's intent, selectStrategy maps that item to one of the injected
 * page objects, and createLegalItems builds the list of entries with localized titles.
 */
package app.legal

import android.app.Activity
import com.renvalio.legal.R
import com.renvalio.legal.model.LegalItem
import legal2.CookiesPolicyPage
import legal2.EulaPage
import legal2.LegalPage
import legal2.PrivacyPolicyPage
import legal2.TermsPage

class LegalItemProvider {

    /**
     * A parcelable item under "extra_legal_item" takes precedence. The deep-link string is only
     * read when that extra is absent.
     */
    fun getLegalItem(activity: Activity): LegalItem {
        val legalItem = activity.intent.getParcelableExtra<LegalItem>("extra_legal_item")
        if (legalItem != null) {
            return legalItem
        }

        // Fall back to the item named by a deep link
        val deepLink = activity.intent.getStringExtra("deep_link_legal_item")
        // Only three deep-link values are recognized, and EULA has none. A null or unmatched
        // string, such as a missing extra, throws IllegalArgumentException.
        return when (deepLink) {
            "deep_link_terms_and_conditions" -> {
                LegalItem.TermsAndConditionsItem(activity.getString(R.string.terms_and_conditions))
            }

            "deep_link_privacy_policy" -> {
                LegalItem.PrivacyPolicyItem(activity.getString(R.string.privacy_policy))
            }

            "deep_link_cookies_policy" -> {
                LegalItem.CookiesPolicyItem(activity.getString(R.string.cookies_policy))
            }

            else -> throw IllegalArgumentException(
                "Must add extra EXTRA_LEGAL_ITEM or DEEP_LINK_LEGAL_ITEM when" +
                    " creating LegalItemActivity"
            )
        }
    }

    /**
     * Matches on the item's runtime type. For example, a PrivacyPolicyItem from getLegalItem
     * returns privacyPolicyStrategy. Items of any other type, such as AcknowledgementsItem, throw
     * IllegalArgumentException.
     */
    internal fun selectStrategy(
        legalItem: LegalItem,
        termsAndConditionsStrategy: TermsPage,
        privacyPolicyStrategy: PrivacyPolicyPage,
        cookiesPolicyStrategy: CookiesPolicyPage,
        eulaStrategy: EulaPage
    ): LegalPage =
        when (legalItem) {
            is LegalItem.TermsAndConditionsItem -> termsAndConditionsStrategy
            is LegalItem.PrivacyPolicyItem -> privacyPolicyStrategy
            is LegalItem.CookiesPolicyItem -> cookiesPolicyStrategy
            is LegalItem.EulaItem -> eulaStrategy
            else -> throw IllegalArgumentException("Unexpected legalItem: $legalItem")
        }

    /**
     * Every argument is non-null, so the result always holds five items in this order: terms,
     * privacy, cookies, acknowledgements, EULA.
     */
    fun createLegalItems(context: Activity) =
        listOfNotNull(
            LegalItem.TermsAndConditionsItem(context.getString(R.string.terms_and_conditions)),
            LegalItem.PrivacyPolicyItem(context.getString(R.string.privacy_policy)),
            LegalItem.CookiesPolicyItem(context.getString(R.string.cookies_policy)),
            LegalItem.AcknowledgementsItem(context.getString(R.string.acknowledgements)),
            LegalItem.EulaItem(context.getString(R.string.eula))
        )
}
