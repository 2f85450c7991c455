/*
 * Reads the launching Intent's extras and combines three decisions into one AddressGeocodingState:
 * whether to geocode, whether to show the geocode error, and how the form starts. Each resolver is
 * handed only the extra it needs.
 */
package address3

import android.content.Intent
import com.renvalio.navigation.destinations.addressbook.AddressDestination

// Delegates to a lambda that supplies the log tag.
class ResolveAddressConfigUseCase(
    private val resolveScreenStateUseCase: PrepopulatedAddressResolver,
    private val resolveGeocodingActionUseCase: ResolveGeocodingActionUseCase,
    private val resolveDisplayErrorCodeActionUseCase: DisplayErrorCodeActionUseCase,
) : () -> String by ({ "ResolveAddressConfigUseCase" }) {
    fun resolve(intent: Intent): AddressGeocodingState {
        val extras = intent.extras

        // A null bundle throws IllegalArgumentException, so the screen cannot start without
        // extras.
        require(extras != null) { "Should not initialise this activity without the appropriate information in the bundle." }

        // Bundle.getBoolean returns false for an absent key, so a missing flag means the error is
        // hidden and geocoding is skipped. A missing address extra comes back null and leads to a
        // pre-filled or blank form.
        val shouldShowError = extras.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_GEOCODE_ERROR")
        val geocodeValidation = extras.getBoolean("com.renvalio.app.IntentCreator.EXTRA_GEOCODE_ADDRESS_VALIDATION")
        val address = extras.getParcelable<AddressDestination.Address>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")

        val geocodeResult = resolveGeocodingActionUseCase.resolve(geocodeValidation)
        val displayAction = resolveDisplayErrorCodeActionUseCase.resolve(shouldShowError)
        val entryExperience = resolveScreenStateUseCase.resolve(address)

        return AddressGeocodingState(
            geocodingAction = geocodeResult,
            displayGeocodeError = displayAction,
            screenState = entryExperience
        )
    }
}
