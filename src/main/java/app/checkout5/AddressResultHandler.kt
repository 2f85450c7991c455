/*
 * Turns an activity result for request code 201 into one call on the current address listener.
 * That call reports a deletion, a chosen address converted to a ConsumerAddress, or whether no
 * address was selectable. The listener starts as a no-op, so results that arrive before a caller
 * assigns one are dropped.
 */
package app.checkout5

import android.app.Activity
import android.content.Intent
import app.address.toConsumerAddress
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination

class AddressResultHandler {
    var listener: AddressActionListener = AddressActionListener.noOpListener

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any other request code falls through with no callback.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent, a missing action extra or any action other than DELETE takes
                // the selection branch, which reads the address extra.
                when (intent?.getSerializableExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION") as? AddressDestination.AddressAction) {
                    AddressDestination.AddressAction.DELETE -> listener.onDeleteAddress()
                    else -> listener.onAddressSelected(intent!!.getParcelableExtra<AddressDestination.Address>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")!!.toConsumerAddress())
                }
            } else {
                // Every non-OK result code, cancel included, lands here, and a null intent counts
                // as false.
                listener.onNoSelectableAddress(intent?.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", false) ?: false)
            }
        }
    }

    interface AddressActionListener {
        fun onDeleteAddress()
        fun onNoSelectableAddress(hasNoSelectableAddress: Boolean)
        fun onAddressSelected(address: ConsumerAddress)

        companion object {
            val noOpListener: AddressActionListener = object : AddressActionListener {
                override fun onDeleteAddress() = Unit
                override fun onNoSelectableAddress(hasNoSelectableAddress: Boolean) = Unit
                override fun onAddressSelected(address: ConsumerAddress) = Unit
            }
        }
    }

    companion object;
}
