package p05

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Locate me from the UK home box without the location permission: the first tap asks for it;
 * once it is refused, a tap explains why it is needed and offers the app's settings instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class LocateMeTest {

    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun aRefusedPermissionIsAskedForOnceThenExplained() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        app.initComponent()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()

        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertTrue(AppPreferences.getInstance(app).isLocationPermissionDenied)

        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        ShadowLooper.idleMainLooper()
        assertSame(request, shadowOf(home).lastRequestedPermission)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.error_location_guidance_title)))
    }
}
