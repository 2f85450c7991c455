/*
 * Groups day-by-day opening info under one service type and parcels it by hand: the enum by its
 * name, then the list size, then each day's own parcel data. Reading follows the same order and
 * delegates each day to its own creator, so both sides must stay in step.
 */
package com.renvalio.restaurantinfo.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.order3.OrderType

@SuppressLint("ParcelCreator")
data class DisplayOpeningTimesByService(
        val serviceType: OrderType,
        val dailyOpeningInfo: List<DisplayDailyOpeningInfo>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because the enum is stored by name, renaming an OrderType constant breaks reading data
        // written under the old name.
        parcel.writeString(serviceType.name)
        // The list is stored as its size followed by each entry, without null markers
        parcel.writeInt(dailyOpeningInfo.size)
        for (info in dailyOpeningInfo) {
            info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayOpeningTimesByService> {
        override fun createFromParcel(parcel: Parcel): DisplayOpeningTimesByService {
            // valueOf throws IllegalArgumentException for a name that matches no OrderType
            // constant.
            val serviceType = OrderType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val dailyOpeningInfo = ArrayList<DisplayDailyOpeningInfo>(size)
            repeat(size) {
                // Each call consumes exactly what that day's writeToParcel wrote, leaving the
                // parcel positioned at the next entry.
                dailyOpeningInfo.add(DisplayDailyOpeningInfo.CREATOR.createFromParcel(parcel))
            }
            return DisplayOpeningTimesByService(serviceType, dailyOpeningInfo)
        }

        override fun newArray(size: Int): Array<DisplayOpeningTimesByService?> {
            return arrayOfNulls(size)
        }
    }
}
