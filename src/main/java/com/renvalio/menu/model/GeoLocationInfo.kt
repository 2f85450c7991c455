/*
 * Holds a latitude and longitude pair and parcels it as two doubles, latitude first.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class GeoLocationInfo(
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeDouble(latitude).also {
        out.writeDouble(longitude)
    }

    companion object {
        private class GeoLocationInfoParcelCreator : Parcelable.Creator<GeoLocationInfo> {
            /**
             * Kotlin evaluates arguments left to right, so the first readDouble becomes latitude,
             * matching the write order.
             */
            override fun createFromParcel(parcel: Parcel): GeoLocationInfo =
                GeoLocationInfo(
                    parcel.readDouble(),
                    parcel.readDouble()
                )

            override fun newArray(size: Int): Array<GeoLocationInfo?>? = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocationInfo> = GeoLocationInfoParcelCreator()
    }
}
