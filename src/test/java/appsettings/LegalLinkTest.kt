/*
 * Sends a browsable web link for the privacy policy to the deep link dispatcher, follows the
 * intent it starts to LegalItemActivity, and builds that page directly. It checks the page's title
 * and its loaded URL. It then calls the WebView client's shouldOverrideUrlLoading with phone, mail
 * and web links to see which of them leave the WebView. TaskStackShadow is installed as a shadow,
 * and the process ends after the test.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.di5.AppComponent
import com.renvalio.legal.R
import com.renvalio.legal.ui.LegalItemActivity
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import linknavigation.TaskStackShadow

// A web link to a legal page (the app starts in Italy, web host renvalio.it) → dispatcher://legal-item → the page.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [TaskStackShadow::class])
class LegalLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun thePrivacyPolicyLinkOpensThePrivacyPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://renvalio.it/privacy-policy"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()
        // Idles only while the dispatcher has not finished. The 300 rounds still all run, but once
        // it finishes they do nothing.
        repeat(300) { if (!dispatcher.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // The route is read from the application's started activities and must carry the
        // legal-item deep link.
        val route = shadowOf(app).nextStartedActivity
        assertEquals("dispatcher://legal-item", route.data.toString())
        assertEquals(LegalItemActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)

        val page = Robolectric.buildActivity(LegalItemActivity::class.java, route).setup().get()

        assertEquals("Privacy policy", page.supportActionBar!!.title)
        val web = page.findViewById<WebView>(R.id.webview)
        assertEquals(AppComponent.get().appConfiguration.privacyPolicyUrl, shadowOf(web).lastLoadedUrl)
        // phone and mail links leave the page for the dialer and a mail app
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:0123"))
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).nextStartedActivity.action)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:help@example.org"))
        assertEquals("mailto:help@example.org", shadowOf(page).nextStartedActivity.data.toString())
        // An ordinary web link returns false, so the WebView keeps loading it.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://renvalio.it/other"))
    }
}
