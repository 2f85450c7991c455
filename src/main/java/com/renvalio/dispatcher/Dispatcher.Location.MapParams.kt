/*
 * A Parcelable value holding a consumer address plus map settings: optional coordinates, a
 * device-location preference, zoom level and road mode. It writes its own parcel format by hand.
 * writeToParcel and CREATOR must handle the fields in exactly the same order and with the same
 * encoding, otherwise every later field is read from the wrong bytes.
 */
package com.renvalio.dispatcher

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.dispatcher.model.ConsumerAddress

data class MapParams(
    val consumerAddress: ConsumerAddress,
    val latitude: Double?,
    val longitude: Double?,
    val preferDeviceLocation: Boolean,
    val zoomLevel: Float,
    val useRoadMode: Boolean,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        consumerAddress.writeToParcel(out, flags)
        // Each nullable coordinate is written as a presence int, then the value. For example,
        // latitude 51.5 writes 1 then 51.5, while null writes only 0, and the reader checks that
        // int before reading a double.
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
        // Booleans are stored as ints, and the reader treats any nonzero value as true.
        out.writeInt(if (preferDeviceLocation) 1 else 0)
        out.writeFloat(zoomLevel)
        out.writeInt(if (useRoadMode) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MapParams> = object : Parcelable.Creator<MapParams> {
            override fun createFromParcel(parcel: Parcel): MapParams {
                // Arguments are read in write order. The address comes first through its own
                // CREATOR, which must consume exactly what its writeToParcel wrote.
                return MapParams(
                    ConsumerAddress.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readFloat(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MapParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
