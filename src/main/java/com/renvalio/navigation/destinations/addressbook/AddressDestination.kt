/*
 * Describes navigation to the address screen and turns it into an implicit intent that resolves
 * only inside the app's own package. createIntent packs the optional address and the two geocoding
 * flags into extras. The address travels as a Parcelable: writeToParcel writes it and
 * AddressCreator rebuilds it, so the two must keep the same field order.
 */
package com.renvalio.navigation.destinations.addressbook

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.navigation2.Destination

data class AddressDestination(
    val address: Address? = null,
    val requireGeocodeableAddress: Boolean = false,
    val displayGeocodingError: Boolean = false
) : Destination() {
    override fun createIntent(activity: Activity): Intent {
        val uri = Uri.Builder()
            .scheme("dispatcher")
            .authority("global-address")
            .build()

        return Intent(Intent.ACTION_VIEW, uri).apply {
            // Limits intent resolution to components in the calling activity's own package.
            `package` = activity.packageName

            // The address extra is added only when an address is set, but both boolean flags are
            // added every time.
            address?.let { putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", it) }
            putExtra("com.renvalio.app.IntentCreator.EXTRA_GEOCODE_ADDRESS_VALIDATION", requireGeocodeableAddress)
            putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_GEOCODE_ERROR", displayGeocodingError)
        }
    }

    data class Address(
        val addressId: Int?,
        val addressName: String,
        val line1: String?,
        val line2: String?,
        val line3: String?,
        val line4: String?,
        val city: String?,
        val zipCode: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Field order here is the contract with AddressCreator.createFromParcel, so any field that
         * is added, removed or moved needs the same change there.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading 0/1 marks whether the address id follows
            if (addressId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(addressId)
            }
            dest.writeString(addressName)
            dest.writeString(line1)
            dest.writeString(line2)
            dest.writeString(line3)
            dest.writeString(line4)
            dest.writeString(city)
            dest.writeString(zipCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = AddressCreator()
        }
    }

    enum class AddressAction {
        ADD, DELETE, UPDATE, SELECT
    }

    private class AddressCreator: Parcelable.Creator<Address> {
        override fun createFromParcel(source: Parcel): Address {
            // Reads fields in writeToParcel's order. The marker int decides whether an id int
            // follows: 0 gives a null id, while 1 followed by 42 gives 42. addressName comes from
            // a non-null property, so the assertion holds for parcels made by writeToParcel.
            return Address(
                addressId = if (source.readInt() == 0) null else source.readInt(),
                addressName = source.readString()!!,
                line1 = source.readString(),
                line2 = source.readString(),
                line3 = source.readString(),
                line4 = source.readString(),
                city = source.readString(),
                zipCode = source.readString()
            )
        }

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
