/*
 * Starts the app with an extra Optimizely experiment already saved, then checks where its
 * impression lands. The custom Application writes the datafile into Optimizely's saved-datafile
 * storage before the app's own start-up runs. The test waits for the experiment manager to report
 * initialised. It then keeps asking for the feature until the impression listener has put the
 * variation on the current Braze user. A second, unrelated feature check must leave no attribute
 * behind.
 */
package flagsandexperiments

import app.config.Country
import app.country.toKeySuffix
import app.di5.AppComponent
import backend.BackendServer
import com.braze.Braze
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Optimizely impressions as the started app's bootstrap listens to them: the growth-vouchers
// experiment's variant is copied onto the Braze user, other experiments' are not.
@RunWith(RobolectricTestRunner::class)
@Config(application = ExperimentImpressionsTest.GrowthVouchersExperiment::class)
class ExperimentImpressionsTest {

    /** An install whose saved Optimizely datafile runs the growth-vouchers experiment for Italy. */
    class GrowthVouchersExperiment : LocalApplication() {
        /**
         * The datafile is saved before super.onCreate, so it is already in storage when the app
         * starts Optimizely.
         */
        override fun onCreate() {
            // The flag and the experiment share this key, built with Italy's suffix. The test
            // reads the key back from the app's growth-vouchers feature, so the two must agree.
            val key = "feature_growth_vouchers_${Country.IT.toKeySuffix()}"
            // Starts from the bundled raw datafile and appends to it, so everything the bundled
            // file already defines stays in place.
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // The flag points at experiment "eg" through experimentIds and has an empty rolloutId,
            // so only that experiment decides it.
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fg", "key": "$key", "rolloutId": "", "experimentIds": ["eg"], "variables": [] }"""
            ))
            // Running, with no audiences and a single traffic allocation that ends at 10000. Every
            // user therefore buckets into variation "vg", whose key is voucher_10 and which turns
            // the feature on.
            datafile.getAsJsonArray("experiments").add(JsonParser.parseString(
                """{ "id": "eg", "key": "$key", "layerId": "lg", "status": "Running", "audienceIds": [], "forcedVariations": {},
                  "trafficAllocation": [ { "entityId": "vg", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vg", "key": "voucher_10", "featureEnabled": true, "variables": [] } ] }"""
            ))
            // Stored under a DatafileConfig with no project id and the SDK key from the string
            // resource.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theGrowthVouchersImpressionIsSyncedToBrazeAndOtherExperimentsAreNot() {
        BackendServer.shared()
        val app = AppComponent.get()
        val key = app.growthVouchersFeature.key
        val experiments = app.experimentManager
        // Waits at most 10 seconds for the first value of observeInitialised. That value must be
        // true; a timeout throws and fails the test.
        assertTrue(runBlocking { withTimeout(10_000) { experiments.observeInitialised().first() } })
        val user = Braze.getInstance(RuntimeEnvironment.getApplication()).currentUser

        // the bootstrap registers its impression listeners just after Optimizely reports ready
        for (i in 0 until 250) {
            // Up to 250 rounds of 20 ms, about 5 seconds. The feature is checked again in every
            // round because a check made before the listeners are registered yields an impression
            // nobody records.
            assertTrue(experiments.isFeatureEnabled2(key))
            if (user.getCustomUserAttribute(key) != null) break
            Thread.sleep(20)
        }
        // If the loop ran out without the attribute appearing, this fails with a null.
        assertEquals("voucher_10", user.getCustomUserAttribute(key))

        // Another flag that is on still leaves no "splash_redesign" attribute on the user.
        assertTrue(experiments.isFeatureEnabled2("feature_splash_redesign"))
        assertNull(user.getCustomUserAttribute("splash_redesign"))
    }
}
