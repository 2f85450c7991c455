/*
 * Describes where a menu search applies: how the location was chosen, an area id, and an optional
 * coordinate pair. The nullable coordinates are parcelled behind a presence marker, so the reader
 * knows whether to read them.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable

data class LocationInfo(
    val searchType: LocationSource,
    val areaId: String,
    val geoLocation: GeoLocationInfo?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The enum is written by name and read back with valueOf, which throws if the name is not a
     * LocationSource constant.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(searchType.name).also {
        out.writeString(areaId).also {
            // Marker 0 means null; marker 1 is followed by the two GeoLocationInfo doubles.
            if (geoLocation == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                geoLocation.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        private class LocationInfoParcelCreator : Parcelable.Creator<LocationInfo> {
            override fun createFromParcel(parcel: Parcel): LocationInfo =
                LocationInfo(
                    LocationSource.valueOf(parcel.readString()),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else GeoLocationInfo.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<LocationInfo?>? = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoParcelCreator()
    }
}
