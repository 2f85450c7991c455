/*
 * Plain holder pairing a return mode and a geocode validation action with an optional consumer
 * address.
 */
package addressbook

import app.addressbook.GeocodeValidation
import app.addressbook.ReturnMode
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class AddressSelection(val onSelectAction: ReturnMode,
                       val geocodeAction: GeocodeValidation,
                       val address: ConsumerAddress?
)
