/*
 * Tests how tag-manager events are routed to analytics providers. A SnowplowAnalyticsAdapter,
 * built with a RecordingCrashReporter and a switchable flag, is registered in a ProviderRegistry.
 * EventRouter.trackTagEvent picks a provider by the tag's providerName entry and hands it the
 * eventName and the other entries. A Snowplow generateContext returns a JSON context string, and
 * the other events here return null. Problems surface in two places the tests read: the
 * AnalyticsLogger callback for tags that cannot be routed, and the crash reporter for events
 * Snowplow cannot track.
 */
package com.renvalio.analytics.gtm

import analytics.AnalyticsLogger
import app.analytics.snowplow.ContextMapParser
import app.analytics.snowplow.ContextSerializer
import app.analytics.snowplow.FlagCheck
import app.analytics.snowplow.SetNameIdMapper
import app.analytics.snowplow.SnowplowTrackerImpl
import app.analytics4.EventRouter
import app.analytics4.ProviderRegistry
import app.analytics5.FacebookAnalyticsTool
import app.analytics5.SnowplowAnalyticsAdapter
import app.crashlog.CrashReporter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TagEventRoutingTest {

    /** Collects what the analytics code reports as exceptions. */
    private class RecordingCrashReporter : CrashReporter {
        /**
         * Nullable because recordException takes a nullable Throwable. Calls are kept in order, so
         * tests can match them by index.
         */
        val recorded = mutableListOf<Throwable?>()
        override fun setUserId(id: String) = Unit
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
        override fun logDebug(tag: String, message: String?) = Unit
        override fun logWarning(tag: String, message: String?) = Unit
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun log(message: String?) = Unit
        override fun logMessage(message: String?) = Unit
    }

    private val crashReporter = RecordingCrashReporter()
    /**
     * FlagCheck reads this field on each check, so setting it to false mid-test switches Snowplow
     * off for later events.
     */
    private var snowplowEnabled = true
    private val snowplow = SnowplowAnalyticsAdapter(
        FlagCheck { snowplowEnabled },
        SnowplowTrackerImpl(crashReporter),
        crashReporter,
        SetNameIdMapper(),
        ContextMapParser(crashReporter),
        ContextSerializer(crashReporter)
    )
    /**
     * The registry holds only the Snowplow adapter; the test that needs a second provider builds
     * its own registry.
     */
    private val registry = ProviderRegistry(snowplow)

    /**
     * Builds the tag map that the router and GtmCustomTagProvider receive; later pairs with the
     * same key overwrite earlier ones.
     */
    private fun tag(vararg entries: Pair<String, Any>): MutableMap<String, Any> = mutableMapOf(*entries)

    @Test
    fun aGtmTagAsksSnowplowForItsContextThroughTheRegisteredProviders() {
        // Runs before the provider is used, because GtmCustomTagProvider is built with no registry
        // of its own.
        GtmTracker(registry, crashReporter).armFallback()

        val context = GtmCustomTagProvider().getValue(
            tag(
                "providerName" to "Snowplow", "eventName" to "generateContext",
                "schema" to "iglu:com.example/basket/jsonschema/1-0-0", "basketId" to "b-42"
            )
        )

        // The context is JSON with the schema and a data object. data is expected to hold only
        // basketId, so providerName, eventName and schema are not copied into it.
        val json = JSONObject(context!!)
        assertEquals("iglu:com.example/basket/jsonschema/1-0-0", json.getString("schema"))
        assertEquals("b-42", json.getJSONObject("data").getString("basketId"))
        assertEquals(1, json.getJSONObject("data").length())
    }

    @Test
    fun otherProvidersGetTheEventByItsNameAndTheRouterAnswersNothing() {
        val facebookEvents = mutableListOf<Pair<String, Map<String, Any>>>()
        // Only logEvent is overridden, to record each call; the nulls are just constructor
        // arguments.
        val facebook = object : FacebookAnalyticsTool(null, null) {
            override fun logEvent(name: String, map: Map<String, Any>) {
                facebookEvents += name to map
            }
        }
        val router = EventRouter(ProviderRegistry(snowplow, facebook).providers, AnalyticsLogger { })

        // The second provider gets eventName as its event name and the remaining entries as
        // parameters, with 12.5 arriving unchanged as a Double. The router itself answers null.
        val answer = router.trackTagEvent(tag("providerName" to "Facebook", "eventName" to "fb_mobile_purchase", "value" to 12.5))

        assertNull(answer)
        assertEquals("fb_mobile_purchase", facebookEvents.single().first)
        assertEquals(12.5, facebookEvents.single().second["value"])
    }

    @Test
    fun eventsWithoutAUsableProviderOrNameAreDroppedAndOnlyTheFirstProblemIsLogged() {
        val logged = mutableListOf<String>()
        val router = EventRouter(registry.providers, AnalyticsLogger { logged += it })

        // Four tags are dropped here: no providerName, an empty one, an unregistered one, and an
        // empty eventName. The expected list holds three messages in order, so one of these drops
        // logs nothing, and every message ends with (Tag).
        assertNull(router.trackTagEvent(tag("eventName" to "generateContext")))
        assertNull(router.trackTagEvent(tag("providerName" to "", "eventName" to "")))
        assertNull(router.trackTagEvent(tag("providerName" to "Braze", "eventName" to "x")))
        assertNull(router.trackTagEvent(tag("providerName" to "Snowplow", "eventName" to "")))

        assertEquals(
            listOf(
                "Event with no providerName value provided (Tag).",
                "Secondary analytics tool named Braze not found (Tag).",
                "Event with no eventName value provided (Tag)."
            ),
            logged
        )
    }

    @Test
    fun snowplowReportsEventsItCannotTrackAndIgnoresAllWhileSwitchedOff() {
        val router = EventRouter(registry.providers, AnalyticsLogger { })

        // Each event Snowplow cannot track records one exception: an unknown event name, an
        // unstructured event with no further entries, and a screen view carrying only setId.
        assertNull(router.trackTagEvent(tag("providerName" to "Snowplow", "eventName" to "trackSomethingElse")))
        assertNull(router.trackTagEvent(tag("providerName" to "Snowplow", "eventName" to "trackUnstructuredEvent")))
        assertNull(router.trackTagEvent(tag("providerName" to "Snowplow", "eventName" to "trackScreenViewEvent", "setId" to "menu-1")))
        assertEquals(3, crashReporter.recorded.size)
        assertTrue(crashReporter.recorded[0]!!.message!!.contains("isn't supported"))
        assertTrue(crashReporter.recorded[1]!!.message!!.contains("unstructured event"))
        assertTrue(crashReporter.recorded[2]!!.message!!.contains("screen view"))

        // With the flag off, even generateContext returns null and nothing new is recorded, so the
        // count stays at 3.
        snowplowEnabled = false
        assertNull(router.trackTagEvent(tag("providerName" to "Snowplow", "eventName" to "generateContext", "schema" to "s")))
        assertEquals(3, crashReporter.recorded.size)
    }
}
