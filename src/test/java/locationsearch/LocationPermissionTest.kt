/*
 * Tests the location-permission plumbing that the home DI factories build, and the Google API
 * client's start without Play services. A permission request goes from the callback to the
 * activity. The activity's answer is handed to the relay, which wraps the same callback lazily and
 * delivers the answer to the waiting request only on a later onDestroy or onResume. A permission
 * that is already granted is answered straight away, without the relay.
 */
package locationsearch

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import app.auth.permission.GoogleApiClientLifecycle
import app.home.di.ActivityGoogleApiBuilderFactory
import app.home.di.GoogleApiAvailabilityFactory
import app.home.di.ProvidePermissionCallbackFactory
import app.home.di.ProvidePermissionCompatUtilFactory
import app.home.di.ProvidePermissionResultRelayFactory
import app.home.di.ProvideSafeGoogleApiClientFactory
import dagger.internal.DoubleCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The permission and Play services plumbing that the home screen's component provides
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPermissionTest {
    /**
     * The activity is built and set up before the fields below it, because the callback and the
     * relay are made from it in declaration order.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val callback = ProvidePermissionCallbackFactory.providePermissionCallback(
        ProvidePermissionCompatUtilFactory.providePermissionCompatUtil(activity))
    /**
     * The Provider returns the same callback instance, so answers given to the relay reach the
     * requests made through the callback.
     */
    private val relay = ProvidePermissionResultRelayFactory.providePermissionResultRelay(DoubleCheck.lazy(javax.inject.Provider { callback }))

    @Test
    fun aLocationRequestIsAnsweredThroughTheRelayAndAGrantedOneAtOnce() {
        val answers = mutableListOf<Boolean>()
        callback.requestPermissions(7, arrayOf(ACCESS_FINE_LOCATION)) { answers += it }
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        // the relay holds the activity's answer until the activity is destroyed
        relay.onRequestPermissionsResult(7, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // This result has request code 8, which no request used; after onDestroy only the denial
        // for 7 arrives.
        relay.onRequestPermissionsResult(8, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(emptyList<Boolean>(), answers)
        relay.onDestroy()
        assertEquals(listOf(false), answers)

        // Once the permission is granted, the request is answered synchronously with true, and no
        // relay call is needed.
        shadowOf(activity.application).grantPermissions(ACCESS_FINE_LOCATION)
        callback.requestPermissions(9, arrayOf(ACCESS_FINE_LOCATION)) { answers += it }
        assertEquals(listOf(false, true), answers)
    }

    @Test
    fun anAnswerGivenWhileTheActivityIsInUseReachesTheRequestWhenItResumes() {
        val answers = mutableListOf<Boolean>()
        callback.requestPermissions(7, arrayOf(ACCESS_FINE_LOCATION)) { answers += it }
        relay.onRequestPermissionsResult(7, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // onResume delivers the held answer, just as onDestroy does.
        relay.onResume()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun withoutPlayServicesTheClientStaysDisconnected() {
        // Robolectric has no Play services, so the client built from these factories cannot
        // connect when the lifecycle starts it.
        val client = ProvideSafeGoogleApiClientFactory.provideSafeGoogleApiClient(activity,
            GoogleApiAvailabilityFactory.provideGoogleApiAvailability(),
            ActivityGoogleApiBuilderFactory.provideGoogleApiBuilder(activity))
        val lifecycle = GoogleApiClientLifecycle(client)
        lifecycle.start()
        assertFalse(client.isConnected)
        lifecycle.stop()
    }
}
