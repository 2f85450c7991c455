/*
 * Coordinate pair that implements Parcelable by hand, writing latitude and then longitude as
 * doubles.
 */
package com.renvalio.location.api.model.domain

import android.os.Parcel
import android.os.Parcelable

data class Location(val latitude: Double, val longitude: Double) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Reads in the same order that writeToParcel writes, so the first double is the
            // latitude. Changing the order on only one side would swap the coordinates.
            return Location(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
