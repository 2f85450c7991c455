/*
 * Holds one selectable help query option that Gson reads from the id, displayName and selected
 * keys and that can be passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.renvalio.helpcentre.model.articles

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HelpQueryType(
    @SerializedName("id") val id: String?,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("selected") val selected: Boolean
) : Parcelable {
    /**
     * Any code that renders items through toString shows displayName.
     */
    override fun toString() = displayName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(displayName)
            // The flag is stored as an int, with true as 1 and false as 0, and createFromParcel
            // treats any nonzero value as true.
            writeInt(if (selected) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<HelpQueryType> {
        override fun createFromParcel(parcel: Parcel) = HelpQueryType(
            id = parcel.readString(),
            displayName = parcel.readString()!!,
            selected = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<HelpQueryType?> = arrayOfNulls(size)
    }
}
