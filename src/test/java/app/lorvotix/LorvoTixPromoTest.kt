/*
 * Builds a LorvoTixPromo from three features that share a single feature factory and a UK flag
 * checker whose flag file turns on only the flags passed in, with every experiment reported as
 * enabled. The test then compares banner and promo-text visibility for two different flag sets.
 */
package app.lorvotix

import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.features2.LorvoTixSerpOffersFeature
import app.features2.LorvoTixSerpPromoTextFeature
import app.flags.FeatureFlag2
import app.flags.FlagValues
import featureflags2.LorvoTixBannerFlag
import features.config.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The Tuesday offers promotion: its SERP banner and promo text, forced open by the simulate-Tuesday flag. */
class LorvoTixPromoTest {

    /**
     * equals and hashCode are answered by identity; any other method returns answer(method name),
     * null by default.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name)
            }
        } as T

    /** The promotion in the UK with [flags] on and every experiment running. */
    private fun promo(vararg flags: FeatureFlag2): LorvoTixPromo {
        // The flag file holds a single UK entry, and every flag it lists is set to true.
        val checker = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf("UK" to flags.associate { it.key to true }))))
        // Only isFeatureEnabled2 answers true, so every experiment counts as running; any other
        // method returns null.
        val experiments = stub<ExperimentManager> { if (it == "isFeatureEnabled2") true else null }
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), checker, experiments, stub<RemoteConfig>())
        return LorvoTixPromo(LorvoTixSerpOffersFeature(factory), LorvoTixSerpPromoTextFeature(factory), LorvoTixBannerFlag(factory), checker)
    }

    @Test
    fun onASimulatedTuesdayTheBannerAndThePromoTextFollowTheirFlagsAndTheTextNeedsAnOffer() {
        val all = promo(FeatureFlag2.SIMULATE_TUESDAY, FeatureFlag2.CHEEKY_TUESDAY_BANNER, FeatureFlag2.CHEEKY_TUESDAY_SERP_PROMO_TEXT)
        // With every flag on, the promo text shows only when the results contain an offer, so
        // isSerpPromoVisible(false) stays false.
        assertEquals(listOf(true, true, false), listOf(all.isBannerVisible(), all.isSerpPromoVisible(true), all.isSerpPromoVisible(false)))

        val textOnly = promo(FeatureFlag2.SIMULATE_TUESDAY, FeatureFlag2.CHEEKY_TUESDAY_SERP_PROMO_TEXT)
        // Without the banner flag the banner stays hidden, while the promo text still follows its
        // own flag.
        assertEquals(listOf(false, true), listOf(textOnly.isBannerVisible(), textOnly.isSerpPromoVisible(true)))
    }
}
