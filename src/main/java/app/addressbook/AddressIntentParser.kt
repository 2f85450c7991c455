/*
 * Turns a launch Intent's extras into an AddressSelection. Two boolean extras become ReturnMode
 * and GeocodeValidation values. An optional parcelable dispatcher-model address is copied into the
 * repository ConsumerAddress type.
 */
package app.addressbook

import addressbook.AddressSelection
import android.content.Intent
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class AddressIntentParser {

    /**
     * Copies field by field and keeps null as null, so a missing initial address reaches
     * AddressSelection as null.
     */
    private fun com.renvalio.dispatcher.model.ConsumerAddress?.toRepositoryAddress(): com.renvalio.consumer.api.repository.model.ConsumerAddress? {
        return this?.let {
            ConsumerAddress(
                addressId = it.addressId,
                addressName = it.addressName,
                line1 = it.line1,
                line2 = it.line2,
                line3 = it.line3,
                line4 = it.line4,
                city = it.city,
                zipCode = it.zipCode,
                isDefault = it.isDefault,
            )
        }
    }

    fun parseIntent(intent: Intent): AddressSelection {
        // Throws IllegalArgumentException only when the Intent has no extras bundle at all; a
        // missing single key does not fail, because getBoolean gives false for an absent key.
        requireNotNull(intent.extras) { "Should not initialise this activity without the appropriate information in the bundle." }.let {
            val returningAddressOnSelect =
                it.getBoolean("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT")

            val geoCodeAddressValidation =
                it.getBoolean("com.renvalio.app.IntentCreator.EXTRA_GEOCODE_ADDRESS_VALIDATION")

            // Null when the extra was not supplied.
            val initialAddress =
                it.getParcelable<com.renvalio.dispatcher.model.ConsumerAddress>("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS")

            // An absent or false flag means Browse.
            val onSelectAction = if (returningAddressOnSelect) ReturnMode.ReturnOnSelect else
                ReturnMode.Browse

            val geocodeAction =
                if (geoCodeAddressValidation) GeocodeValidation.Enabled else GeocodeValidation.Disabled

            return AddressSelection(onSelectAction, geocodeAction, initialAddress.toRepositoryAddress())
        }
    }
}
