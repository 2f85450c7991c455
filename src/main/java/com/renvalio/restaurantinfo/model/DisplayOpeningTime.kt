/*
 * A pair of opening and closing time strings for display, parceled as two strings written and read
 * in the same order, opening time first.
 */
package com.renvalio.restaurantinfo.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayOpeningTime(
        val open: String,
        val close: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(open)
        parcel.writeString(close)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayOpeningTime> {
        override fun createFromParcel(parcel: Parcel): DisplayOpeningTime {
            // A null string in the parcel makes these assertions throw while reading.
            return DisplayOpeningTime(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DisplayOpeningTime?> {
            return arrayOfNulls(size)
        }
    }
}
