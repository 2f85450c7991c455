/*
 * Holds one day's opening times for display and writes itself to a Parcel by hand in a fixed
 * order: the day name, the time count, each time, then the two flags as ints. createFromParcel
 * reads in exactly that order, so a change to either side must be mirrored in the other, or every
 * later field is read from the wrong position.
 */
package com.renvalio.restaurantinfo.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DisplayDailyOpeningInfo(
        val dayOfWeek: String,
        val times: List<DisplayOpeningTime>,
        val isCurrentDay: Boolean,
        val isClosed: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dayOfWeek)
        // The list is stored as its size followed by each entry, without null markers
        parcel.writeInt(times.size)
        for (time in times) {
            time.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isCurrentDay) 1 else 0)
        parcel.writeInt(if (isClosed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayDailyOpeningInfo> {
        override fun createFromParcel(parcel: Parcel): DisplayDailyOpeningInfo {
            // The non-null assertion throws if a null day name was written.
            val dayOfWeek = parcel.readString()!!
            val size = parcel.readInt()
            // The count read back sets the list capacity and the number of entries to read, so a
            // count of 0 gives an empty list.
            val times = ArrayList<DisplayOpeningTime>(size)
            repeat(size) {
                times.add(DisplayOpeningTime.CREATOR.createFromParcel(parcel))
            }
            return DisplayDailyOpeningInfo(
                    dayOfWeek,
                    times,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DisplayDailyOpeningInfo?> {
            return arrayOfNulls(size)
        }
    }
}
