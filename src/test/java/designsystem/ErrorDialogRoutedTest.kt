/*
 * Stores UK as the country in AppPreferences, rebuilds the app component and opens the home screen
 * by deep link. It then clicks locate-me, denies the permission request and clicks twice more. The
 * fragment manager must then hold a single DefaultErrorDialog with the expected title and
 * description. Its one button must remove the dialog and start the app details settings screen for
 * this package. forgetAppPreferences drops the preferences singleton by reflection at the start
 * and in teardown, so the UK choice does not reach other tests.
 */
package designsystem

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.error.dialog.DefaultErrorDialog
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The design system's error dialog as the UK home's locate-me shows it once the location permission is refused:
// one dialog however often the error repeats, and its button closes it before running its action.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ErrorDialogRoutedTest {

    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    /**
     * Sets the static sInstance field to null through reflection, so the cached preferences object
     * is dropped.
     */
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * Collects leaf TextView texts depth first, so the dialog's title and description come first
     * in layout order.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    private fun buttons(v: View): List<Button> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else listOfNotNull(v as? Button)

    @Test
    fun theRationaleDialogIsShownOnceAndItsSettingsButtonClosesItAndOpensTheAppsSettings() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        // The country is written before endProcess and initComponent, so the rebuilt component
        // starts for UK.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        app.initComponent()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        val locateMe = home.findViewById<View>(R.id.location_geo_lookup)
        locateMe.performClick()
        // Idling the main looper runs the work the click posted, including the permission request
        // read next.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(home).lastRequestedPermission
        // Delivers the denial by hand, reusing the request's own code and permissions.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()

        // Two more clicks follow the denial, and each raises the same error again; the check below
        // expects one dialog still.
        locateMe.performClick()
        ShadowLooper.idleMainLooper()
        locateMe.performClick()
        ShadowLooper.idleMainLooper()

        val shown = home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        // Comparing lists of classes checks both that exactly one dialog fragment exists and that
        // it is the error dialog.
        assertEquals(listOf(DefaultErrorDialog::class.java), shown.map { it.javaClass })
        val dialog = shown.single() as DefaultErrorDialog
        // the error's code follows its description
        assertEquals(
            listOf(home.getString(R.string.error_location_guidance_title), home.getString(R.string.error_location_guidance_description) + " (8003)"),
            texts(dialog.requireView()).take(2)
        )
        // single also requires that the dialog has exactly one button.
        val settings = buttons(dialog.requireView()).single()
        assertEquals(home.getString(R.string.error_settings_action), settings.text.toString())

        settings.performClick()
        ShadowLooper.idleMainLooper()

        // Looked up by its tag after the click; null shows the click dismissed the dialog.
        assertNull(home.supportFragmentManager.findFragmentByTag("DefaultErrorDialog"))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The package: URI opens the settings screen for this app rather than for all apps.
        assertEquals("package:${home.packageName}", opened.dataString)
    }
}
