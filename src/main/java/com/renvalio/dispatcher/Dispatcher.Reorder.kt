package com.renvalio.dispatcher

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

interface Reorder {

    fun reorder(
        context: Context,
        orderId: String,
        restaurantId: String,
        restaurantName: String,
        basketId: String,
        useSearchLocation: Boolean,
        locationParams: LocationParams
    )

    /**
     * Parcel layout is bestPostcode, isSearchLocation, then each coordinate as a presence int plus
     * an optional double. Reads mirror this order.
     */
    data class LocationParams(
        val bestPostcode: String,
        val isSearchLocation: Boolean,
        val latitude: Double?,
        val longitude: Double?
    ) : Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // bestPostcode is non-null here, and reading asserts it with !!.
            out.writeString(bestPostcode)
            out.writeInt(if (isSearchLocation) 1 else 0)
            // A 0 marks a missing latitude, so no double follows. The reader checks this int
            // before reading a value.
            if (latitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(latitude)
            }

            if (longitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(longitude)
            }
        }

        override fun describeContents(): Int = 0

        companion object {

            /**
             * No code references CREATOR directly; Parcel finds it by reflection, hence the
             * suppression.
             */
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<LocationParams> = object : Parcelable.Creator<LocationParams> {
                override fun createFromParcel(parcel: Parcel) = LocationParams(
                    bestPostcode = parcel.readString()!!,
                    isSearchLocation = parcel.readInt() != 0,
                    latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
                )

                override fun newArray(size: Int): Array<LocationParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
