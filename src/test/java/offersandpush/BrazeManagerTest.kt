/*
 * Wires a Braze manager through BrazeModule's providers with a fake session, crash reporter and
 * push configuration, calls initialize, then checks what reached the Braze instance: the user id,
 * the registered push token, a custom event with its properties, and one analytics event when a
 * modal in-app message is displayed. The fakes record into the events and crashes lists, which the
 * test reads only after acting. The environment must be provided before the SDK config, because
 * the manager is built from it, and initialize must run before any Braze state is asserted.
 */
package offersandpush

import android.app.Application
import android.net.Uri
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.braze.InAppMessageManagerListener
import app.braze.InAppMessageViewFactory
import app.braze.BrazeNavigator
import app.braze2.BrazeModule
import app.clock.AnalyticsEvent
import app.config.Country
import app.crashlog.CrashReporter
import app.injection.MobileServicesChecker
import app.models.PushToken
import app.prefs.AppPreferences
import app.push.PushConfiguration
import braze.analytics.InAppMessageEventLogger
import com.braze.Braze
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.renvalio.authstateprovider.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import result.ServiceResult
import javax.inject.Provider

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (the extra instrumented package makes one): the push channels are process-wide
// objects, and the apps that earlier tests started still collect from theirs in this JVM.
@Config(application = Application::class, instrumentedPackages = ["app.push"])
class BrazeManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Looks the Braze instance up on each get(), so the manager and the assertions read it through
     * the same lookup.
     */
    private val braze = Provider { Braze.getInstance(app) }
    private val events = mutableListOf<AnalyticsEvent>()

    private val session = object : SessionProvider {
        // The id that the assertion on Braze's current user expects after initialize.
        override fun getUserId() = "user-42"
        override suspend fun refresh() {}
        override fun getSessionToken() = "token"
        override fun isAuthenticated() = true
        override fun getAuthState(): AuthState = AuthState.LoggedOut
    }

    private val crashes = mutableListOf<Throwable?>()
    private val crashReporter = object : CrashReporter {
        override fun setUserId(id: String) {}
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) {}
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) {}
        override fun logDebug(tag: String, message: String?) {}
        override fun logWarning(tag: String, message: String?) {}
        override fun log(message: String?) {}
        override fun logMessage(message: String?) {}
        // The only method of this fake that records anything; the test ends by requiring that
        // nothing was recorded.
        override fun recordException(throwable: Throwable?) { crashes.add(throwable) }
    }

    private val pushConfiguration = object : PushConfiguration {
        // Succeeds with the right side, so "push-token-1" is the token Braze should end up
        // registering.
        override suspend fun getPushToken(): ServiceResult<Throwable, PushToken> = ServiceResult.right(PushToken("push-token-1"))
    }

    @Test
    fun initialiseIdentifiesUserRegistersPushTokenAndLogsEventsAndInAppViews() {
        val module = BrazeModule()
        val environment = module.provideBrazeEnvironment(
            app, MobileServicesChecker(app), Country.UK, AppPreferences.getInstance(app), session
        )
        val manager = module.provideBrazeSdkConfig(
            app, braze, pushConfiguration, crashReporter,
            InAppMessageManagerListener(InAppMessageEventLogger(EventConsumer { events.add(it) })),
            InAppMessageViewFactory(), environment, BrazeNavigator()
        )

        manager.initialize()

        assertEquals("user-42", braze.get().currentUser.userId)
        val deadline = System.currentTimeMillis() + 5_000
        // The token comes from the suspending getPushToken, so registration can finish after
        // initialize returns; this polls every 20 ms for up to 5 seconds, and the next line fails
        // if the token is still null.
        while (braze.get().registeredPushToken == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("push-token-1", braze.get().registeredPushToken)

        module.provideBrazeAttributes(braze).logEvent("OrderPlaced", mapOf("restaurant" to "r1"))
        assertEquals("OrderPlaced", braze.get().loggedCustomEvents.last())
        assertEquals("r1", braze.get().loggedCustomEventProperties.last()!!.get("restaurant"))

        val message = InAppMessageModal().apply { setMessage("Half price"); setUri(Uri.parse("dispatcher://offers/123")) }
        BrazeInAppMessageManager.getInstance().addInAppMessage(message)
        assertTrue(BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage(Robolectric.buildActivity(android.app.Activity::class.java).get()))
        // single() fails unless displaying the modal produced exactly one event through the
        // listener, logger and consumer chain.
        val view = events.single()
        assertEquals("view", view.data["braze_contentAction"])
        assertEquals("modal", view.data["braze_contentCategory"])
        assertEquals("/123", view.data["braze_contentDeeplink"])
        assertTrue(crashes.isEmpty())
        // Hides the modal again so that the in-app message manager returned by getInstance does
        // not keep it displayed.
        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage()
    }
}
