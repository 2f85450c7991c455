/*
 * Exercises LegalItemProvider and the legal page classes without the app graph. The provider
 * builds the list of legal items, picks the page for an item, and reads an item from an intent.
 * The pages are built from a fixed AppConfiguration, a MarketingOptOutBridge, a NativeLinkHandler,
 * and a DispatcherTargets object that records help requests. Each page's load is checked through
 * the WebView's recorded URL or data, and shouldOverrideUrl through its return value.
 */
package appsettings

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import app.checkout.di4.DispatcherTargets
import app.config.AppConfiguration
import app.config.Country
import app.legal.LegalItemProvider
import app.legal.ui.MarketingOptOutBridge
import app.prefs.AppPreferences
import com.renvalio.legal.model.LegalItem
import legal2.EulaPage
import legal2.NativeLinkHandler
import legal2.PrivacyPolicyPage
import legal2.TermsPage
import legal2.CookiesPolicyPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegalPagesTest {

    /**
     * A plain activity taken to resumed by setup(), used as the context for items, pages and
     * WebViews.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The three policy URLs here are the exact strings the pages' load calls are compared against.
     */
    private val config = AppConfiguration(
        apiBaseUrl = "http://127.0.0.1:18080", currencyFormat = "€", deepLinkDomain = "example",
        cookiesPolicyUrl = "http://127.0.0.1:18080/cookies", privacyPolicyUrl = "http://127.0.0.1:18080/privacy",
        termsAndConditionsUrl = "http://127.0.0.1:18080/terms", currencyIsoCode = "EUR", androidAccountType = null,
        deepLinkPrefix = "app", renvaLioClientId = "client", versionCode = 1, deviceId = "device",
        facebookAppId = "1", kountClientId = "1"
    )
    /**
     * Collects each context openLink is called with, so a test can tell whether help was opened.
     */
    private val openedHelp = mutableListOf<Context>()
    /**
     * Only openLink records anything; the three intent builders return empty intents.
     */
    private val help = object : DispatcherTargets {
        override fun openLink(context: Context, orderId: String?, message: String?) { openedHelp += context }
        override fun createHomeIntent(context: Context) = Intent()
        override fun createTargetIntent(context: Context, orderId: String?, message: String?) = Intent()
        override fun createLinkIntent(context: Context, articleId: String) = Intent()
    }
    private val provider = LegalItemProvider()

    @Test
    fun theListOffersEachLegalPageAndEachItemOpensItsPage() {
        // Five items in a fixed order, which the indexes used below rely on.
        val items = provider.createLegalItems(activity)
        assertEquals(
            listOf("Terms and conditions", "Privacy policy", "Cookies policy", "Acknowledgements", "End user licence agreement"),
            items.map { it.title }
        )

        val linkHandler = NativeLinkHandler(activity)
        val bridge = MarketingOptOutBridge(activity, AppPreferences.getInstance(activity))
        val terms = TermsPage(config, bridge)
        val privacy = PrivacyPolicyPage(config, bridge, help, activity, linkHandler)
        val cookies = CookiesPolicyPage(config)
        val eula = EulaPage(activity, linkHandler, Country.IT)
        // Passes the same four pages each time, so the returned object can be compared by identity
        // with assertSame.
        fun pageFor(item: LegalItem) = provider.selectStrategy(item, terms, privacy, cookies, eula)

        assertSame(terms, pageFor(items[0]))
        assertSame(privacy, pageFor(items[1]))
        assertSame(cookies, pageFor(items[2]))
        assertSame(eula, pageFor(items[4]))
        // Acknowledgements has no page among the four, so selectStrategy throws
        // IllegalArgumentException for it.
        assertThrows(IllegalArgumentException::class.java) { pageFor(items[3]) }

        // One WebView is reused for the three loads, and each check reads only the most recent
        // load.
        val webView = WebView(activity)
        terms.load(webView)
        assertEquals("http://127.0.0.1:18080/terms", shadowOf(webView).lastLoadedUrl)
        // Loading terms also registers the bridge under the name jeOptInHelper.
        assertTrue(shadowOf(webView).getJavascriptInterface("jeOptInHelper") is MarketingOptOutBridge)
        privacy.load(webView)
        assertEquals("http://127.0.0.1:18080/privacy", shadowOf(webView).lastLoadedUrl)
        eula.load(webView)
        // The EULA is loaded as data rather than a URL, and its content contains (it), matching
        // the Country.IT it was built with.
        assertTrue(shadowOf(webView).lastLoadData.data.contains("(it)"))
    }

    @Test
    fun aLegalItemComesFromTheParcelOrADeepLinkName() {
        // The activity is built but not set up, and only its intent matters to getLegalItem.
        fun itemFor(intent: Intent) = provider.getLegalItem(
            Robolectric.buildActivity(Activity::class.java, intent).get()
        )

        val parcel = LegalItem.EulaItem("EULA")
        // A parcelled item comes back equal to the one that was put in.
        assertEquals(parcel, itemFor(Intent().putExtra("extra_legal_item", parcel)))
        assertEquals(
            LegalItem.CookiesPolicyItem("Cookies policy"),
            itemFor(Intent().putExtra("deep_link_legal_item", "deep_link_cookies_policy"))
        )
        assertThrows(IllegalArgumentException::class.java) {
            // deep_link_eula is not a name the provider accepts, and an intent with neither extra
            // throws as well.
            itemFor(Intent().putExtra("deep_link_legal_item", "deep_link_eula"))
        }
        assertThrows(IllegalArgumentException::class.java) { itemFor(Intent()) }
    }

    @Test
    fun privacyPageSendsTheContactAddressToHelpAndTheTermsPageLeavesLinksToTheWebView() {
        val linkHandler = NativeLinkHandler(activity)
        val bridge = MarketingOptOutBridge(activity, AppPreferences.getInstance(activity))
        val privacy = PrivacyPolicyPage(config, bridge, help, activity, linkHandler)
        val terms = TermsPage(config, bridge)
        val webView = WebView(activity)

        // Only the exact contact URL is taken over by the page: it returns true and calls openLink
        // once, with the activity.
        assertTrue(privacy.shouldOverrideUrl(webView, "https://www.food-delivery.example/contact"))
        assertEquals(listOf<Context>(activity), openedHelp)
        // only the exact contact address goes to help
        assertFalse(privacy.shouldOverrideUrl(webView, "https://www.food-delivery.example/contact?x=1"))

        // the terms page leaves every link to the WebView
        assertFalse(terms.shouldOverrideUrl(webView, "tel:0123"))
    }
}
