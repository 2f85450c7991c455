/*
 * Checks how the address form decides whether a save is geocoded, and when its attempts run out,
 * as feature flags and experiment variables change. The flags helper builds an AddressFeatureFlags
 * for Italy in which only the given flags are set to true in the default flag values. Experiment
 * variable reads are answered from a map, and any other experiment or remote config call fails the
 * test. Each test then builds ResolveGeocodingActionUseCase or AddressLimitChecker over those
 * flags and asserts what it returns.
 */
package accountaddresses

import address3.AddressEffect
import address3.AddressFeatureFlags
import address3.AddressLimitChecker
import address3.AddressLimitStatus
import address3.GeocodeResult
import address3.ResolveGeocodingActionUseCase
import android.app.Application
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.FeatureStore
import app.features2.AddressValidationFlags
import app.features2.DeliveryAddressPostcodeFeature
import app.features2.DeliveryBasketFlags
import app.features2.Feature2
import app.features2.PrepopulateNewAddressesFeature
import app.flags.FeatureFlag2
import app.flags.FlagValues
import features.config.RemoteConfig
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// When the address form geocodes a save (the delivery basket's and the address validation's flags and
// their variables), and when its attempts run out.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressGeocodingRulesTest {

    /**
     * The store reports every feature key as enabled, so the on set and the variables map are the
     * only inputs that differ between the tests.
     */
    private fun flags(on: Set<FeatureFlag2>, variables: Map<String, Any> = emptyMap()): AddressFeatureFlags {
        val store = object : FeatureStore {
            override fun isEnabled(featureKey: String, fallback: (String) -> Boolean) = true
            override fun clear() = Unit
        }
        // Only the integer and boolean variable getters are answered, using the second argument as
        // the variable name; getValue throws for a variable the test did not supply, and any other
        // method fails with "not expected".
        val experiments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExperimentManager::class.java)) { _, method, args ->
            when (method.name) {
                "getFeatureVariableInteger", "isFeatureVariableBoolean" -> variables.getValue(args[1] as String)
                else -> error("not expected: ${method.name}")
            }
        } as ExperimentManager
        // Remote config must never be consulted here, so every call on it throws.
        val remote = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfig::class.java)) { _, method, _ ->
            error("not expected: ${method.name}")
        } as RemoteConfig
        // Each flag in on is mapped to true under the "default" key. The same country is given to
        // DeliveryBasketFlags below.
        val checker = FeatureFlagChecker(Country.IT, JsonFlagStore(FlagValues(mapOf("default" to on.associate { it.key to true }))))
        val factory = Feature2.FeatureFactory(store, checker, experiments, remote)
        return AddressFeatureFlags(
            checker, DeliveryBasketFlags(factory, Country.IT), AddressValidationFlags(factory),
            PrepopulateNewAddressesFeature(factory), DeliveryAddressPostcodeFeature(factory)
        )
    }

    @Test
    fun theDeliveryBasketGeocodesWithoutAccuracyAndValidationOnlyWhenActive() {
        // With both flags on, the basket rules decide the result: resolve(true) geocodes with a
        // Dismissed effect and resolve(false) does not geocode.
        val basket = ResolveGeocodingActionUseCase(flags(setOf(FeatureFlag2.GEOCODABLE_DELIVERY_BASKET, FeatureFlag2.GEOCODABLE_ADDRESS_VALIDATION)))
        assertEquals(GeocodeResult.Geocode(AddressEffect.Dismissed), basket.resolve(true))
        assertEquals(GeocodeResult.NotGeocoded, basket.resolve(false))

        val on = setOf(FeatureFlag2.GEOCODABLE_ADDRESS_VALIDATION)
        // With address validation alone, shouldValidateNewAndEditedAddresses decides the result.
        // True geocodes with a Submitted effect; false means no geocoding, even for resolve(true).
        val active = flags(on, mapOf("shouldValidateNewAndEditedAddresses" to true))
        assertEquals(GeocodeResult.Geocode(AddressEffect.Submitted), ResolveGeocodingActionUseCase(active).resolve(true))
        val inactive = flags(on, mapOf("shouldValidateNewAndEditedAddresses" to false))
        assertEquals(GeocodeResult.NotGeocoded, ResolveGeocodingActionUseCase(inactive).resolve(true))
    }

    @Test
    fun attemptsRunOutPastTheValidationMaximumOrAtOnceWhenTheBasketTakesAnyAddress() {
        // With a maximum of 2, checkLimit(2) is NOT_EXCEEDED and checkLimit(3) is EXCEEDED, so the
        // limit counts as passed only beyond the maximum.
        val validation = AddressLimitChecker(flags(setOf(FeatureFlag2.GEOCODABLE_ADDRESS_VALIDATION), mapOf("maximumValidationAttempts" to 2)))
        assertEquals(listOf(AddressLimitStatus.NOT_EXCEEDED, AddressLimitStatus.EXCEEDED), listOf(2, 3).map(validation::checkLimit))

        // When the basket accepts non-geocodable addresses, even zero attempts report EXCEEDED.
        val anyAddress = AddressLimitChecker(flags(setOf(FeatureFlag2.GEOCODABLE_DELIVERY_BASKET), mapOf("allowNonGeocodableAddresses" to true)))
        assertEquals(AddressLimitStatus.EXCEEDED, anyAddress.checkLimit(0))
    }
}
