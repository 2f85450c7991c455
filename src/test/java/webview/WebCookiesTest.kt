/*
 * Tests the WebView cookie and client helpers without the app graph, using Robolectric's
 * CookieManager singleton as the state the helpers write and the assertions read. One test writes
 * the consent cookie per host and then clears all cookies, and another checks the session cookies
 * built from a token, configuration and address parts. A third checks Chrome version parsing from
 * user agents. The last drives an intercepting WebView client by hand and compares the ordered
 * list of load states it reports.
 */
package webview

import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebView
import app.config.AppConfiguration
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.ixnerix.ChromeVersionChecker
import app.ixnerix.CookieSetter
import cookies.MatchedSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import webview.client.InterceptingWebViewClient
import webview.client.WebViewLoadState
import webview.cookies.WebCookieManager

// Application is given here: the cookie helpers need nothing from the app graph.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebCookiesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A process-wide singleton, so cookies written by one call are visible to the next.
     */
    private val cookies = CookieManager.getInstance()

    @Test
    fun consentIsWrittenForThePagesHostAndClearedWithTheOtherCookies() {
        val consent = MatchedSection(cookies)
        consent.setCookie("https://www.site.example/checkout?x=1", true)
        assertEquals("cookie_consent=full", cookies.getCookie("www.site.example"))
        // false gives "necessary" and replaces the earlier value rather than adding a second
        // cookie.
        consent.setCookie("https://www.site.example/help", false)
        assertEquals("cookie_consent=necessary", cookies.getCookie("www.site.example"))
        // A URL with no host is passed only to show the call returns without throwing.
        consent.setCookie("about:blank", true)

        // Afterwards getCookie returns null for the host.
        WebCookieManager().clearCookies()
        assertNull(cookies.getCookie("www.site.example"))
    }

    @Test
    fun sessionCookiesCarryTheTokenAndEmptyValuesForAddressPartsNotKnown() {
        // Its versionName appears in the expected app-id cookie.
        val network = NetworkConfig(ApiConfig(), AppVersionProvider(app), Country.AU, CountryEnvironment.LOCAL)
        // deviceId "Pixel" becomes the suffix of the app-id cookie.
        val appConfig = AppConfiguration(
            apiBaseUrl = "https://www.site.example", currencyFormat = "%s", deepLinkDomain = "app://",
            cookiesPolicyUrl = "", privacyPolicyUrl = "", termsAndConditionsUrl = "", currencyIsoCode = "AUD",
            androidAccountType = null, deepLinkPrefix = "", renvaLioClientId = "c", versionCode = 1, deviceId = "Pixel",
            facebookAppId = "f", kountClientId = "k"
        )
        // "Flat 2" fills je-last_unitNumber_used, while address parts not given come out as empty
        // values such as "je-last_city_used=".
        CookieSetter("https://checkout.site.example", "tok-1", appConfig, network, "Flat 2", null).setCookies("Chrome/66.0.1")
        // CookieManager joins cookies with "; ", and the set makes the check independent of order.
        val set = cookies.getCookie("https://checkout.site.example").split("; ").toSet()
        assertTrue(set.toString(), set.containsAll(listOf("je-at=tok-1", "je-location=", "je-last_city_used=", "je-last_unitNumber_used=Flat 2")))
        assertTrue(set.toString(), "je-mobileapps-appid=DELIVERY-APP/${network.versionName}/Android,Pixel" in set)
    }

    @Test
    fun sameSiteCookiesNeedChrome67OrNewer() {
        // "At least" includes equality: major 67 against threshold 67 passes.
        assertTrue(ChromeVersionChecker.isChromeVersionAtLeast(67, "Mozilla/5.0 (Linux) Chrome/67.0.3396.87 Mobile"))
        assertFalse(ChromeVersionChecker.isChromeVersionAtLeast(67, "Mozilla/5.0 (Linux) Chrome/66.0.3359.158 Mobile"))
        // A user agent without a Chrome token is false.
        assertFalse(ChromeVersionChecker.isChromeVersionAtLeast(67, "FOOD-APP/1.0/Android"))
        // 99999999999 exceeds Int's 2147483647; the checker answers false instead of throwing.
        assertFalse(ChromeVersionChecker.isChromeVersionAtLeast(67, "Chrome/99999999999.0"))
    }

    @Test
    fun interceptedUrlsStayOutOfTheWebViewAndAFailedLoadIsNotReportedAsFinished() {
        val states = mutableListOf<WebViewLoadState>()
        // Only this exact URL is intercepted.
        val client = InterceptingWebViewClient(setOf("https://site.example/done")) { states += it }
        val view = WebView(app)

        // true keeps the URL out of the WebView and reports InterceptedUrlLoad.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://site.example/done"))
        // A trailing slash is not an exact match, so the WebView loads it and nothing is reported.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://site.example/done/"))
        // Null request and response are formatted as "{null}" in the state's text.
        client.onReceivedHttpError(view, null, null)
        // This first finish after the HTTP error is not reported; only the second one adds
        // PageFinished.
        client.onPageFinished(view, "https://site.example/page")
        client.onPageFinished(view, "https://site.example/page")
        assertEquals(
            listOf(WebViewLoadState.InterceptedUrlLoad("https://site.example/done"), WebViewLoadState.HttpErrorState("request: {null}, errorResponse: {null}"), WebViewLoadState.PageFinished),
            states
        )
    }
}
